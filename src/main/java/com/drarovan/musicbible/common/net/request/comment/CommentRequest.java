/*
 * Loads the comments of one record page by page through RecordApi; the record id and tag are fixed
 * at construction and reused for every page.
 */
package com.drarovan.musicbible.common.net.request.comment;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CommentM;

public class CommentRequest extends PageRequest<CommentM>{

    private Object mTag;

    private String recordId;

    /**
     * Argument order is record id then tag, the reverse of RecordRequest's constructor.
     */
    public CommentRequest( String pId, Object pTag) {
        this.mTag = pTag;
        this.recordId = pId;
    }


    @Override
    public void load(int pPageNo, int pPageSize, Response.Listener<PageM<CommentM>> pListener, Response.ErrorListener errorListener) {
        // The record id leads the argument list, ahead of the page number and size, which are
        // converted to strings.
        RecordApi.getInstance().getRecordComments( recordId, pPageNo + "", pPageSize + "", pListener, errorListener, mTag);
    }
}
