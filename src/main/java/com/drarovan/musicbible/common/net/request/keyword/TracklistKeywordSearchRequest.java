/*
 * Searches tracklists one page at a time through SearchApi.getInstance().searchTracklists; the
 * keyword can be replaced between calls, while the tag stays fixed from construction.
 */
package com.drarovan.musicbible.common.net.request.keyword;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.TracklistM;

public class TracklistKeywordSearchRequest extends PageRequest<TracklistM> {

    private String keyword;
    private Object mTag;

    /**
     * A null or changed keyword is passed as is to the search API on the next load, with no check
     * here.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public TracklistKeywordSearchRequest(String keyword, Object mTag) {
        this.keyword = keyword;
        this.mTag = mTag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<TracklistM>> success, Response.ErrorListener failure) {
        SearchApi.getInstance().searchTracklists(keyword, "" + page, "" + pageSize, success, failure, mTag);
    }
}
