/*
 * Loads pages of records for one id fixed at construction, handing page and size as strings, the
 * id, both listeners and the tag to RecordApi.getInstance().getPublisherRecords.
 */
package com.drarovan.musicbible.common.net.request.recordbyid;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

public class PublisherRecordRequest extends PageRequest<RecordM> {

    private Object mTag;

    private String id;

    public PublisherRecordRequest(Object mTag, String id) {
        this.mTag = mTag;
        this.id = id;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<RecordM>> success, Response.ErrorListener failure) {
        // Argument order here puts page and size before the id, unlike the search calls that lead
        // with their key.
        RecordApi.getInstance().getPublisherRecords("" + page, "" + pageSize, id, success, failure, mTag);
    }
}
