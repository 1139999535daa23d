/*
 * Loads pages of artists matching a keyword and a type; each load hands the current pair, the page
 * number and size as ints, both listeners and the tag to
 * SearchApi.getInstance().searchArtistsByType.
 */
package com.drarovan.musicbible.common.net.request.label;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CharacterM;

/**
 * Pages of artists filtered by keyword and type; both start as null and are only set through their
 * setters.
 */
public class CharacterKeyPairSearchRequest extends PageRequest<CharacterM> {
    private String keyword;
    private String type;
    private Object mTag;

    public CharacterKeyPairSearchRequest(Object mTag) {
        this.mTag = mTag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<CharacterM>> success, Response.ErrorListener failure) {
        // Unlike the keyword-only searches, page and pageSize go through as ints rather than
        // strings, and a pair left unset reaches the API as nulls.
        SearchApi.getInstance().searchArtistsByType(keyword, type, page, pageSize, success, failure, mTag);
    }
}
