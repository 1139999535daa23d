/*
 * Drives a paged ListView backed by a PageRequest: a swipe or refresh() loads page 1 and replaces
 * the adapter's items, and scrolling down to the footer row requests the next page and appends it.
 * The LoadingFooter's state gates further page loads. The loadable flag blocks scroll-driven loads
 * and refresh toggling until a first page has been shown. Each result decides what the list's
 * parent displays: the list, an empty view or an error view, each swapped in place of the other. A
 * counter of first-page loads lets a next-page reply that overlaps a refresh be thrown away.
 */
package com.drarovan.musicbible.common.widget.holder;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.drarovan.musicbible.module.model.base.PageM;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Using for list view in multiple types of refresh mode.
 */
@Deprecated
public class PageListLoader<T> {

  private PageRequest<T> requester;
  private HolderAdapter<T> adapter;
  private Context mContext;
  private ListView listView;
  private ViewGroup container;
  private SwipeRefreshLayout refreshLayout;
  private LoadingFooter footerLoader;
  private View emptyView;
  private View errorView;
  private View currentView;

  /**
   * Next page number to request; it is set to 1 on refresh and raised after each page that brings
   * data, so the first loadMore asks for page 2.
   */
  private int currentPage = 0;
  private int pageSize = 10;
  /**
   * loadMore applies a reply only while the adapter holds at most this many items; the default
   * puts no limit in practice.
   */
  private int maxCount = Integer.MAX_VALUE;

  /**
   * -1 means the text or image already in the empty layout is kept.
   */
  private int emptyTextRes = -1;
  private int emptyImageRes = -1;
  private int placeholderRes = -1;

  private OnScrollStateListener scrollListener;
  private OnItemClickListener itemClickListener;
  private OnTotalLoadedListener totalListener;

  /**
   * False until a first page has been shown; while false, onScroll neither toggles refresh nor
   * loads more.
   */
  private boolean loadable = false;
  // Counts first-page requests; a next page asked for before the last refresh is dropped.
  private int firstPageLoads;

  /**
   * The list must already sit in a parent, which becomes the container that switchContent swaps
   * views in. setupEmptyView runs here while both resources are still -1, so only the top margin
   * is applied until a setter is called.
   */
  public PageListLoader(ListView listView, SwipeRefreshLayout refreshLayout, Context context,
      PageRequest<T> requester, HolderAdapter<T> adapter, View empty, View error) {
    this.listView = listView;
    this.container = (ViewGroup) listView.getParent();
    this.currentView = listView;
    this.refreshLayout = refreshLayout;
    this.mContext = context;
    this.footerLoader = new LoadingFooter(mContext);
    this.requester = requester;
    this.emptyView = empty;
    this.errorView = error;
    this.adapter = adapter;
    setupListView();
    setupRefreshLayout();
    setupEmptyView();
    adjustEmptyViewMargin();
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public PageListLoader(ListView listView, SwipeRefreshLayout refreshLayout, Context context,
      PageRequest<T> requester, HolderAdapter<T> adapter) {
    this(listView, refreshLayout, context, requester, adapter,
        LayoutInflater.from(context).inflate(R.layout.empty_list_view, null),
        LayoutInflater.from(context).inflate(R.layout.error_list_loading, null));
  }

  /**
   * Shows the spinner, then reloads page 1; a swipe goes straight to loadFirstPage because the
   * layout already shows its own spinner.
   */
  public void refresh() {
    showRefreshing();
    loadFirstPage();
  }

  public void loadNextPage() {
    loadMore();
  }

  private void setupRefreshLayout() {
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadFirstPage();
      }
    });
    refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
  }

  private void setupListView() {
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged();
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        if (loadable) {
          //allow pull to refresh only when the list is scrolled to the top
          boolean enable =
              false;
          // Counts only item rows: with one header, one footer and no items shown, a child count
          // of 2 is not above 2, so refresh stays disabled.
          if (listView != null && listView.getChildCount() > listView.getFooterViewsCount()
              + listView.getHeaderViewsCount()) {
            boolean firstItemVisible = (listView.getFirstVisiblePosition() == 0);
            if (firstItemVisible) {
              View topChildView = listView.getChildAt(0);
              // Refresh is enabled only when item 0 is visible and its top is exactly at the
              // list's top padding, not scrolled part way.
              int topDistance = (topChildView == null) ? view.getPaddingTop() : topChildView.getTop();
              enable = (topDistance == view.getPaddingTop());
            }
          }
          refreshLayout.setEnabled(enable);

          //loading for footer
          if (footerLoader.getState() != LoadingFooter.LoadingState.Loading &&
              footerLoader.getState() != LoadingFooter.LoadingState.TheEnd && loadable) {
            // The footer row counts in totalItemCount: with 10 items plus the footer the total is
            // 11, so first visible 3 plus 8 visible rows reaching 11 triggers loadNextPage.
            if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && adapter.getCount() > 0) {
              loadNextPage();
            }
          }
        }
      }
    });
    listView.addFooterView(footerLoader.getView());
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row sits after the items and is no item.
        if (itemClickListener != null && position < adapter.getCount()) {
          itemClickListener.onItemClick(adapter.getItems().get(position));
        }
      }
    });
  }

  private void setupEmptyView() {
    TextView tv = (TextView) ViewUtils.findView(emptyView, R.id.tv_emptylist);
    if (emptyTextRes != -1) {
      tv.setText(mContext.getString(emptyTextRes));
    }
    ImageView iv = (ImageView) ViewUtils.findView(emptyView, R.id.iv_emptylist);
    if (emptyImageRes != -1) {
      iv.setImageResource(emptyImageRes);
    }
    // The top margin is a third of the screen height minus 64dp: for a 1920 px screen where 64dp
    // is 192 px, (1920 - 192) / 3 = 576 px. The cast requires this view's parent to be a
    // FrameLayout.
    RelativeLayout relativeLayout = (RelativeLayout) ViewUtils.findView(emptyView, R.id.emptylistview);
    ((FrameLayout.LayoutParams) relativeLayout.getLayoutParams()).setMargins(0,
        (ScreenUtils.getScreenHeight(mContext)
            - ScreenUtils.dp2px(64.0F)) / 3, 0, 0);
  }

  private void adjustEmptyViewMargin() {
    RelativeLayout relativeLayout = (RelativeLayout) ViewUtils.findView(emptyView, R.id.emptylistview);
    ((FrameLayout.LayoutParams) relativeLayout.getLayoutParams()).setMargins(0,
        (ScreenUtils.getScreenHeight(mContext)
            - ScreenUtils.dp2px(64.0F)) / 3, 0, 0);
  }

  private void showRefreshing() {
    // Posted to the view's message queue, so the spinner is switched on from the UI thread after
    // work already queued.
    refreshLayout.post(new Runnable() {
      @Override
      public void run() {
        refreshLayout.setRefreshing(true);
      }
    });
  }

  private void hideRefreshing() {
    // The spinner stays on for one second after the reply before it is hidden.
    refreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        refreshLayout.setRefreshing(false);
      }
    }, 1000);
  }

  private void loadFirstPage() {
    // Raising the counter makes any next-page reply still in flight be ignored.
    firstPageLoads++;
    loadable = false;
    // Sent as page 1 and raised to 2 on success, so the next loadMore asks for page 2.
    currentPage = 1;
    requester.load(currentPage, pageSize,
        new Response.Listener<PageM<T>>() {
          @Override
          public void onResponse(PageM<T> page) {
            handlePage(page);
          }

          public void handlePage(PageM<T> page) {
            final List<T> entities = page.getDataList();
            adapter.setItems(entities);
            currentPage++;
            listView.smoothScrollToPosition(0);
            // A short page ends paging: with pageSize 10, a page of 7 entities turns the footer to
            // TheEnd.
            if (entities.size() < pageSize) {
              footerLoader.setState(LoadingFooter.LoadingState.TheEnd);
            } else {
              footerLoader.setState(LoadingFooter.LoadingState.Idle);
            }
            hideRefreshing();
            if (adapter.getCount() == 0) {
              showEmpty();
            } else {
              showList();
            }
            if (totalListener != null) totalListener.onTotalLoaded(page.getTotal());
            // Scroll-driven loads resume only after the first page has been shown.
            loadable = true;
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            NetErrorHandler.handleError(mContext, error);
            // loadable stays false after this error, so scrolling cannot load more; only a refresh
            // leaves the error view.
            footerLoader.setState(LoadingFooter.LoadingState.Idle);
            hideRefreshing();
            showError();
          }
        });
  }

  private void loadMore() {
    Logger.d("loadNextPage");
    // Set before the request so onScroll starts no second load while this one is pending.
    footerLoader.setState(LoadingFooter.LoadingState.Loading);
    // Snapshot of the refresh count; a mismatch in onResponse means a refresh began meanwhile, and
    // the page is dropped.
    final int loadsAtRequest = firstPageLoads;
    requester.load(currentPage, pageSize,
        new Response.Listener<PageM<T>>() {
          @Override
          public void onResponse(PageM<T> page) {
            if (loadsAtRequest != firstPageLoads) {
              return;
            }
            handlePage(page);
          }

          public void handlePage(PageM<T> page) {
            // When the adapter already holds more than maxCount items nothing is applied and the
            // footer stays in Loading, so no further pages are requested.
            if (adapter.getCount() <= maxCount) {
              Logger.json(new Gson().toJson(page));
              List<T> datas = page.getDataList();
              // An empty page leaves currentPage unchanged and, being shorter than pageSize, sets
              // the footer to TheEnd.
              if (page.getDataList().size() != 0) {
                currentPage++;
                adapter.appendItems(datas);
              }
              if (datas.size() < pageSize) {
                footerLoader.setState(LoadingFooter.LoadingState.TheEnd);
              } else {
                footerLoader.setState(LoadingFooter.LoadingState.Idle);
              }
              if (adapter.getCount() == 0) {
                showEmpty();
              } else {
                showList();
              }
            }
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            NetErrorHandler.handleError(mContext, error);
            // Idle lets the next scroll to the footer retry the same page, since currentPage was
            // not raised.
            footerLoader.setState(LoadingFooter.LoadingState.Idle);
            // Views switch only when the list is empty; items already shown stay visible after a
            // failed next page.
            if (adapter.getCount() == 0) {
              showEmpty();
            }
          }
        });
  }

  /**
   * Re-applies the empty view at once, because the constructor ran setupEmptyView before any
   * resource was set.
   */
  public void setEmptyTextRes(int emptyTextRes) {
    this.emptyTextRes = emptyTextRes;
    setupEmptyView();
  }

  public void setEmptyImageRes(int emptyImageRes) {
    this.emptyImageRes = emptyImageRes;
    setupEmptyView();
  }

  /**
   * Takes effect from the next load; replies to requests already sent still arrive through their
   * own listeners.
   */
  public void setRequester(PageRequest<T> requester) {
    this.requester = requester;
  }

  public interface OnTotalLoadedListener {
    void onTotalLoaded(int total);
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setTotalListener(OnTotalLoadedListener totalListener) {
    this.totalListener = totalListener;
  }

  public void setScrollListener(OnScrollStateListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public interface OnItemClickListener {
    void onItemClick(Object object);
  }

  public interface OnScrollStateListener {
    void onScrollStateChanged();
  }

  private void showList() {
    switchContent(listView);
  }

  private void showEmpty() {
    switchContent(emptyView);
  }

  private void showError() {
    switchContent(errorView);
  }

  // Puts the given view into the parent in place of the currently shown one.
  private void switchContent(View view) {
    // The new view takes the old one's index and fills the parent while the old one is removed; a
    // call with the view already shown does nothing.
    if (currentView != view) {
      int index = container.indexOfChild(currentView);
      container.removeView(currentView);
      container.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      view.setVisibility(View.VISIBLE);
      currentView.setVisibility(View.VISIBLE);

      currentView = view;
    }
  }
}
