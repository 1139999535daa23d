package com.drarovan.musicbible.common.net.request.label;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

/**
 * Pages of records filtered by keyword and media type; only the keyword has a setter, so the media
 * type stays fixed after construction.
 */
public class RecordKeyPairSearchRequest extends PageRequest<RecordM> {

    private String keyword;
    private String mediaType;
    private Object mTag;


    public RecordKeyPairSearchRequest(String keyword, String mediaType, Object mTag) {
        this.keyword = keyword;
        this.mediaType = mediaType;
        this.mTag = mTag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<RecordM>> success, Response.ErrorListener failure) {
        // Both keys are read at call time, so a new keyword affects the following pages.
        SearchApi.getInstance().searchRecordsByMediaType(keyword, mediaType, "" + page, "" + pageSize, success, failure, mTag);
    }
}
