/*
 * Checks the video detail screen in two tests. The first opens it from a video model that VideoApi
 * fetches for id 2 and checks the toolbar title, the player's title, video path and cover, and the
 * detail page URL. It then calls the page's JS bridge to open video 3, which loads by id on its
 * own, and presses back on that screen. The second test opens an id with no video behind it and
 * expects neither the page nor the player to load. A WebView shadow records, at the moment loadUrl
 * is called, whether JavaScript and the JSBridge interface are already set, so the order of the
 * activity's setup is tested and not only its end state.
 */
package com.drarovan.musicbible.module.media;

import static com.drarovan.musicbible.AppTestSupport.call;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.api.VideoApi;
import com.drarovan.musicbible.module.model.VideoM;
import com.mwb.ijkplayer.widget.IjkPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** J45: the video page (player stand-in, web page, JS bridge, loading by id). */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /**
     * The activity appends the video id to this prefix, so video 2 is expected at PAGE + "2".
     */
    private static final String PAGE = "https://api.app-host.example/app/index.html#!/video/";

    /** Notes whether the page's scripts and its JSBridge are set up when the page loads. */
    @Implements(WebView.class)
    public static class ReadyAtLoadWebView extends ShadowWebView {
        /**
         * Static so the test can read it through the class; each loadUrl overwrites it, so it
         * reflects the most recent page load.
         */
        static boolean ready;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // This is evaluated before super.loadUrl, so it captures state at the moment the page
            // is requested. Enabling JavaScript or adding the bridge after the call would leave it
            // false.
            ready = getSettings().getJavaScriptEnabled() && getJavascriptInterface("JSBridge") != null;
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = ReadyAtLoadWebView.class)
    public void playerAndPageShowTheVideoAndTheBridgeOpensAnother() {
        // the model a list row hands over, as the server serves it
        VideoM video = call((ok, error) -> VideoApi.getInstance().getVideoById(2, ok, error, null));
        // The page loads while launch brings the activity up, so ready can be asserted straight
        // away.
        VideoDetailActivity activity = launch(VideoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), video));
        assertTrue(ReadyAtLoadWebView.ready);
        IjkPlayerView player = (IjkPlayerView) activity.findViewById(R.id.ijk_player_view);
        assertEquals("卡拉扬指挥贝多芬第九交响曲", text(activity, R.id.toolbar_title_center));
        // The player's child 1 is its title view and child 0 is its cover image.
        assertEquals("卡拉扬指挥贝多芬第九交响曲", ((TextView) player.getChildAt(1)).getText().toString());
        assertEquals("http://hifimedia.oss-cn-hangzhou.aliyuncs.com/video/karajan-ninth.mp4", player.getVideoPath());
        final ImageView cover = (ImageView) player.getChildAt(0);
        // The cover image arrives asynchronously, so the test polls instead of asserting once.
        waitUntil(() -> cover.getDrawable() != null); // fetched from the image host
        WebView web = (WebView) activity.findViewById(R.id.web_view_video_detail);
        assertEquals(PAGE + "2", shadowOf(web).getLastLoadedUrl());

        // the page's JSBridge.clickVideo(3)
        ((VideoDetailActivity.JsBridge) shadowOf(web).getJavascriptInterface("JSBridge")).clickVideo(3);
        Intent byId = nextStarted();
        assertEquals(3, byId.getIntExtra("VIDEO_ID", -1));
        VideoDetailActivity other = launch(byId);
        // A screen opened by id fetches its video after launch, so the title is polled until the
        // server data arrives.
        waitUntil(() -> "杜普蕾的大提琴".equals(text(other, R.id.toolbar_title_center)));
        IjkPlayerView otherPlayer = (IjkPlayerView) other.findViewById(R.id.ijk_player_view);
        assertEquals("http://hifimedia.oss-cn-hangzhou.aliyuncs.com/video/du-pre-cello.mp4", otherPlayer.getVideoPath());
        assertEquals(PAGE + "3", shadowOf((WebView) other.findViewById(R.id.web_view_video_detail)).getLastLoadedUrl());

        // back: the player does not take it, the page closes
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void unknownIdLoadsNothing() {
        // The seed data has no video with id 99.
        VideoDetailActivity activity = launch(VideoDetailActivity.createIntentById(RuntimeEnvironment.getApplication(), 99));
        // This gives the lookup time to fail. Asserting at once would also pass if a load came
        // later.
        settle(500);
        // A null last URL means loadUrl was never called.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.web_view_video_detail)).getLastLoadedUrl());
        assertNull(((IjkPlayerView) activity.findViewById(R.id.ijk_player_view)).getVideoPath());
    }
}
