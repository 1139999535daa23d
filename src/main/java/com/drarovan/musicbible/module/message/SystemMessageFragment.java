/*
 * Shows the user's system messages as a refreshable list and opens the item each message points
 * to. The base list fragment gets its layout, paging request, adapter and linear layout manager
 * from the overrides here, and hands a tapped row back through onItemClick. handleMessage first
 * tells the server the message is read, then picks a detail screen from the message type and
 * object type. Record targets are fetched over the network before their screen opens, while artist
 * and tune screens open straight from the object id.
 */
package com.drarovan.musicbible.module.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListFragment;
import com.drarovan.musicbible.common.net.api.MessageApi;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.request.comment2.SystemMessageListRequest;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.message.adapter.SystemMessageAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.model.messagecenter.SystemMessage;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;
import com.drarovan.musicbible.module.web.detail.TracksDetailActivity;
import com.orhanobut.logger.Logger;

/**
 * 系统消息列表
 */
public class SystemMessageFragment extends BaseRefreshListFragment {

    /**
     * The cast has no check: the adapter built here holds SystemMessage items, and any other
     * object would throw ClassCastException.
     */
    @Override
    protected void onItemClick(Object object) {
        handleMessage((SystemMessage) object);
    }

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected PageRequest<SystemMessage> createPageRequest() {
        return new SystemMessageListRequest(this);
    }

    @Override
    protected DefaultFooterAdapter<SystemMessage> createAdapter() {
        return new SystemMessageAdapter(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Does nothing for a null message or one without content, so no read mark is sent for it.
     * Otherwise the read mark goes out before navigation and its reply is not awaited, so it is
     * sent even when no screen opens or the record fetch fails.
     */
    protected void handleMessage(SystemMessage message) {

        if (null == message || null == message.getContent()) {
            return;
        }
        markMessageRead(message.getId());

        // Every type except 1 goes straight to a record detail, looked up by the content's object id.
        // This includes type 2, the published-record result.
        if (message.getType() != 1) {//type为1为 审核通过与否的消息
            // Concatenating with an empty string turns the object id into the String that the
            // record lookup takes.
            openRecordDetail(message.getContent().getObject_id() + "");
        } else {
            String objectType = message.getContent().getObject_type();
            // Maps object_type to a route number: "record" to 0, "artist" to 1, "tune" to 2. Any
            // other value keeps -1, which matches no case below, so a type-1 message of an unknown
            // object type opens nothing.
            int router = -1;
            switch (objectType) {
                case "record": {
                    router = 0;
                    break;
                }
                case "artist": {
                    router = 1;
                    break;
                }
                case "tune": {
                    router = 2;
                    break;
                }
                default:
            }
            switch (router) {
                case 0://router：record，  打开 record 详情页
                    openRecordDetail(message.getContent().getObject_id() + "");
                    break;
                case 1://router：artist，  打开 artist 详情页
                    startActivity(CharacterDetailActivity.createIntent(getActivity(), message.getContent().getObject_id() + "", -1));
                    break;
                case 2://router：tune，    打开 tune 详情页
                    TracksDetailActivity.start(getActivity(), message.getContent().getObject_id() + "");
                    break;
                default:
            }
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Sends the id as a string. Both outcomes are only logged, so a failure is neither retried nor
     * shown to the user.
     */
    private void markMessageRead(int id) {
        MessageApi.getInstance().markNotificationRead(id + "", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                Logger.d("设置系统通知为已读成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.d("设置系统通知为已读失败");
            }
        }, SystemMessageFragment.this);
    }

    /**
     * Loads the full record by id and only then opens its detail screen, since
     * RecordDetailActivity.createIntent takes a RecordM rather than an id. A null record opens
     * nothing, and a network error goes to NetErrorHandler with the fragment's context.
     */
    private void openRecordDetail(String objectId) {
        Logger.e("唱片的id为  " + objectId);

        RecordApi.getInstance().getRecord(objectId, new Response.Listener<RecordM>() {
            @Override
            public void onResponse(RecordM record) {
                showRecordDetail(record);
            }
            public void showRecordDetail(RecordM record) {
                if (null != record) {
                    Logger.e("对象  " + record.toJson());
                    startActivity(RecordDetailActivity.createIntent(mContext, record));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);

            }
        }, SystemMessageFragment.this);
    }

}
