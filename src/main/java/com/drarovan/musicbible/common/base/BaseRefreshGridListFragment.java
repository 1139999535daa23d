/*
 * Loads paged data from a subclass-supplied PageRequest into two footer adapters, one for list and
 * one for grid layout, and swaps the RecyclerView's layout manager and adapter between them.
 * onGenerate wires the refresh layout, scroll listener and both modes, installs list mode and
 * calls refresh, which requests page 1. Scroll callbacks then call loadNextPage while hasMoreData
 * holds. Every page goes to both adapters, so switching modes needs no reload. The fields
 * currentPage, hasMoreData, loading and firstPageLoads are shared by the two load paths, and
 * switchToView puts an empty or error view in the RecyclerView's place within its parent.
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
 * 可以显示：空、错误、内容的Layout，可以切换列表和网格模式。
 * 可以下拉刷新，滚动到底部时自动加载下一页。
 */
public abstract class BaseRefreshGridListFragment<T> extends BaseFragment {
    private final String TAG = "BaseRefreshGridListFragment ";
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_refresh_layout)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mToolbarIvGridOrList;
    private View loadingView;
    private View emptyView;

    /**
     * Set once in onGenerate; every request, first page or next, goes through this loader.
     */
    private PageRequest<T> pageLoader;
    private DefaultFooterAdapter<T> listAdapter;
    private DefaultFooterAdapter<T> gridAdapter;
    private LinearLayoutManager listLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private List<T> dataList = new ArrayList<>();
    private int currentPage = 0;// 已经加载到的页
    /**
     * Default returned by getPageSize, which subclasses may override; updateHasMoreData compares
     * each response's size against that value.
     */
    private int pageSize = 15;
    /**
     * Starts false, so loadNextPage does nothing until a first page has returned a full page.
     */
    private boolean hasMoreData;// 是否有更多数据
    /**
     * Set when a next-page request starts and cleared in both of its callbacks, so at most one
     * next-page request is in flight.
     */
    private boolean loading;// 正在加载下一页
    // Counts first-page requests; a next page asked for before the last refresh is dropped.
    private int firstPageLoads;
    /**
     * Turned off by onScrolled when the list scrolls without reaching the end; turned on again at
     * the top of the list and by refresh.
     */
    private boolean autoLoadEnabled = true;// 自动加载更多
    /**
     * Starts true so that setGridMode(false) in onGenerate passes its change check and actually
     * installs the list manager and adapter.
     */
    private boolean gridMode = true;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItem = getLastVisibleItemPosition(layoutManager);
            int totalItemCount = layoutManager.getItemCount();
            // A last visible position of 0 skips the check, so a list showing only its first row
            // never triggers loading here.
            if (lastVisibleItem != 0) {// 滚动时才自动加载
                // Item count includes the footer row, e.g. 15 items plus footer give 16, so the
                // last visible position 15 gives 15 + 1 == 16 and loads.
                if (autoLoadEnabled && (lastVisibleItem + 1 == totalItemCount)) {
                    loadNextPage();
                } else if (autoLoadEnabled) {
                    autoLoadEnabled = false;
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItem = getLastVisibleItemPosition(layoutManager);
            int totalItemCount = layoutManager.getItemCount();
            // true表示还能向上滑动；false表示已在list最顶部
            boolean canScrollUp = recyclerView.canScrollVertically(-1);

            // At the top, both footers show state 1 or 3 depending on hasMoreData.
            if (!canScrollUp) {
                //list最顶部
                listAdapter.setLoadState(hasMoreData ? 1 : 3);
                gridAdapter.setLoadState(hasMoreData ? 1 : 3);
                autoLoadEnabled = true;
            }

            // Loads only once scrolling has stopped at the last row, and only when the list is not
            // at its top.
            if (canScrollUp
                    && hasMoreData
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && (lastVisibleItem + 1) == totalItemCount) {
                // 停止滚动且已到最后一项时加载下一页
                listAdapter.setLoadState(2);
                gridAdapter.setLoadState(2);
                loadNextPage();
            }
        }

    };

    /**
     * GridLayoutManager extends LinearLayoutManager, so the first branch covers both list and grid
     * modes; a staggered grid reports one position per span and the largest is used.
     */
    private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int[] lastVisibleItemPositions = new int[spanCount];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastVisibleItemPositions);
            lastVisibleItemPosition = findMaxValue(lastVisibleItemPositions);
        } else {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
        return lastVisibleItemPosition;
    }

    /**
     * Returns the largest entry, e.g. [7, 9, 8] gives 9; the array must have at least one element.
     */
    private int findMaxValue(int[] arr) {
        int temp = arr[0];
        for (int i : arr) {
            if (i > temp) {
                temp = i;
            }
        }
        return temp;
    }

    private View currentView;
    private ViewGroup contentParent;

    /**
     * A null or empty title leaves the current title unchanged.
     */
    protected String getToolbarTitle() {
        return null;
    }

    protected String getEmptyText() {
        return "\u6682\u65e0\u6570\u636e";
    }

    /**
     * The value -1 keeps the image already set in the empty layout.
     */
    protected int getEmptyImageResId() {
        return -1;
    }

    protected abstract PageRequest<T> createPageLoader();

    protected abstract DefaultFooterAdapter<T> createListAdapter();

    protected abstract DefaultFooterAdapter<T> createGridAdapter();

    protected abstract LinearLayoutManager createListLayoutManager();

    protected abstract GridLayoutManager createGridLayoutManager();

    protected abstract void onItemClick(T item);

    /**
     * Called only for first-page responses, with the total reported by the response.
     */
    protected void onTotalCountLoaded(int totalCount) {
    }

    /**
     * Called on every touch event; the listener returns false so the RecyclerView still handles
     * scrolling.
     */
    protected void onRecyclerTouched() {
    }

    protected int getPageSize() {
        return pageSize;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_refresh_grid_list;
    }

    @Override
    protected void onGenerate() {

        // The toggle may be absent from the layout, hence the null check before wiring it.
        mToolbarIvGridOrList = myFindViewsById(R.id.toolbar_iv_grid_or_list);

        pageLoader = createPageLoader();
        if (!TextUtils.isEmpty(getToolbarTitle())) {
            setTitle(getToolbarTitle());
        }
        currentView = mRecyclerView;// 默认显示RecyclerView
        // Kept so switchToView can swap children of this parent later.
        contentParent = (ViewGroup) mRecyclerView.getParent();
        if (mToolbarIvGridOrList != null) {
            mToolbarIvGridOrList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's selected state is set to the new mode before the switch.
                    mToolbarIvGridOrList.setSelected(!isGridMode());
                    setGridMode(!isGridMode());
                }
            });
        }
        // Adapters and layout managers must exist before setGridMode uses them, and the empty and
        // loading views are inflated before refresh so any response can switch to them.
        initRefreshLayout();
        initRecyclerView();
        initListMode();
        initGridMode();
        setGridMode(false);
        initEmptyView();
        initLoadingView();
        refresh();
    }

    /**
     * Does nothing when the mode is unchanged; otherwise the manager is set before the matching
     * adapter, which is refreshed first.
     */
    protected void setGridMode(boolean enabled) {
        if (gridMode != enabled) {
            gridMode = enabled;
            if (gridMode) {
                mRecyclerView.setLayoutManager(gridLayoutManager);
                gridAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(gridAdapter);
            } else {
                mRecyclerView.setLayoutManager(listLayoutManager);
                listAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(listAdapter);
            }
        }
    }

    private void initListMode() {
        listAdapter = createListAdapter();
        listLayoutManager = createListLayoutManager();
        // A position without an item, such as the footer, is ignored.
        listAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                T item = listAdapter.getItem(position);
                if (item != null) {
                    onItemClick(item);
                }
            }
        });
    }

    private void initGridMode() {
        gridAdapter = createGridAdapter();
        gridLayoutManager = createGridLayoutManager();
        gridAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                T item = gridAdapter.getItem(position);
                if (item != null) {
                    onItemClick(item);
                }
            }
        });
        // The footer row spans the full width, e.g. with 3 spans and 16 rows, position 15 gets 3
        // spans and every other position gets 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 最后一个显示一个的FooterView
                int footerPosition = position + 1;
                return (footerPosition == gridAdapter.getItemCount()) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRecyclerTouched();
                return false;
            }
        });
    }

    private void initLoadingView() {
        // Inflated without a parent; switchToView supplies MATCH_PARENT params when it adds the
        // view.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.error_list_loading, null);
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_list_view, null);
        TextView tvEmptyList = emptyView.findViewById(R.id.tv_emptylist);
        ImageView ivEmptyList = emptyView.findViewById(R.id.iv_emptylist);
        if (!TextUtils.isEmpty(getEmptyText())) {
            tvEmptyList.setText(getEmptyText());
        }
        if (getEmptyImageResId() != -1) {
            ivEmptyList.setImageResource(getEmptyImageResId());
        }
    }

    /****************************核心方式***************************************************/
    protected void refresh() {
        // Re-enabling auto load here means the first page's end can trigger the next page again
        // after a pull-to-refresh.
        autoLoadEnabled = true;
        showRefreshing();
        loadFirstPage();
    }

    private void showRefreshing() {
        // setRefreshing runs later through the view's message queue, not directly in this call.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshingDelayed() {
        // The spinner stays for 1000 ms after a response or error before it is hidden.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // Incrementing marks every next-page request still in flight as stale; loadNextPage
        // compares against this count.
        firstPageLoads++;
        currentPage = 1;// 首页
        pageLoader.load(currentPage, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> response) {
                handleFirstPage(response);
            }

            public void handleFirstPage(PageM<T> page) {
                // The page number comes from the response, and loadNextPage requests this value
                // plus one.
                currentPage = page.getPage();
                onTotalCountLoaded(page.getTotal());
                // setData replaces both adapters' data, discarding earlier pages.
                listAdapter.setData(page.getDataList());
                gridAdapter.setData(page.getDataList());
                updateEmptyState();
                // Uses the returned item count, e.g. with page size 15, 15 items mean more data
                // and 9 items mean none.
                updateHasMoreData(page.getDataList().size());
                hideRefreshingDelayed();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error view replaces the list; hasMoreData and currentPage keep
                // their previous values.
                NetErrorHandler.handleError(mContext, error);
                hideRefreshingDelayed();
                showError();
            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Asks for the page after the last one returned, one request at a time and none after the
        // last page.
        if (loading || !hasMoreData) {
            return;
        }
        loading = true;
        // Snapshot of the refresh count when this request starts.
        final int loadsAtRequest = firstPageLoads;
        pageLoader.load(currentPage + 1, getPageSize(), new Response.Listener<PageM<T>>() {
            @Override
            public void onResponse(PageM<T> response) {
                // Cleared before the staleness check so a dropped response still allows later
                // loads.
                loading = false;
                // For example, page 3 is requested with count 2, then a pull-to-refresh makes it
                // 3; the page 3 response is dropped instead of being appended after the new page
                // 1.
                if (loadsAtRequest != firstPageLoads) {
                    return;
                }
                handleNextPage(response);
            }

            public void handleNextPage(PageM<T> page) {
                currentPage = page.getPage();
                // addData appends after the existing rows in both adapters.
                listAdapter.addData(page.getDataList());
                gridAdapter.addData(page.getDataList());
                updateEmptyState();
                updateHasMoreData(page.getDataList().size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // currentPage is unchanged on failure, so the next trigger requests the same page
                // again.
                loading = false;
                NetErrorHandler.handleError(mContext, error);
                listAdapter.setLoadState(1);
                gridAdapter.setLoadState(1);
            }
        });
    }

    /**
     * Checks the adapter of the current mode; both adapters receive the same data.
     */
    private void updateEmptyState() {
        if (gridMode) {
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

    private void updateHasMoreData(int loadDataSize) {
        // 不足一页说明已经没有更多数据
        if (loadDataSize < getPageSize()) {
            hasMoreData = false;
            listAdapter.setLoadState(3);
            gridAdapter.setLoadState(3);
        } else {
            hasMoreData = true;
            listAdapter.setLoadState(1);
            gridAdapter.setLoadState(1);
        }
    }

    /******************************基本方法***************************************************/

    private void showContent() {
        switchToView(mRecyclerView);
    }

    private void showEmpty() {
        switchToView(emptyView);
    }

    private void showError() {
        switchToView(loadingView);
    }

    /**
     * The target takes the current view's child index in the same parent and fills it, so the
     * layout position is kept.
     */
    private void switchToView(View targetView) {
        if (currentView != targetView) {
            int index = contentParent.indexOfChild(currentView);
            contentParent.removeView(currentView);
            contentParent.addView(targetView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            targetView.setVisibility(View.VISIBLE);
            currentView.setVisibility(View.VISIBLE);
            currentView = targetView;
        }
    }

}
