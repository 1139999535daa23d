/*
 * Wraps RecordApi's billboard list call as a PageRequest, so billboards can be paged; every load
 * carries the tag given at construction.
 */
package com.drarovan.musicbible.common.net.request.home;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.home.BillboardM;

public class BillboardRequest extends PageRequest<BillboardM> {

    private Object mTag;

    public BillboardRequest(Object pTag) {
        this.mTag = pTag;
    }

    @Override
    public void load(int pPageNo, int pPageSize, Response.Listener<PageM<BillboardM>> pListener, Response.ErrorListener errorListener) {
        // Page number and size are turned into decimal strings before the call.
        RecordApi.getInstance().getBillboardList(pPageNo+"", pPageSize + "", pListener, errorListener, mTag);
    }
}
