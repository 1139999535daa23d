package com.drarovan.musicbible.common.net.request.label;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

/**
 * Pages of records filtered by media type keys; only the first key has a setter, so the second key
 * stays fixed after construction.
 */
public class RecordKeyPairSearchRequest extends PageRequest<RecordM> {

    private String firstKey;
    private String secondKey;
    private Object mTag;


    public RecordKeyPairSearchRequest(String firstKey, String secondKey, Object mTag) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.mTag = mTag;
    }

    public void setFirstKey(String firstKey) {
        this.firstKey = firstKey;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<RecordM>> success, Response.ErrorListener failure) {
        // Both keys are read at call time, so a new first key affects the following pages.
        SearchApi.getInstance().searchRecordsByMediaType(firstKey, secondKey, "" + page, "" + pageSize, success, failure, mTag);
    }
}
