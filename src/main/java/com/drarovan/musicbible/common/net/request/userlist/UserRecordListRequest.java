/*
 * Loads pages of a user's records, where the type string fixed at construction picks one of three
 * UserApi calls and the target id is passed to whichever call is picked.
 */
package com.drarovan.musicbible.common.net.request.userlist;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

public class UserRecordListRequest extends PageRequest<RecordM> {


    private String targetId;

    private String type;

    private Object mTag;

    public UserRecordListRequest(String targetId, String type, Object mTag) {
        this.type = type;
        this.mTag = mTag;
        this.targetId = targetId;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<RecordM>> success, Response.ErrorListener failure) {
        // type must not be null, because a switch on a null String throws NullPointerException; a
        // value outside the three cases makes no request and calls neither listener.
        switch (type) {
            case "record_mine":
                UserApi.getInstance().getPostRecords(targetId, "" + page, "" + pageSize, success, failure, mTag);
                break;
            case "record_collection":
                UserApi.getInstance().getFavoriteRecords(targetId, "" + page, "" + pageSize, success, failure, mTag);
                break;
            case "record_exist":
                UserApi.getInstance().getHasRecords(targetId, "" + page, "" + pageSize, success, failure, mTag);
                break;
        }
    }
}
