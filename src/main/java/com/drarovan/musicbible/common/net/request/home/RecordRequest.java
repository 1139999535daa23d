/*
 * Pages through the records of one billboard via RecordApi; the billboard id and tag are kept from
 * construction and sent with each page request.
 */
package com.drarovan.musicbible.common.net.request.home;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

public class RecordRequest extends PageRequest<RecordM> {

    private Object mTag;

    private String id;
    public RecordRequest(Object pTag, String pId) {
        this.mTag = pTag;
        this.id = pId;
    }

    @Override
    public void load(int pPageNo, int pPageSize, Response.Listener<PageM<RecordM>> pListener, Response.ErrorListener errorListener) {
        // Here the id follows the page number and size, whereas CommentRequest puts its id first.
        RecordApi.getInstance().getBillboardRecords(pPageNo+"", pPageSize + "", id,pListener, errorListener, mTag);
    }

}
