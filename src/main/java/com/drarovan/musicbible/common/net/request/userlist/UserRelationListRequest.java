/*
 * Loads pages of a user's relation lists, choosing between the followers and followings calls on
 * UserApi by the type string fixed at construction; the class is marked deprecated.
 */
package com.drarovan.musicbible.common.net.request.userlist;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.UserM;

@Deprecated
public class UserRelationListRequest extends PageRequest<UserM> {

    /**
     * Passed as the first argument to whichever call the switch picks.
     */
    private String targetId;

    private String type;

    private Object mTag;

    public UserRelationListRequest(String targetId, String type, Object mTag) {
        this.targetId = targetId;
        this.type = type;
        this.mTag = mTag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<UserM>> success, Response.ErrorListener failure) {
        // Any type other than the two cases sends nothing and leaves both listeners uncalled; a
        // null type throws NullPointerException at the switch.
        switch (type) {
            case "user_follower":
                UserApi.getInstance().getFollowers(targetId, "" + page, "" + pageSize, success, failure, mTag);
                break;
            case "user_following":
                UserApi.getInstance().getFollowings(targetId, "" + page, "" + pageSize, success, failure, mTag);
                break;
        }
    }
}
