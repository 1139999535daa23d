/*
 * Loads pages of recommended users by handing the page number and size as decimal strings, both
 * listeners and the stored tag to UserApi.getInstance().getRecommendedUsers.
 */
package com.drarovan.musicbible.common.net.request.userlist;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.UserM;

public class RecommendedUserRequest extends PageRequest<UserM> {
    /**
     * Passed unchanged with every page call.
     */
    private Object mTag;

    public RecommendedUserRequest(Object mTag) {
        this.mTag = mTag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<UserM>> success, Response.ErrorListener failure) {
        UserApi.getInstance().getRecommendedUsers("" + page, "" + pageSize, success, failure, mTag);
    }
}
