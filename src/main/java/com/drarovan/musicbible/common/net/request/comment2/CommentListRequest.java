/*
 * Loads one page of comments by handing the page number and size, as decimal strings, both
 * listeners and the stored tag to MessageApi.getInstance().getComments.
 */
package com.drarovan.musicbible.common.net.request.comment2;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.MessageApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CommentM;

public class CommentListRequest extends PageRequest<CommentM> {

    private Object tag;

    public CommentListRequest(Object tag) {
        this.tag = tag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<CommentM>> success, Response.ErrorListener failure) {
        // Example: page 2 and size 20 are sent as "2" and "20".
        MessageApi.getInstance().getComments(String.valueOf(page), String.valueOf(pageSize), success, failure, tag);
    }
}
