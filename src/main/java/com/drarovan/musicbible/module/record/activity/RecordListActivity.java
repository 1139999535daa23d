/*
 * Lists the current user's records of one kind, chosen by the "record_me" extra, in list or
 * 3-column grid form, paging through a UserRecordListRequest. The kind string selects both the
 * empty-list message and the toolbar title, and tapping a record opens its detail page. Because
 * the request, the title and the empty text all depend on the kind, it is read from the intent
 * before the base setup runs.
 */
package com.drarovan.musicbible.module.record.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.base.BaseRefreshGridListActivity;
import com.drarovan.musicbible.common.net.request.userlist.UserRecordListRequest;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.record.adapter.RecordGridAdapter;
import com.drarovan.musicbible.module.record.adapter.RecordListAdapter;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

public class RecordListActivity extends BaseRefreshGridListActivity {

    /**
     * One of "record_mine", "record_collection" or "record_exist"; the string switches below throw
     * a NullPointerException if it is null.
     */
    private String mType;

    @Override
    protected void onItemClick(Object dataM) {
        openRecordDetail((RecordM) dataM);
    }

    @Override
    protected PageRequest<RecordM> createPageRequest() {
        // With no stored personal profile, the request is built with the user id "-1".
        int userId = UserPrefs.getInstance().getPersonal() != null ? UserPrefs.getInstance().getPersonal().getId() : -1;
        return new UserRecordListRequest(String.valueOf(userId), mType, this);
    }

    @Override
    protected DefaultFooterAdapter<RecordM> createListAdapter() {
        return new RecordListAdapter(this);
    }

    @Override
    protected DefaultFooterAdapter<RecordM> createGridAdapter() {
        return new RecordGridAdapter(this);
    }

    @Override
    protected LinearLayoutManager createLinearLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected String getEmptyText() {
        int textRes = -1;
        // Only the three known kinds map to a message, so mType must be one of them.
        switch (mType) {
            case "record_exist":
                textRes = R.string.info_record_empty_exist;
                break;
            case "record_mine":
                textRes = R.string.info_record_empty_mime;
                break;
            case "record_collection":
                textRes = R.string.info_record_empty_collect;
                break;
        }
        return getString(textRes);
    }

    @Override
    protected String getTitleText() {
        String title = null;
        // Any other kind yields a null title.
        switch (mType) {
            case "record_mine":
                title = "我的唱片";
                break;
            case "record_collection":
                title = "我的收藏";
                break;
            case "record_exist":
                title = "我的唱片库";
                break;
        }
        return title;
    }

    protected void openRecordDetail(RecordM recordM) {
        startActivity(RecordDetailActivity.createIntent(mContext, recordM));
    }

    /**
     * type should be one of the three kinds read by getEmptyText and getTitleText.
     */
    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra("record_me", type);
        return intent;
    }

    @Override
    protected void onGenerate() {
        // Set before super.onGenerate() because createPageRequest, getEmptyText and getTitleText
        // all read it.
        mType = getIntent().getStringExtra("record_me");
        super.onGenerate();
    }
}
