/*
 * Base activity that shows server data page by page in one RecyclerView, with pull-to-refresh and
 * a toolbar toggle between list and grid layouts. Two adapters and two layout managers come from
 * the subclass. Every response writes the same data into both adapters, so switching layouts only
 * swaps which pair is attached. refresh() requests page 1 and replaces the data, and the scroll
 * listener calls loadNextPage(), which appends. updateHasMore decides from the returned size
 * whether further pages exist and sets the footer state. firstPageLoads lets a refresh invalidate
 * next-page responses still in flight. switchView swaps the list with the empty or error view in
 * the same slot of the parent.
 */
package com.drarovan.musicbible.common.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.model.base.PageM;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 适用于刷新+grid/list模式切换的activity
 */
public abstract class BaseRefreshGridListActivity<T> extends BaseActivity {

    private final String TAG = "BaseRefreshGridListActivity ";

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refresh_layout)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar_iv_grid_or_list)
    ImageView mToolbarIvGridOrList;

    private List<T> dataList = new ArrayList<>();
    /**
     * The last page number reported by the server; loadNextPage requests currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * updateHasMore compares each response size against getPageSize(), so a subclass overriding
     * getPageSize changes both the request size and the end-of-data test.
     */
    private int pageSize = 15;

    protected String getTitleText() {
        return null;
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    protected int getEmptyImageResId() {
        // -1 means keep the image that the empty_list_view layout already has.
        return -1;
    }

    /**
     * Called only from the first-page response, with the total that page reports.
     */
    protected void onTotalLoaded(int total) {
    }

    protected void onListTouched() {
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected int getPageSize() {
        return pageSize;
    }



    /**
     * Set true whenever the list is back at the top; onScrolled may load while it is true and
     * clears it on the first scroll event that does not reach the end.
     */
    private boolean canLoadMore = true;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItemPosition = findLastVisiblePosition(layoutManager);
            int itemCount = layoutManager.getItemCount();
            // 向下滚,触顶
            boolean isTop = !recyclerView.canScrollVertically(-1);
            // footer 状态: 1 可加载更多, 2 加载中, 3 没有更多
            if (isTop) {
                listAdapter.setLoadState(hasMoreData ? 1 : 3);
                gridAdapter.setLoadState(hasMoreData ? 1 : 3);
                canLoadMore = true;
            }

            if (!isTop && hasMoreData && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // itemCount includes every adapter item, so with 16 items a last visible position
                // of 15 gives 15 + 1 == 16 and triggers the load.
                if (lastVisibleItemPosition + 1 == itemCount) {
                    listAdapter.setLoadState(2);
                    gridAdapter.setLoadState(2);
                    loadNextPage();

                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItemPosition = findLastVisiblePosition(layoutManager);
            int itemCount = layoutManager.getItemCount();
            // Here "top" only means the last visible position is 0, which is a different test from
            // the one in onScrollStateChanged.
            boolean isTop = lastVisibleItemPosition == 0;
            if (isTop) {

            } else if (canLoadMore && lastVisibleItemPosition + 1 == itemCount) {
                // Both listeners may call this for the same scroll; the loading flag in
                // loadNextPage keeps it to one request.
                loadNextPage();
            } else if(canLoadMore){
                canLoadMore = false;
            }
        }
    };


    /**
     * GridLayoutManager extends LinearLayoutManager, so case 0 covers both list and grid. A
     * staggered grid uses the largest position across its spans. Any other manager throws.
     */
    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int lastVisibleItemPosition = 0;
        int lastType = (layoutManager instanceof LinearLayoutManager) ? 0 : (layoutManager instanceof StaggeredGridLayoutManager) ? 1 : -1;
        switch (lastType) {
            case 0:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                break;
            case 1:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastVisiblePositionWithStaggeredGrid = new int[staggeredGridLayoutManager.getSpanCount()];

                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositionWithStaggeredGrid);
                // For example, spans reporting [10, 12] give 12.
                lastVisibleItemPosition = findMaxPosition(lastVisiblePositionWithStaggeredGrid);
                break;
            case -1:
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
        return lastVisibleItemPosition;
    }

    private int findMaxPosition(int[] a) {
        // Assumes a non-empty array; a staggered grid always has at least one span.
        int max = a[0];
        for (int value : a) {
            max = Math.max(max, value);
        }
        return max;
    }


    private PageRequest<T> dataRequest;
    private DefaultFooterAdapter<T> listAdapter;
    private DefaultFooterAdapter<T> gridAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private boolean hasMoreData;
    // A next-page request is in flight.
    private boolean loading;
    // Counts first-page requests; a next page asked for before the last refresh is dropped.
    private int firstPageLoads;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_refresh_grid_list;
    }

    @Override
    protected void onGenerate() {
        // Created first because refresh() at the end of this method uses dataRequest.
        dataRequest = createPageRequest();

        if (!TextUtils.isEmpty(getTitleText())) {
            setTitle(getTitleText());
        }
        currentView = mRecyclerView;
        // Remembers the slot that switchView later fills with the empty or error view.
        parentLayout = (ViewGroup) mRecyclerView.getParent();

        mToolbarIvGridOrList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state is set to the mode being switched into, which is true
                // when moving to grid.
                mToolbarIvGridOrList.setSelected(!isGridMode());
                setGridMode(!isGridMode());
            }
        });

        initRefresh();
        initRecyclerView();
        initListAdapter();
        initGridAdapter();
        // Requires both adapters and layout managers to exist. isGridMode starts true, so this
        // call passes the change check and attaches the list pair.
        setGridMode(false);
        initEmptyView();
        // The empty and error views are inflated before refresh() because its response handlers
        // may call switchView.
        initLoadingView();

        refresh();
    }

    /**
     * Starts true only so that the first setGridMode(false) in onGenerate is treated as a change.
     */
    private boolean isGridMode = true;

    public boolean isGridMode() {
        return isGridMode;
    }

    protected void setGridMode(boolean isGridMode) {
        // Asking for the current mode does nothing, so nothing is reattached.
        if (this.isGridMode != isGridMode) {
            this.isGridMode = isGridMode;
            if (isGridMode) {
                mRecyclerView.setLayoutManager(gridLayoutManager);
                // The incoming adapter already holds the same data, because every response writes
                // both adapters.
                gridAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(gridAdapter);

            } else {
                mRecyclerView.setLayoutManager(linearLayoutManager);
                listAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(listAdapter);
            }
        }
    }


    private void initListAdapter() {
        listAdapter = createListAdapter();
        linearLayoutManager = createLinearLayoutManager();
        // recyclerView的item点击事件
        listAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                T adapterData = listAdapter.getItem(position);
                // Clicks where getItem returns null are ignored rather than passed to onItemClick.
                if (adapterData != null) {
                    onItemClick(adapterData);

                }
            }
        });
    }

    private void initGridAdapter() {
        gridAdapter = createGridAdapter();
        gridLayoutManager = createGridLayoutManager();

        gridAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                T adapterData = gridAdapter.getItem(position);
                if (adapterData != null) {
                    onItemClick(adapterData);
                }
            }
        });

        // 最后一项（footer）占满整行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Only the last index spans the whole row. For example, with 21 items, index 20
                // gives 21 == getItemCount() and takes every span, while the others take one.
                int position = i + 1;
                return position == gridAdapter.getItemCount() ? gridLayoutManager.getSpanCount() : 1;

            }
        });
    }

    private void initRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        // 触摸时回调
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onListTouched();
                // Returns false so the touch still reaches the RecyclerView's own scrolling.
                return false;
            }
        });
    }

    private View emptyView;

    private void initEmptyView() {
        // Inflated without a parent; switchView supplies MATCH_PARENT layout params when it adds
        // the view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_list_view, null);
        TextView mEmptyTv = emptyView.findViewById(R.id.tv_emptylist);
        ImageView mEmptyIv = emptyView.findViewById(R.id.iv_emptylist);
        if (!TextUtils.isEmpty(getEmptyText())) {
            mEmptyTv.setText(getEmptyText());
        }
        if (getEmptyImageResId() != -1) {
            mEmptyIv.setImageResource(getEmptyImageResId());
        }
    }

    private View loadingView;

    private void initLoadingView() {
        // The error state uses this error_list_loading layout.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.error_list_loading, null);
    }


    protected void refresh() {
        // hasMoreData is reset before the request so that scroll loading is allowed again after
        // the list had reached its end.
        hasMoreData = true;
        showRefreshing();
        requestFirstPage();
    }

    private void showRefreshing() {
        // setRefreshing is posted to the layout's message queue rather than called inline.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

    }

    private void hideRefreshing() {
        // Keeps the spinner for 1000 ms after each first-page result, whether it succeeded or
        // failed.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }


    private void requestFirstPage() {
        // Incrementing this makes any next-page response already in flight stale, so it is dropped
        // instead of appended to the fresh data.
        firstPageLoads++;
        currentPage = 1;
        dataRequest.load(currentPage, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> page) {
                // The page number is taken from the response rather than assumed to be 1.
                currentPage = page.getPage();

                onTotalLoaded(page.getTotal());
                listAdapter.setData(page.getDataList());
                gridAdapter.setData(page.getDataList());

                updateEmptyState();
                // With a page size of 15, a page of 15 keeps loading enabled, while a page of 9
                // sets footer state 3 and stops further loads.
                updateHasMore(page.getDataList().size());
                hideRefreshing();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                hideRefreshing();

                // A failed refresh replaces the list with the error view; the current adapter data
                // stays as it was.
                showError();
            }
        });


    }

    private void loadNextPage() {
        // One request at a time, and none after the last page; each response appends its list to
        // both adapters.
        if (loading || !hasMoreData) {
            return;
        }
        loading = true;
        // Snapshot compared when the response arrives; if a refresh has started since, the counter
        // no longer matches.
        final int loadsAtRequest = firstPageLoads;
        dataRequest.load(currentPage + 1, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> page) {
                // Cleared before the staleness check so a dropped response does not block later
                // next-page requests.
                loading = false;
                if (loadsAtRequest != firstPageLoads) {
                    return;
                }
                currentPage = page.getPage();

                listAdapter.addData(page.getDataList());
                gridAdapter.addData(page.getDataList());

                updateEmptyState();
                updateHasMore(page.getDataList().size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                NetErrorHandler.handleError(mContext, error);
                // Footer goes back to 1 and the page number is left unchanged, so the next scroll
                // to the end retries the same page.
                listAdapter.setLoadState(1);
                gridAdapter.setLoadState(1);

            }
        });

    }

    private void updateEmptyState() {
        // Checks the adapter attached for the current mode; both hold the same data, so either
        // would give the same result.
        if (isGridMode) {
            if (gridAdapter.getDataSize() == 0) {
                showEmpty();
            } else {
                showContent();
            }
        } else {
            if (listAdapter.getDataSize() == 0) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }

    private void updateHasMore(int realSize) {
        int pageSize = getPageSize();
        // A full page never ends loading. For example, with 30 items and a page size of 15, page 2
        // returns 15, so page 3 is requested, returns 0, and sets hasMoreData to false.
        if (realSize < pageSize) {
            hasMoreData = false;
            listAdapter.setLoadState(3);
            gridAdapter.setLoadState(3);
        } else {
            hasMoreData = true;
            listAdapter.setLoadState(1);
            gridAdapter.setLoadState(1);
        }
    }


    private void showContent() {
        switchView(mRecyclerView);
    }

    private void showEmpty() {
        switchView(emptyView);
    }

    private void showError() {
        switchView(loadingView);
    }

    private View currentView;
    private ViewGroup parentLayout;

    private void switchView(View nextView) {
        // Switching to the view already shown does nothing, which avoids removing and re-adding
        // it.
        if (currentView == nextView) {
            return;
        }
        // replace view
        int index = parentLayout.indexOfChild(currentView);
        parentLayout.removeView(currentView);
        parentLayout.addView(nextView, index, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nextView.setVisibility(View.VISIBLE);
        currentView.setVisibility(View.VISIBLE);
        currentView = nextView;
    }

    // ================ abstract methods ================
    protected abstract void onItemClick(T adapterData);

    protected abstract PageRequest<T> createPageRequest();

    protected abstract DefaultFooterAdapter<T> createListAdapter();

    protected abstract DefaultFooterAdapter<T> createGridAdapter();

    protected abstract LinearLayoutManager createLinearLayoutManager();

    protected abstract GridLayoutManager createGridLayoutManager();
}
