/*
 * Shows a refreshing, paged list of all billboards by giving the base list screen a billboard
 * request, its adapter, a title, and empty-state text and image. Tablets get a two-column grid
 * with 10dp side padding; phones get a single column. Tapping a billboard opens its record list,
 * passing the id as text and its title_cn value as the screen name.
 */
package com.drarovan.musicbible.module.record.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListActivity;
import com.drarovan.musicbible.common.net.request.home.BillboardRequest;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.home.BillboardM;
import com.drarovan.musicbible.module.record.adapter.BillboardListAdapter;

public class BillboardListActivity extends BaseRefreshListActivity {


    @Override
    protected void onItemClick(Object object) {
        // The cast relies on the adapter holding only BillboardM items.
        openBillboard((BillboardM) object);
    }

    @Override
    protected PageRequest<BillboardM> createPageRequest() {
        return new BillboardRequest(this);
    }

    @Override
    protected DefaultFooterAdapter<BillboardM> createAdapter() {
        return new BillboardListAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return isTablet() ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this);
    }

    protected void openBillboard(BillboardM billboard) {
        // Appending "" turns the id into the String that createIntent takes; for example, an id of
        // 12 becomes "12".
        startActivity(BillboardRecordListActivity.createIntent(
                mContext,
                billboard.getId() + "",
                billboard.getTitle_cn()));
    }

    @Override
    protected String getTitleText() {
        return "全部榜单";
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.info_record_empty);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.img_blank_nothing;
    }

    @Override
    protected void onGenerate() {
        super.onGenerate();
        if (isTablet()) {
            // Only the tablet branch sets padding, so phones keep whatever padding the view
            // already has.
            getRecyclerView().setPadding(ScreenUtils.dp2px(10.0F), 0, ScreenUtils.dp2px(10.0F), 0);
        }
    }
}
