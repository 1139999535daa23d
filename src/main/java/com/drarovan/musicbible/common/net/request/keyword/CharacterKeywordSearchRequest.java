/*
 * Searches artists one page at a time: load hands the current keyword, the page number and size as
 * strings, both listeners and the tag to SearchApi.getInstance().searchArtists.
 */
package com.drarovan.musicbible.common.net.request.keyword;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CharacterM;

public class CharacterKeywordSearchRequest extends PageRequest<CharacterM> {
    private String keyword;
    private Object mTag;

    /**
     * Takes effect on the next load call, since load reads the field each time rather than keeping
     * the old keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CharacterKeywordSearchRequest(String keyword, Object mTag) {
        this.keyword = keyword;
        this.mTag = mTag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<CharacterM>> success, Response.ErrorListener failure) {
        SearchApi.getInstance().searchArtists(keyword, "" + page, "" + pageSize, success, failure, mTag);
    }
}
