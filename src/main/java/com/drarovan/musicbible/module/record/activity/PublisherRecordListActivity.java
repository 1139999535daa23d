/*
 * Shows the paged records of one label, supplying the base refresh-grid screen with both a
 * one-column list and a three-column grid adapter and layout. The caller passes the label id and
 * name through start(); the id builds the page request and the name becomes the title. Tapping an
 * item opens that record's detail screen.
 */
package com.drarovan.musicbible.module.record.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseRefreshGridListActivity;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.net.request.recordbyid.PublisherRecordRequest;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.record.adapter.RecordGridAdapter;
import com.drarovan.musicbible.module.record.adapter.RecordListAdapter;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

public class PublisherRecordListActivity extends BaseRefreshGridListActivity {
    private String labelId, labelName;

    public static void start(BaseActivity activity, String labelId, String labelName) {
        Intent intent = new Intent(activity, PublisherRecordListActivity.class);
        intent.putExtra("lable_id", labelId);
        intent.putExtra("lable_name", labelName);
        activity.startActivity(intent);
    }

    @Override
    protected void onGenerate() {
        // Read before super.onGenerate() so both values are already set for the base setup that
        // follows; either is null if its extra was not passed.
        labelId = getIntent().getStringExtra("lable_id");
        labelName = getIntent().getStringExtra("lable_name");
        super.onGenerate();
    }

    @Override
    protected void onItemClick(Object item) {
        // The cast holds because both adapters created here hold RecordM items.
        openRecordDetail((RecordM) item);
    }

    @Override
    protected PageRequest<RecordM> createPageRequest() {
        return new PublisherRecordRequest(this, labelId);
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
        // Three records per row in grid mode; the list mode's LinearLayoutManager puts one record
        // per row.
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected String getTitleText() {
        return labelName;
    }


    protected void openRecordDetail(RecordM item) {
        this.startActivity(RecordDetailActivity.createIntent(this, item));
    }
}
