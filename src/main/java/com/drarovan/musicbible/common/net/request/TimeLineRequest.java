/*
 * Adapts the timeline call of RecordApi to the PageRequest contract, so a pager can load timeline
 * entries page by page; the tag given at construction goes along with every request.
 */
package com.drarovan.musicbible.common.net.request;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.TimeLineM;

public class TimeLineRequest extends PageRequest<TimeLineM> {

    private Object mTag;

    public TimeLineRequest(Object pTag){
        this.mTag = pTag;
    }


    @Override
    public void load(int pPageNo, int pPageSize, Response.Listener<PageM<TimeLineM>> pListener, Response.ErrorListener errorListener) {
        // Page number and size are sent as decimal strings, so page 2 of size 20 becomes "2" and
        // "20".
        RecordApi.getInstance().getTimeline(pPageNo+"", pPageSize + "", pListener, errorListener, mTag);
    }
}
