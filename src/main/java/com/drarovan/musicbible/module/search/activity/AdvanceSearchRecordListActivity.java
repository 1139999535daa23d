/*
 * Shows the paged records that match an advanced search. newIntent stores the AdvanceSearchInfo as
 * a serializable extra. onGenerate reads it back first and then builds a request from it. A
 * PagedRecyclerController drives that request together with the recycler view, the swipe layout
 * and the adapter. Tapping a record opens its detail screen.
 */
package com.drarovan.musicbible.module.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.request.search.advanced.AdvancedRecordSearchRequest;
import com.drarovan.musicbible.common.widget.recyclerview.base.controller.PagedRecyclerController;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.model.search.AdvanceSearchInfo;
import com.drarovan.musicbible.module.record.adapter.RecordStandardAdapter;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

public class AdvanceSearchRecordListActivity extends BaseActivity {

    @BindView(R.id.id_recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe)
    SwipeRefreshLayout mSwipLayout;

    private AdvanceSearchInfo searchInfo;
    private PagedRecyclerController<RecordM> recordListController;
    private AdvancedRecordSearchRequest dataLoader;
    private RecordStandardAdapter recordAdapter;

    /**
     * The extra key must match the one loadSearchInfo reads.
     */
    public static Intent newIntent(final Context context, AdvanceSearchInfo info) {
        Intent intent = new Intent(context, AdvanceSearchRecordListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("search_info", info);
        intent.putExtras(bundle);
        return intent;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advance_search_record_list;
    }

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onGenerate() {
        // The search info must be loaded first, since setupRecordList passes it to the request.
        loadSearchInfo();
        setupRecordList();
    }

    private void loadSearchInfo() {
       // Reads the extras set by newIntent. The cast requires the stored value to be an
       // AdvanceSearchInfo.
       searchInfo= (AdvanceSearchInfo) getIntent().getExtras().getSerializable("search_info");
        setTitle("搜索结果");
    }


    private void setupRecordList() {
        dataLoader = new AdvancedRecordSearchRequest(this,searchInfo);
        recordAdapter = new RecordStandardAdapter(mContext);
        recordListController = new PagedRecyclerController<>(mRecyclerView, mSwipLayout, this, dataLoader, recordAdapter);
        // The empty state text and image are set before refresh() is called.
        recordListController.setEmptyTextRes(R.string.info_record_empty);
        recordListController.setEmptyImageRes(R.drawable.img_blank_nothing);
        recordListController.refresh();
        recordListController.setItemClickListener(new PagedRecyclerController.ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // The controller hands back untyped items, and they are cast to RecordM to match
                // the controller's item type.
                openRecord((RecordM) item,position);
            }

            public void openRecord(RecordM item ,int position) {
                mContext.startActivity(RecordDetailActivity.createIntent(mContext, item));
            }
        });
    }
}
