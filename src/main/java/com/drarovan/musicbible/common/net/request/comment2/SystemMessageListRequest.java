/*
 * Loads one page of system notifications by handing the page number and size, as decimal strings,
 * both listeners and the stored tag to MessageApi.getInstance().getNotifications.
 */
package com.drarovan.musicbible.common.net.request.comment2;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.MessageApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.messagecenter.SystemMessage;

public class SystemMessageListRequest extends PageRequest<SystemMessage> {

    /**
     * Given once at construction and passed unchanged with every page call.
     */
    private Object tag;

    public SystemMessageListRequest(Object tag) {
        this.tag = tag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<SystemMessage>> success, Response.ErrorListener failure) {
        MessageApi.getInstance().getNotifications(String.valueOf(page), String.valueOf(pageSize), success, failure, tag);
    }
}
