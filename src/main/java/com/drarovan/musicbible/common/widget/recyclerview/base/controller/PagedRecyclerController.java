/*
 * Drives a RecyclerView through paged loading: it installs a vertical linear layout, the adapter
 * with a loading footer and a swipe-to-refresh listener, then asks the PageRequest for pages. The
 * first page replaces the adapter's data, while later pages are appended; they are requested as
 * currentPage + 1 when scrolling stops on the last position. currentPage, the loading flag and the
 * footer state are shared between the scroll listener and the two load paths, and a footer in
 * TheEnd stops scroll-triggered loads. After each response the parent container swaps the list's
 * slot between the list, an empty view and an error view.
 */
package com.drarovan.musicbible.common.widget.recyclerview.base.controller;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.LoadingFooter;
import com.drarovan.musicbible.common.widget.holder.PageListLoader.OnScrollStateListener;
import com.drarovan.musicbible.common.widget.recyclerview.base.HeaderFooterAdapter;
import com.drarovan.musicbible.module.model.base.PageM;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Controller for managing status and data of RecyclerView.
 * <p/>
 * 1. Init with RecyclerView, SwipeRefreshLayout, Context, PageRequest and Adapter.
 * 2. Setup page params like the current page number.
 * 3. Load first page.
 * 4. Observe scroll events to detect when to load next page.
 */
@Deprecated
public class PagedRecyclerController<T> {

    /**
     * Receives the clicked item together with its adapter position, forwarded from the adapter's
     * position-only callback.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    /**
     * Receives data.getTotal() from each successful first-page response; next-page responses do
     * not call it.
     */
    public interface TotalCountListener {
        void onTotalCount(int total);
    }

    /**
     * Detected lazily from the layout manager on the first scroll state change and kept from then
     * on.
     */
    public enum LayoutType {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    private RecyclerView mRecyclerView;
    private Context mContext;
    private HeaderFooterAdapter<T> adapter;
    private PageRequest<T> requester;

    /**
     * A value of -1 means the text from the empty layout is left as it is.
     */
    private int emptyTextRes = -1;
    /**
     * A value of -1 means the image from the empty layout is left as it is.
     */
    private int emptyImageRes = -1;
    private View emptyView;
    private View errorView;
    /**
     * The RecyclerView's parent at construction time; switchTo swaps the list, empty and error
     * views inside it.
     */
    private ViewGroup container;
    /**
     * The view that currently fills the list's slot in the container; it starts as the
     * RecyclerView itself.
     */
    private View currentStateView;

    private ItemClickListener<T> itemClickListener;
    private TotalCountListener totalCountListener;
    private OnScrollStateListener scrollListener;
    private SwipeRefreshLayout refreshLayout;

    // Page params.
    private int currentPage = 0;
    /**
     * A response holding fewer items than this marks the footer TheEnd, and scroll loads also need
     * at least this many items.
     */
    private int pageSize = 10;
    /**
     * Page number sent by every first-page load; the response's own page number replaces it
     * afterwards.
     */
    private int firstPage = 1;
    /**
     * Next-page responses are dropped once the adapter already holds more items than this.
     */
    private int maxCount = Integer.MAX_VALUE;
    /**
     * True only while a next-page request is pending; it stops duplicate next-page requests and
     * lets loadFirstPage bail out.
     */
    private boolean loading = false;

    private LayoutType layoutType;

    private LoadingFooter footerView;
    /**
     * Adapter position of the last visible item, recomputed on every scroll state change.
     */
    private int lastVisiblePosition;
    /**
     * Buffer reused across scrolls, with one slot per span, allocated on first use.
     */
    private int[] staggeredPositions;

    /**
     * Inflates the default empty and error layouts without a parent, so they get their layout
     * params only when switchTo adds them.
     */
    public PagedRecyclerController(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
                                   Context context, PageRequest<T> requester, HeaderFooterAdapter<T>
                                           adapter) {

        this(recyclerView, swipeRefreshLayout, context, requester, adapter,
                LayoutInflater.from(context).inflate(R.layout.empty_list_view, null),
                LayoutInflater.from(context).inflate(R.layout.error_list_loading, null));
    }

    /**
     * The RecyclerView must already sit in a parent ViewGroup, because switchTo relies on that
     * parent. The empty view must contain tv_emptylist, iv_emptylist and emptylistview.
     */
    public PagedRecyclerController(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
                                   Context context, PageRequest<T> requester, HeaderFooterAdapter<T>
                                           adapter, View emptyView, View errorView) {

        mRecyclerView = recyclerView;
        container = (ViewGroup) mRecyclerView.getParent();
        currentStateView = mRecyclerView;
        refreshLayout = swipeRefreshLayout;
        mContext = context;
        footerView = new LoadingFooter(mContext);
        this.requester = requester;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.adapter = adapter;

        // setupRecyclerView uses the adapter and footerView, so both must be assigned above this
        // call.
        setupRecyclerView();
        setupRefresh();
        // Both resources are still -1 here, so this call only sets the empty view's top margin.
        updateEmptyView();
        adjustEmptyMargin();
    }

    /**
     * Show the refreshing indicator and load the first page.
     */
    public void refresh() {
        // The indicator is posted to the layout's queue, while loadFirstPage starts the request at
        // once.
        showRefreshing();
        loadFirstPage();
    }

    /**
     * Load the next page.
     */
    public void loadMore() {
        loadNextPage();
    }

    private void setupRefresh() {
        // The swipe gesture already shows the layout's own indicator, so only the load is started.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Just load the first page of data.
                loadFirstPage();
            }
        });
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
    }

    private void setupRecyclerView() {
        // Default layout.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                .VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        // Listen scroll event to load more data.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged();
                }

                // The manager is read on every event, so a caller can replace it after
                // construction; layoutType is still fixed after the first detection.
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                // Init layout type.
                if (layoutType == null) {
                    // A GridLayoutManager also passes this check because it extends
                    // LinearLayoutManager, so it is handled as LINEAR.
                    if (layoutManager instanceof LinearLayoutManager) {
                        layoutType = LayoutType.LINEAR;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        layoutType = LayoutType.STAGGERED_GRID;
                    } else {
                        // Any other manager throws here, at the first scroll state change rather
                        // than at construction.
                        throw new RuntimeException("Unsupported LayoutManager used. Valid ones are" +
                                " LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                    }
                }

                // Update lastVisiblePosition.
                switch (layoutType) {
                    case LINEAR:
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                        break;
                    case GRID:
                        lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        break;
                    case STAGGERED_GRID:
                        // Each span reports its own last visible position, and the largest is
                        // taken as the list's last; for example, spans reporting [8, 9] give 9.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        if (staggeredPositions == null) {
                            staggeredPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        }
                        staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredPositions);
                        lastVisiblePosition = findMaxPosition(staggeredPositions);
                        break;
                }

                // Load more when scroll to the end of the current list.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Loads the next page only once scrolling has stopped on the last adapter position,
                // at least one full page is present and the last page has not come yet. For
                // example, with pageSize 10 and 7 items, the list is treated as complete.
                if (visibleItemCount > 0 &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition == totalItemCount - 1 &&
                        adapter.getCount() >= pageSize &&
                        footerView.getState() != LoadingFooter.LoadingState.TheEnd){
                    loadMore();
                }
            }
        });

        // Add footer view.
        adapter.setFooterView(footerView.getView());
        // The adapter's item-click callback passes a position, and this code forwards it with
        // the item to the item click listener.
        adapter.setItemClickListener(new HeaderFooterAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(adapter.getItem(position), position);
                }
            }
        });
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    /**
     * Applies any configured text and image, then sets the top margin to a third of the screen
     * height minus 64dp. For example, if the screen height is 1920 px and dp2px(64) gives 192, the
     * margin is (1920 - 192) / 3 = 576 px.
     */
    private void updateEmptyView() {
        TextView emptyTextView = (TextView) ViewUtils.findView(emptyView, R.id.tv_emptylist);
        if (emptyTextRes != -1) {
            emptyTextView.setText(mContext.getString(emptyTextRes));
        }

        ImageView emptyImageView = (ImageView) ViewUtils.findView(emptyView, R.id.iv_emptylist);
        if (emptyImageRes != -1) {
            emptyImageView.setImageResource(emptyImageRes);
        }

        RelativeLayout relativeLayout = (RelativeLayout) ViewUtils.findView(emptyView, R.id.emptylistview);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // This cast needs the emptylistview RelativeLayout to be a child of a FrameLayout; any
        // other parent throws ClassCastException.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        int h = (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dp2px(64)) / 3;
        frameLayoutParams.setMargins(0, h, 0, 0);
    }

    /**
     * Sets the same one-third-of-screen top margin on the empty layout; the constructor runs it
     * right after updateEmptyView.
     */
    private void adjustEmptyMargin() {
        RelativeLayout relativeLayout = (RelativeLayout) ViewUtils.findView(emptyView, R.id.emptylistview);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        int h = (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dp2px(64)) / 3;
        frameLayoutParams.setMargins(0, h, 0, 0);
    }

    /**
     * Posted so that setRefreshing runs on the layout's queue after the current UI work.
     */
    private void showRefreshing() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshing() {
        // The indicator is cleared one second after the call, not at once.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    // 重新载入第一页数据
    private void loadFirstPage() {
        // A first-page load is skipped while a next page is in flight and a page has been set; the
        // refresh indicator is hidden again.
        if (loading && currentPage != 0) {
            hideRefreshing();
            return;
        }
        // The request uses firstPage; the response's page number then replaces it.
        currentPage = firstPage;
        Response.Listener<PageM<T>> listener = new Response.Listener<PageM<T>>() {

            @Override
            public void onResponse(PageM<T> data) {
                Logger.e("下啦数据" + data.toJson());
                List<T> dataList = data.getDataList();
                // Replaces everything shown, which drops any pages that were loaded earlier.
                adapter.setData(dataList);
                // The server's page number becomes the base for the next request, currentPage + 1.
                currentPage = data.getPage();
                // For example, with pageSize 10 and 4 items, the footer becomes TheEnd and scroll
                // loads stop until the next refresh.
                if (dataList.size() < pageSize) {
                    footerView.setState(LoadingFooter.LoadingState.TheEnd);
                } else {
                    footerView.setState(LoadingFooter.LoadingState.Idle);
                }
                hideRefreshing();
                // The shown view is chosen from the adapter after the new data is set, so an empty
                // first page shows the empty view.
                if (adapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }

                if (totalCountListener != null) {
                    totalCountListener.onTotalCount(data.getTotal());
                }
            }

        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The adapter data stays, but the error view replaces whatever was shown, and the
                // footer returns to Idle.
                NetErrorHandler.handleError(mContext, error);
                footerView.setState(LoadingFooter.LoadingState.Idle);
                hideRefreshing();
                showError();
            }
        };

        requester.load(currentPage, pageSize, listener, errorListener);
    }

    // 载入下一页数据
    private void loadNextPage() {
        // Only one next-page request runs at a time; both callbacks clear the flag.
        if (loading) {
            return;
        }
        Logger.d("loadNextPage");
        loading = true;
        footerView.setState(LoadingFooter.LoadingState.Loading);
        Response.Listener<PageM<T>> listener = new Response.Listener<PageM<T>>() {

            @Override
            public void onResponse(PageM<T> data) {
                loading = false;
                Logger.e("载入更多  " + data.toJson());
                // 如果达到上限值就停止载入数据.
                if (adapter.getCount() > maxCount) {
                    // The response is discarded here, and neither the adapter nor the footer state
                    // is changed.
                    return;
                }
                Logger.json(new Gson().toJson(data));
                List<T> dataList = data.getDataList();
                // An empty page leaves currentPage as it was, so the next request asks for the
                // same page number again.
                if (data.getDataList().size() != 0) {
                    currentPage = data.getPage();
                    adapter.addData(dataList);
                }
                // An empty or short page sets TheEnd, which stops further scroll-triggered loads.
                if (dataList.size() < pageSize) {
                    footerView.setState(LoadingFooter.LoadingState.TheEnd);
                } else {
                    footerView.setState(LoadingFooter.LoadingState.Idle);
                }

                if (adapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }

            }

        };

        // The error view is not shown here; the empty view appears only when nothing has been
        // loaded at all.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                NetErrorHandler.handleError(mContext, error);
                footerView.setState(LoadingFooter.LoadingState.Idle);
                if (adapter.getCount() == 0) {
                    showEmpty();
                }
            }
        };

        // currentPage moves forward only after a non-empty response, so a failed request is
        // retried with the same number.
        requester.load(currentPage + 1, pageSize, listener,
                errorListener);
    }

    public void setEmptyTextRes(int emptyTextRes) {
        // Re-running updateEmptyView applies the new text right away, even while the empty view is
        // on screen.
        this.emptyTextRes = emptyTextRes;
        updateEmptyView();
    }

    public void setEmptyImageRes(int emptyImageRes) {
        // Re-running updateEmptyView applies the new image right away.
        this.emptyImageRes = emptyImageRes;
        updateEmptyView();
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setTotalCountListener(TotalCountListener totalCountListener) {
        this.totalCountListener = totalCountListener;
    }

    private void showContent() {
        switchTo(mRecyclerView);
    }

    private void showEmpty() {
        switchTo(emptyView);
    }

    private void showError() {
        switchTo(errorView);
    }

    // Replaces the currently shown view in the parent with the given one.
    private void switchTo(View view) {
        // Nothing happens when the requested view is already shown.
        if (currentStateView != view) {

            int vindex = container.indexOfChild(currentStateView);
            container.removeView(currentStateView);
            // The new view goes in at the old view's index and fills the parent, so it takes
            // exactly that slot; the fields keep the removed view so it can be swapped back.
            container.addView(view, vindex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            view.setVisibility(View.VISIBLE);
            currentStateView.setVisibility(View.VISIBLE);

            currentStateView = view;
        }
    }

    /**
     * A nonzero value makes loadFirstPage skip while a next page is loading, and the next scroll
     * load requests this value + 1.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    // Utils.
    private int findMaxPosition(int[] positions) {
        // This needs at least one entry; the array length is the span count.
        int maxPosition = positions[0];
        for (int position : positions) {
            maxPosition = (position > maxPosition) ? position : maxPosition;
        }
        return maxPosition;
    }

}
