/*
 * Hosts a web page in an observable WebView for detail screens whose subclasses supply the page
 * address, id, image list and an optional JavaScript bridge. onGenerate reads those values first,
 * then configures and loads the WebView, sets up the toolbar and finally attaches the scroll
 * listener. Scroll events go to two overridable direction hooks and drive scrollStatus, which
 * raises expand, middle and collapse callbacks on a registered listener only when the zone
 * changes. Back navigation walks the WebView's history before leaving the activity.
 */
package com.drarovan.musicbible.module.web.detail.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.widget.ObservableWebView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailActivity extends BaseActivity {
    /**
     * Starts at 0, the top zone, so onExpand does not fire until the page has left the top and
     * come back.
     */
    protected int scrollStatus = 0;
    protected String targetId;
    protected String targetUrl;
    /**
     * Replaced in onGenerate by the list getPic_uri returns.
     */
    protected List<String> imageList = new ArrayList<>();
    protected String targetPic;

    protected Toolbar toolbar;

    protected ObservableWebView mWebView;
    private OnWebViewScrollChange onWebViewScrollChange;

    @Override
    protected void findViewByIDS() {
        toolbar = myFindViewsById(R.id.id_toolbar);
        mWebView = myFindViewsById(R.id.id_webview);
    }

    @Override
    protected void onGenerate() {
        // The address must be read before initWebViews, which loads targetUrl; initScroll comes
        // last because it needs the WebView found in findViewByIDS.
        targetId = getTargetId();
        targetUrl = getTargetUrl();
        imageList = getPic_uri();
        initWebViews();
        initToolBar();
        initScroll();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity's own teardown runs.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    /**
     * Receives changes between the top, middle and bottom scroll zones; each method runs once per
     * entry into its zone.
     */
    protected interface OnWebViewScrollChange {
        void onExpand();

        void onMiddle();

        void onCollapse();
    }

    /**
     * With no listener set, scrollStatus still tracks the zones but no callback runs.
     */
    public void setOnWebViewScrollChange(OnWebViewScrollChange onWebViewScrollChange) {
        this.onWebViewScrollChange = onWebViewScrollChange;
    }

    /**
     * Runs on each upward scroll step of more than 20 pixels; the default only logs.
     */
    protected void onScrollToTop() {
        //TODO 重写
        Logger.d("上滑中");
    }

    /**
     * Runs on each downward scroll step of more than 20 pixels; the default only logs.
     */
    protected void onScrollToBottom() {
        //TODO 重写
        Logger.d("下滑中");
    }

    private void initScroll() {

        // Read once at setup. For example, with a 72 px status bar and a 1080 px wide screen, the
        // middle zone spans scrollY 72 to 539, and scrolling between 540 and the bottom leaves the
        // state unchanged.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A move only counts once scrollY and oldScrollY differ by more than 20 pixels, so
                // small jitter fires neither scroll hook.
                if ((scrollY - oldScrollY) > 0 && Math.abs(scrollY - oldScrollY) > 20) onScrollToBottom();     //下滑
                if ((scrollY - oldScrollY) < 0 && Math.abs(scrollY - oldScrollY) > 20) onScrollToTop();      //上滑

                // scrollStatus is 0 at the top, 2 in the middle, 1 at the bottom; each branch
                // fires its callback only when the state changes, so repeated scroll events in the
                // same zone stay silent. The bottom counts within a pixel, as a page scaled by a
                // non-integer factor rarely ends on an exact pixel.
                if (scrollY < ScreenUtils.getStatusBarHeight(mContext) && scrollStatus != 0) {
                    Logger.e("webView到达顶部");
                    scrollStatus = 0;
                    if (onWebViewScrollChange != null)
                        onWebViewScrollChange.onExpand();
                } else if (scrollY >= statusBarHeight && scrollY < screenWidth / 2 && scrollStatus != 2) {
                    scrollStatus = 2; //webView 中部
                    if (onWebViewScrollChange != null)
                        onWebViewScrollChange.onMiddle();
                } else if ((mWebView.getContentHeight() * mWebView.getScale() - (mWebView.getHeight() + mWebView.getScrollY()) < 1)
                        && scrollStatus != 1) {
                    Logger.e("webView到达底部" + 1);
                    scrollStatus = 1;
                    if (onWebViewScrollChange != null)
                        onWebViewScrollChange.onCollapse();
                }
            }
        });
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Uses the same toolbar view as the toolbar field; getSupportActionBar is non-null after
        // this call.
        setSupportActionBar((Toolbar) findViewById(R.id.id_toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.ic_nav_back_black);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    protected void initWebViews() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Servers receive this fixed agent instead of the WebView's default one.
        String mUserAgent = "Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/531.21.10";
        mWebSettings.setUserAgentString(mUserAgent);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // Only a default; the network check below sets the final mode.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content settings exist only from API 21 on.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Checked once at setup: with no usable network, pages load only from cache, so a page
        // never cached will not show.
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // getJsInterface is called twice, for the check and for the call; pages reach the object
        // through the name JSBridge.
        if (getJsInterface() != null)
            mWebView.addJavascriptInterface(getJsInterface(), "JSBridge");
        // Setting any WebViewClient keeps link navigation inside this WebView rather than handing
        // it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        Logger.e("webDetail URL  " + targetUrl);
        mWebView.loadUrl(targetUrl);
    }


    /**
     * Subclasses supply these; onGenerate reads the address, id and image list once, before the
     * WebView is set up.
     */
    public abstract String getTargetUrl();

    public abstract String getTargetId();

    public abstract List<String> getPic_uri();

    public abstract BaseWebAppInterface getJsInterface();

    @Override
    public boolean onSupportNavigateUp() {
        // The back indicator set in initToolBar acts like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages opened inside the WebView first, and closes the activity only
        // when there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


}
