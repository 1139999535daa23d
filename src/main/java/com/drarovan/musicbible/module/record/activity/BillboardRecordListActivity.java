/*
 * Shows the records of one billboard, whose id and name arrive as intent extras written by
 * createIntent and read back in onGenerate under the same keys. The base grid-list screen gets a
 * list adapter with a linear layout, a grid adapter with a three-column layout, and a request
 * filtered by the billboard id. Tapping a record opens its detail screen.
 */
package com.drarovan.musicbible.module.record.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshGridListActivity;
import com.drarovan.musicbible.common.net.request.home.RecordRequest;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.record.adapter.RecordGridAdapter;
import com.drarovan.musicbible.module.record.adapter.RecordListAdapter;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

public class BillboardRecordListActivity extends BaseRefreshGridListActivity {
    private String billboardId;
    private String billboardName;


    @Override
    protected void onItemClick(Object obj) {
        openRecordDetail((RecordM) obj);
    }

    @Override
    protected PageRequest<RecordM> createPageRequest() {
        // billboardId is set in onGenerate, so this must not run before those extras are read.
        return new RecordRequest(mContext, billboardId);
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
    protected String getTitleText() {
        // Concatenation turns a missing name into the text "null" instead of throwing.
        return "" + billboardName;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.info_record_empty);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.img_blank_nothing;
    }

    protected void openRecordDetail(RecordM record) {
        mContext.startActivity(RecordDetailActivity.createIntent(mContext, record));
    }

    public static Intent createIntent(Context context,
                                      String boardId, String boardName) {
        Intent intent = new Intent(context, BillboardRecordListActivity.class);
        // These keys must match the ones read in onGenerate.
        intent.putExtra("billboard_id", boardId);
        intent.putExtra("billboard_name", boardName);
        return intent;
    }

    @Override
    protected void onGenerate() {
        // Extras are read before super.onGenerate(), so billboardId and billboardName are already
        // set if the base setup asks for the request or the title.
        billboardId = getIntent().getStringExtra("billboard_id");
        billboardName = getIntent().getStringExtra("billboard_name");
        super.onGenerate();
    }
}
