/*
 * Shows a user's records as a paged list that can switch between a one-column list and a
 * three-column grid. newInstance stores the type and user id as arguments, and onGenerate copies
 * them into fields before the base class setup runs, so createPageLoader can pass them to the
 * request. The base class gets its loader, its two adapters and its two layout managers through
 * the create methods. Item clicks and the total count come back through the overridden callbacks.
 * The two option icons switch the layout through setGridMode, and their selected state marks the
 * current mode.
 */
package com.drarovan.musicbible.module.record.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshGridListFragment;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.net.request.userlist.UserRecordListRequest;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.record.adapter.RecordGridAdapter;
import com.drarovan.musicbible.module.record.adapter.RecordListAdapter;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

public class RecordListFragment extends BaseRefreshGridListFragment {

    @BindView(R.id.tv_record_number)
    TextView mTvRecordNumber;
    @BindView(R.id.iv_option_gridview)
    ImageView mIvOptionGridview;
    @BindView(R.id.iv_option_listview)
    ImageView mIvOptionListview;

    /**
     * Record type and owner id passed to the request. Both stay null if the fragment was created
     * without arguments.
     */
    private String mType;
    private String userId;

    @Override
    protected void onItemClick(Object item) {
        // Each clicked item is cast to RecordM, so the adapters must hold RecordM items.
        openRecordDetail((RecordM) item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected PageRequest<RecordM> createPageLoader() {
        // Reads mType and userId, so the request carries real values only after onGenerate has
        // copied them from the arguments.
        return new UserRecordListRequest(userId, mType, this);
    }

    @Override
    protected DefaultFooterAdapter<RecordM> createListAdapter() {
        return new RecordListAdapter(getContext());
    }

    @Override
    protected DefaultFooterAdapter<RecordM> createGridAdapter() {
        return new RecordGridAdapter(getContext());
    }


    @Override
    protected LinearLayoutManager createListLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected GridLayoutManager createGridLayoutManager() {
        // Three records per row in grid mode.
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    protected String getEmptyText() {
        return super.getEmptyText();
    }

    @Override
    protected int getEmptyImageResId() {
        return super.getEmptyImageResId();
    }

    protected void openRecordDetail(RecordM item) {
        startActivity(RecordDetailActivity.createIntent(mContext, item));
    }

    @Override
    protected void onTotalCountLoaded(int totalCount) {
        super.onTotalCountLoaded(totalCount);
        // Formats the count into the header, so a total of 12 gives 共12张唱片. The list icon is then
        // marked selected and the grid icon cleared.
        mTvRecordNumber.setText(String.format("共%d张唱片", totalCount));
        mIvOptionListview.setSelected(true);
        mIvOptionGridview.setSelected(false);
    }

    /**
     * The two keys written here are the ones onGenerate reads back.
     */
    public static RecordListFragment newInstance(String recordMeType, String id) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("record_me", recordMeType);
        bundle.putString("user_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGenerate() {
        // Arguments are copied before super.onGenerate() so both fields are set before the base
        // setup runs.
        if (getArguments() != null) {
            mType = getArguments().getString("record_me");
            userId = getArguments().getString("user_id");
        }
        super.onGenerate();
    }


    @OnClick({R.id.iv_option_gridview, R.id.iv_option_listview})
    public void onViewClicked(View view) {
        // Both icons share this handler. The clicked icon becomes selected, the other is cleared,
        // and setGridMode switches the layout to match.
        switch (view.getId()) {
            case R.id.iv_option_gridview:
                mIvOptionListview.setSelected(false);
                mIvOptionGridview.setSelected(true);
                setGridMode(true);
                break;
            case R.id.iv_option_listview:
                mIvOptionListview.setSelected(true);
                mIvOptionGridview.setSelected(false);
                setGridMode(false);
                break;
        }
    }
}
