/*
 * Loads a list page by page from a PageRequest into a footer adapter shown in a RecyclerView
 * inside a swipe-refresh layout. onGenerate wires the views and calls refresh, which requests page
 * 1 and replaces the adapter data. Scroll events that reach the last position call
 * requestNextPage, which appends the following page. Both paths share currentPage, hasMore,
 * loading and firstPageLoads, and updateLoadMoreState compares each page's length with the page
 * size to decide whether another page may be asked for. switchView puts the list, an empty view or
 * a loading view into the list's slot in its parent.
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
 * Subclasses must return a LinearLayoutManager (GridLayoutManager counts as one) or a
 * StaggeredGridLayoutManager from getLayoutManager; any other type makes
 * getLastVisibleItemPosition throw on the first scroll event.
 */
public abstract class BaseRefreshListActivity<T> extends BaseActivity {

    /**
     * Both views are assigned by BaseRefreshListActivity_ViewBinding from ids in the layout named
     * by getLayoutResId, and onGenerate reads them.
     */
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refresh_layout)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private final String TAG = "BaseRefreshListActivity ";

    private DefaultFooterAdapter<T> adapter;

    private List<T> dataList = new ArrayList<>();

    private View emptyView;

    private View loadingView;

    /**
     * The view now occupying the list's slot in listParent; it starts as mRecyclerView, and
     * switchView compares against it by identity.
     */
    private View currentView;
    /**
     * Captured in onGenerate while mRecyclerView is still attached, because once the list is
     * swapped out it has no parent to ask.
     */
    private ViewGroup listParent;

    /**
     * Page number last reported by the server; requestNextPage asks for currentPage + 1, so after
     * page 3 arrives the next request is for page 4.
     */
    private int currentPage = 0;
    private int pageSize = 15;
    /**
     * Set true by refresh and afterwards by updateLoadMoreState; while it is false, neither scroll
     * callback starts a next-page request.
     */
    private boolean hasMore;
    // A next-page request is in flight.
    private boolean loading;
    // Counts first-page requests; a next page asked for before the last refresh is dropped.
    private int firstPageLoads;
    private PageRequest<T> pageRequest;

    /**
     * Lets onScrolled start a request; onScrolled clears it on the first scroll that does not end
     * at the last position, and onScrollStateChanged sets it again once the list is back at the
     * top.
     */
    private boolean canLoadMore = true;

    /**
     * Two triggers share the paging guards: onScrollStateChanged fires when scrolling settles at
     * the end and also sets footer state 2, while onScrolled fires during the scroll itself while
     * canLoadMore is set.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItem = getLastVisibleItemPosition(layoutManager);
            int totalItemCount = layoutManager.getItemCount();
            // canScrollVertically(-1) is false when the list cannot move further up, so isTop also
            // holds for a list too short to scroll.
            boolean isTop = !recyclerView.canScrollVertically(-1);
            if (isTop) {
                // At the top the footer is reset from state 2 to 3 when hasMore is false, and to 1
                // otherwise.
                adapter.setLoadState(hasMore ? 1 : 3);
                canLoadMore = true;
            }
            // Loads the next page only once scrolling settles with the last adapter position
            // reported by getLastVisibleItemPosition. This path is skipped while at the top and
            // once hasMore is false.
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
            // A last visible position of 0 means at most the first item is showing, so no paging
            // check is made.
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
     * Used both as the size sent with each request and as the threshold in updateLoadMoreState, so
     * an override changes both.
     */
    protected int getPageSize() {
        return pageSize;
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    /**
     * -1 keeps the image from R.layout.empty_list_view; any other value is set as the image
     * resource.
     */
    protected int getEmptyImageResId() {
        return -1;
    }

    /**
     * Called with page.getTotal() on each successful first-page response, before the adapter data
     * is replaced.
     */
    protected void onTotalLoaded(int total) {
    }

    /**
     * Runs for every touch event on the list; the touch listener returns false, so the list still
     * handles the event itself.
     */
    protected void onListTouched() {
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_refresh_list;
    }

    @Override
    protected void onGenerate() {
        // Created first because refresh, at the end of this method, uses it at once.
        pageRequest = createPageRequest();
        if (!TextUtils.isEmpty(getTitleText())) {
            setTitle(getTitleText());
        }
        currentView = mRecyclerView;
        listParent = (ViewGroup) mRecyclerView.getParent();
        // The init calls come before refresh, since the response handlers use the adapter and the
        // empty and loading views.
        initSwipeRefresh();
        initRecyclerView();
        initEmptyView();
        initLoadingView();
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
                // Positions for which getItem returns null do not reach onItemClick.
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
                    // When the position is the last adapter position (the footer), the item takes
                    // the span value returned by getSpanCount(). Every other item takes one span.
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
        // GridLayoutManager extends LinearLayoutManager, so grid lists take this branch.
        if (layoutManager instanceof LinearLayoutManager)
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // The array is sized from getSpanCount() and filled by findLastVisibleItemPositions().
            // The position used is the largest value in it.
            int[] lastPositions = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(lastPositions);
            position = findMaxValue(lastPositions);
        } else
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        return position;
    }

    /**
     * Returns the largest entry, e.g. {7, 9, 8} gives 9; the array needs at least one entry, as
     * position[0] is read first.
     */
    private int findMaxValue(int[] position) {
        int maxPosition = position[0];
        for (int i : position) {
            maxPosition = i > maxPosition ? i : maxPosition;
        }
        return maxPosition;
    }


    private void initLoadingView() {
        // Inflated without a parent; switchView adds it with its own layout params when a
        // first-page request fails.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.error_list_loading, null);
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_list_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_emptylist);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_emptylist);
        // An empty text from getEmptyText keeps the text from the layout.
        if (!TextUtils.isEmpty(getEmptyText())) {
            tvEmpty.setText(getEmptyText());
        }
        if (getEmptyImageResId() != -1) {
            ivEmpty.setImageResource(getEmptyImageResId());
        }
    }

    protected void refresh() {
        // Reset so that scroll paging works again after an earlier short page set it false.
        hasMore = true;
        showRefreshing();
        requestFirstPage();
    }

    private void showRefreshing() {
        // Posted to the layout's queue rather than set directly, so it runs after the current work
        // on the main thread.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshingDelayed() {
        // The spinner stays for 1000 ms after the response before it is hidden.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    private void requestFirstPage() {
        // Incremented before the request, so any next-page request already in flight holds an
        // older count and its response is dropped.
        firstPageLoads++;
        currentPage = 1;
        pageRequest.load(currentPage, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> response) {
                handlePage(response);
            }

            public void handlePage(PageM<T> page) {
                // Taken from the response rather than the request, so the next page number follows
                // the server's numbering.
                currentPage = page.getPage();
                onTotalLoaded(page.getTotal());
                // setData replaces the adapter contents, unlike addData in requestNextPage.
                adapter.setData(page.getDataList());
                refreshViewState();
                // Uses this page's length, not the total from onTotalLoaded.
                updateLoadMoreState(page.getDataList().size());
                hideRefreshingDelayed();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                hideRefreshingDelayed();
                // A failed refresh swaps the loading view into the list's slot; the list returns
                // only when a later response calls refreshViewState.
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
        // For example, the count is captured as 1; if a pull-to-refresh raises firstPageLoads to 2
        // before this response arrives, the response only clears loading and leaves the refreshed
        // data alone.
        final int loadsAtRequest = firstPageLoads;
        pageRequest.load(currentPage + 1, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> response) {
                // Cleared before the stale check, so a dropped response still frees the guard for
                // the next request.
                loading = false;
                if (loadsAtRequest != firstPageLoads) {
                    return;
                }
                handlePage(response);
            }

            public void handlePage(PageM<T> page) {
                currentPage = page.getPage();
                // Appends to the current data instead of replacing it.
                adapter.addData(page.getDataList());
                refreshViewState();
                updateLoadMoreState(page.getDataList().size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                NetErrorHandler.handleError(mContext, error);
                // Footer returns to state 1 and loading is cleared; currentPage is unchanged, so
                // the next scroll to the end asks for the same page number again.
                adapter.setLoadState(1);
            }
        });
    }

    private void refreshViewState() {
        // An empty result shows the empty view; any data brings the list back into the slot.
        if (adapter.getDataSize() == 0) {
            showEmptyView();
        } else {
            showRecyclerView();
        }
    }

    private void updateLoadMoreState(int size) {
        // With a page size of 15, a page of 15 items keeps hasMore true and sets footer state 1,
        // while a page of 9 sets it false with footer state 3.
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
     * Puts view at the index where currentView was: for example, the list at index 1 is removed
     * and the empty view is added at index 1, filling the parent. Asking for the view already
     * shown does nothing.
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
