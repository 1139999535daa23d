/*
 * Pages a list from a PageRequest into a footer adapter inside a swipe-refresh layout, in the same
 * way as BaseRefreshListActivity but hosted in a fragment. onGenerate binds the views and calls
 * refresh, whose first-page response replaces the data. Scrolling to the last position calls
 * requestNextPage, whose response appends. currentPage, hasMore, loading and firstPageLoads are
 * shared by both paths, with updateLoadMoreState setting hasMore from each page's length.
 * switchView swaps the list, an empty view or a loading view in and out of one slot in the list's
 * parent.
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
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.model.base.PageM;

import java.util.ArrayList;
import java.util.List;

/**
 * getLayoutManager must return a LinearLayoutManager, GridLayoutManager or
 * StaggeredGridLayoutManager; any other type throws from getLastVisibleItemPosition on the first
 * scroll.
 */
public abstract class BaseRefreshListFragment<T> extends BaseFragment {

    /**
     * Assigned by BaseRefreshListFragment_ViewBinding from ids in
     * R.layout.activity_base_refresh_list.
     */
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refresh_layout)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private final String TAG = "BaseRefreshListFragment ";

    private DefaultFooterAdapter<T> adapter;

    private List<T> dataList = new ArrayList<>();

    private View emptyView;

    private View loadingView;

    /**
     * Whichever view fills the slot now; switchView compares by identity, so it starts as
     * mRecyclerView.
     */
    private View currentView;
    /**
     * Read once in onGenerate, before any swap can detach mRecyclerView.
     */
    private ViewGroup listParent;

    /**
     * Last page number returned by the server; the next request asks for this plus one.
     */
    private int currentPage = 0;
    private int pageSize = 15;
    /**
     * Gates both scroll triggers; refresh sets it true and each response sets it through
     * updateLoadMoreState.
     */
    private boolean hasMore;
    // A next-page request is in flight.
    private boolean loading;
    // Counts first-page requests; a next page asked for before the last refresh is dropped.
    private int firstPageLoads;
    private PageRequest<T> pageRequest;

    /**
     * Cleared by onScrolled when a scroll ends anywhere but the last position, and set again when
     * onScrollStateChanged sees the top.
     */
    private boolean canLoadMore = true;

    /**
     * onScrollStateChanged pages when scrolling settles at the end, and onScrolled pages
     * mid-scroll while canLoadMore holds; requestNextPage drops duplicates.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItem = getLastVisibleItemPosition(layoutManager);
            int totalItemCount = layoutManager.getItemCount();
            // False from canScrollVertically(-1) means the list cannot move up, which includes a
            // list too short to scroll.
            boolean isTop = !recyclerView.canScrollVertically(-1);
            if (isTop) {
                // Footer state becomes 3 when hasMore is false and 1 otherwise, replacing state 2.
                adapter.setLoadState(hasMore ? 1 : 3);
                canLoadMore = true;
            }
            // Needs the list away from the top, hasMore, an idle scroll state and the last adapter
            // position visible before setting footer state 2.
            if (!isTop
                    && hasMore
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == totalItemCount) {
                adapter.setLoadState(2);
                requestNextPage();
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItem = getLastVisibleItemPosition(layoutManager);
            int totalItemCount = layoutManager.getItemCount();
            // Position 0 as the last visible item means at most the first row shows, so no check
            // is made.
            if (lastVisibleItem == 0)
                return;
            // requestNextPage does nothing while a page is in flight or after a short page.
            if (canLoadMore && lastVisibleItem + 1 == totalItemCount) {
                requestNextPage();
            } else if (canLoadMore) {
                canLoadMore = false;
            }
        }
    };

    protected abstract PageRequest<T> createPageRequest();

    protected abstract DefaultFooterAdapter<T> createAdapter();

    protected abstract void onItemClick(T item);

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected String getTitleText() {
        return null;
    }

    /**
     * Both the request size and the threshold in updateLoadMoreState.
     */
    protected int getPageSize() {
        return pageSize;
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    /**
     * -1 keeps the layout's image.
     */
    protected int getEmptyImageResId() {
        return -1;
    }

    /**
     * Receives page.getTotal() from each successful first-page response.
     */
    protected void onTotalLoaded(int total) {
    }

    /**
     * Called for each touch on the list; returning false leaves the event to the list.
     */
    protected void onListTouched() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_refresh_list;
    }

    @Override
    protected void onGenerate() {
        // Must exist before refresh at the end of this method.
        pageRequest = createPageRequest();
        if (!TextUtils.isEmpty(getTitleText())) {
            setTitle(getTitleText());
        }
        currentView = mRecyclerView;
        listParent = (ViewGroup) mRecyclerView.getParent();
        initSwipeRefresh();
        initRecyclerView();
        initEmptyView();
        initLoadingView();
        // Last, because its response handlers need the adapter and both extra views.
        refresh();
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        adapter = createAdapter();
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                T item = adapter.getItem(position);
                // A null item is not passed to onItemClick.
                if (item != null) {
                    onItemClick(item);
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        //网格布局时最后一项（页脚）占满整行
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer, at the last adapter position, gets the span value returned by
                    // getSpanCount(); all other items take one span.
                    return ((position + 1) == adapter.getItemCount()) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });

        }

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onListTouched();
                return false;
            }
        });
    }

    private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        int position;
        // GridLayoutManager is a LinearLayoutManager, so grids land here too.
        if (layoutManager instanceof LinearLayoutManager)
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(lastPositions);
            position = findMaxValue(lastPositions);
        } else
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        return position;
    }

    /**
     * Largest value, e.g. {4, 6} gives 6; an empty array fails on position[0].
     */
    private int findMaxValue(int[] position) {
        int maxPosition = position[0];
        for (int i : position) {
            maxPosition = i > maxPosition ? i : maxPosition;
        }
        return maxPosition;
    }


    private void initLoadingView() {
        // Parentless until switchView inserts it after a failed first page.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.error_list_loading, null);
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_list_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_emptylist);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_emptylist);
        if (!TextUtils.isEmpty(getEmptyText())) {
            tvEmpty.setText(getEmptyText());
        }
        if (getEmptyImageResId() != -1) {
            ivEmpty.setImageResource(getEmptyImageResId());
        }
    }

    protected void refresh() {
        // Re-enables paging that an earlier short page turned off.
        hasMore = true;
        showRefreshing();
        requestFirstPage();
    }

    private void showRefreshing() {
        // Posted so setRefreshing runs from the layout's message queue.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshingDelayed() {
        // Hides the spinner one second after the response.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    private void requestFirstPage() {
        // Raised before the request, so next-page responses captured under the old count are
        // ignored.
        firstPageLoads++;
        currentPage = 1;
        pageRequest.load(currentPage, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> response) {
                handlePage(response);
            }

            public void handlePage(PageM<T> page) {
                // The page number comes from the response.
                currentPage = page.getPage();
                onTotalLoaded(page.getTotal());
                // Replaces the data; next-page responses append instead.
                adapter.setData(page.getDataList());
                refreshViewState();
                updateLoadMoreState(page.getDataList().size());
                hideRefreshingDelayed();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                hideRefreshingDelayed();
                // The loading view takes the list's place until a later response restores it.
                showLoadingView();
            }
        });
    }

    private void requestNextPage() {
        // One request at a time, and none after the last page.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // For example, captured as 3; a refresh that raises firstPageLoads to 4 makes this
        // response drop its page.
        final int loadsAtRequest = firstPageLoads;
        pageRequest.load(currentPage + 1, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> response) {
                // Cleared even for a dropped response, so paging is not left blocked.
                loading = false;
                if (loadsAtRequest != firstPageLoads) {
                    return;
                }
                handlePage(response);
            }

            public void handlePage(PageM<T> page) {
                currentPage = page.getPage();
                // Adds the page after the existing items.
                adapter.addData(page.getDataList());
                refreshViewState();
                updateLoadMoreState(page.getDataList().size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                NetErrorHandler.handleError(mContext, error);
                // currentPage is not advanced, so the next trigger retries the same page with
                // footer state 1.
                adapter.setLoadState(1);
            }
        });
    }

    private void refreshViewState() {
        // No data shows the empty view; otherwise the list.
        if (adapter.getDataSize() == 0) {
            showEmptyView();
        } else {
            showRecyclerView();
        }
    }

    private void updateLoadMoreState(int size) {
        // With a page size of 15, 15 items keep hasMore true (state 1) and 9 items set it false
        // (state 3).
        if (size < getPageSize()) {
            hasMore = false;
            adapter.setLoadState(3);
        } else {
            hasMore = true;
            adapter.setLoadState(1);
        }
    }

    private void showRecyclerView() {
        switchView(mRecyclerView);
    }

    private void showEmptyView() {
        switchView(emptyView);
    }

    private void showLoadingView() {
        switchView(loadingView);
    }

    /**
     * Replaces currentView at its child index with view at MATCH_PARENT size, e.g. the loading
     * view takes index 0 from the list; a repeat request for the shown view returns early.
     */
    private void switchView(View view) {
        if (currentView == view) {
            return;
        }
        int index = listParent.indexOfChild(currentView);
        listParent.removeView(currentView);
        listParent.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.VISIBLE);
        currentView.setVisibility(View.VISIBLE);
        currentView = view;
    }

}
