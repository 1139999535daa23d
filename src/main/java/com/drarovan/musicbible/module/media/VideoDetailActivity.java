/*
 * Shows one video in a native player with a related web page, using either a VideoM from the
 * starting intent or one fetched by id. Binding stores the id, the title and the resolved media
 * and cover URLs, then sizes and starts the player and loads the page for that id. Script in the
 * page can call clickVideo, which opens a new copy of this screen for the chosen id. Lifecycle,
 * back and configuration events are passed on to the player.
 */
package com.drarovan.musicbible.module.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.VideoApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.module.model.VideoM;
import com.mwb.ijkplayer.widget.IjkPlayerView;
import com.drarovan.musicbible.common.util.ScreenUtils;

/**
 * 视频详情Activity
 */
public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.web_view_video_detail)
    WebView mWebView;
    private String videoUrl;
    private String title;
    private String coverUrl;
    /**
     * Stays 0 until a model is bound or an id extra arrives, and the web page URL is built from
     * it.
     */
    private int videoId;

    @BindView(R.id.ijk_player_view)
    IjkPlayerView mIjkPlayerView;

    /**
     * The model travels as a serializable extra, read back with getSerializableExtra in
     * onGenerate.
     */
    public static Intent createIntent(Context context, VideoM videoM) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("VIDEO_MODEL", videoM);
        return intent;
    }

    /**
     * onGenerate treats -1 as "no id", so an id of -1 would be ignored and the model path taken
     * instead.
     */
    public static Intent createIntentById(Context context, int videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("VIDEO_ID", videoId);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onGenerate() {
        VideoM videoM = (VideoM) getIntent().getSerializableExtra("VIDEO_MODEL");
        // The web view is set up first, so a page loaded straight from the model has JavaScript
        // and the bridge too.
        setupWebView();
        // The id extra takes precedence: if both extras were present, the video is fetched by id
        // and the model is ignored.
        int videoId = getIntent().getIntExtra("VIDEO_ID", -1);
        if (videoId != -1) {
            this.videoId = videoId;
            loadVideo(videoId);
        } else {
            bindVideo(videoM);
        }
    }

    private void loadVideo(int videoId) {
        // A failed load shows the error and leaves the title, player and page unset.
        VideoApi.getInstance().getVideoById(videoId, new Response.Listener<VideoM>() {
            @Override
            public void onResponse(VideoM response) {
                onVideoLoaded(response);
            }

            public void onVideoLoaded(VideoM videoM) {
                bindVideo(videoM);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
            }
        }, this);
    }

    /**
     * 视频加载完毕
     *
     * @param videoM 视频实体类
     */
    private void bindVideo(VideoM videoM) {
        // A null model keeps the earlier values: videoId as already set (0 if no id extra was
        // given) and null URLs. Only the fallback title is set, and the player and page are still
        // set up.
        if (videoM != null) {
            videoId = videoM.getId();
            title = videoM.getTitle();
            videoUrl = UrlBuilder.resolveMediaUrl(videoM.getUrl());
            coverUrl = UrlBuilder.resolveImageUrl(videoM.getCover_url(), "origin");
        } else {
            title = "视频详情";
        }
        setTitle(title);
        setupPlayer();

        // The page loads after the player and uses videoId, so it matches the model's id whenever
        // a model was bound.
        loadWebPage();
    }

    private void loadWebPage() {
        // The URL ends with the numeric id, so for example id 42 gives a URL ending in
        // #!/video/42.
        final String url = "https://api.app-host.example/app/index.html#!/video/" + videoId;
        mWebView.loadUrl(url);
    }

    @Override
    public String getAnalyzePageName() {
        return "video detail";
    }

    /**
     * 对webView进行初始化设置
     */
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //设置能够解析Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置UserAgent
        webSettings.setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/531.21.10");
        //设置缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Cache mode is chosen once, from the connectivity at setup time. With an available
        // network, pages load normally. Offline, only cached content is used, so a page never
        // cached has nothing to show.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        //设置网页视图
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // Page scripts see the bridge under the name JSBridge, and only methods marked
        // @JavascriptInterface, here clickVideo, can be called from them.
        mWebView.addJavascriptInterface(new JsBridge(), "JSBridge");
    }

    private void setupPlayer() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The player height is half the screen width, so a 1080 px wide screen gives a 540 px tall
        // player.
        ViewUtils.setHeight(mIjkPlayerView, (int) (screenWidth * 0.5));
        // The title, cover and path come from the fields bindVideo has just set, so this must run
        // after those assignments.
        mIjkPlayerView.init(this)
                .setTitle(title)
                .setCoverUrl(coverUrl)
                .setVideoPath(videoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIjkPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIjkPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIjkPlayerView.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when the player's onBackPressed returns false.
        if (!mIjkPlayerView.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mIjkPlayerView.configurationChanged(newConfig);
    }

    /**
     * An inner class, so that clickVideo can start activities through the enclosing activity
     * instance.
     */
    public class JsBridge {

        @JavascriptInterface
        public void clickVideo(int videoId) {
            // Each call stacks a new detail screen that carries only the id extra, so the new
            // screen fetches its video over the network.
            startActivity(createIntentById(VideoDetailActivity.this, videoId));
        }

    }
}
