/*
 * Checks the Home tab of MainActivity, whose sections fill from the server. setUp starts the main
 * screen and keeps its page view in home. list waits until a section's RecyclerView is visible
 * with the expected number of items, and started reads the class of the next started intent. The
 * first test taps rows in the LP, article and video sections, their "all" links and the search
 * bar, checking each target and its extras. The second test waits for the banner's four pages and
 * taps each one, finding it by its tag image rather than by child index.
 */
package com.drarovan.musicbible.module.main.fragment;

import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.page;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.startMain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.media.VideoDetailActivity;
import com.drarovan.musicbible.module.media.VideoListActivity;
import com.drarovan.musicbible.module.model.VideoM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.news.ArticleListActivity;
import com.drarovan.musicbible.module.record.activity.RecordSearchListActivity;
import com.drarovan.musicbible.module.search.activity.SearchEditActivity;
import com.drarovan.musicbible.module.web.NormalWebActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;
import com.drarovan.musicbible.module.web.detail.TracksDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: the Home tab shows the server's banners, LP records, articles and videos, and its taps open the right screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Content view of the page MainActivity shows on start. No tab is tapped, so this is the tab
     * it opens on.
     */
    private View home;

    @Before
    public void setUp() {
        // Each test starts its own MainActivity and reads its page afresh.
        home = page(startMain());
    }

    private RecyclerView list(int section, int count) {
        View view = home.findViewById(section);
        // Every section's list uses the id item_recycler_view, so the lookup is scoped to the
        // section's container.
        RecyclerView list = (RecyclerView) view.findViewById(R.id.item_recycler_view);
        // Visibility and the exact item count are awaited together, e.g. 4 for the LP records and
        // 3 for articles and videos.
        waitUntil(() -> view.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void sectionsShowTheServersContentAndOpenIt() {
        RecyclerView records = list(R.id.layout_record_lp, 4);
        // getChildAt(0) is the first attached child, which is row 0 while the list has not been
        // scrolled.
        assertEquals("哥德堡变奏曲", text(records.getChildAt(0), R.id.tv_title));
        // Row 1 opens the second record, so the extra carries its title, not the first one's.
        row(records, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("贝多芬第九交响曲", ((RecordM) detail.getSerializableExtra("RECORD_MODEL")).getTitle_cn());

        row(list(R.id.layout_article, 3), 0).performClick();
        Intent article = nextStarted();
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        // The article's address, title and a target string naming where it was opened from travel
        // as three separate extras.
        assertEquals("https://articles.recordguide.example/wx/1", article.getStringExtra("WEB_URL"));
        assertEquals("黑胶入门：如何挑选第一张唱片", article.getStringExtra("WEB_TITLE"));
        assertEquals("target_weixin_article", article.getStringExtra("WEB_TARGET"));

        RecyclerView videos = list(R.id.layout_video, 3);
        assertEquals("古尔德演奏哥德堡变奏曲", text(videos.getChildAt(0), R.id.tv_video_title));
        row(videos, 2).performClick();
        Intent video = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("杜普蕾的大提琴", ((VideoM) video.getSerializableExtra("VIDEO_MODEL")).getTitle());

        // Each section has its own tv_all, so the label is searched inside that section.
        home.findViewById(R.id.layout_record_lp).findViewById(R.id.tv_all).performClick();
        Intent allLp = nextStarted();
        assertEquals(RecordSearchListActivity.class.getName(), allLp.getComponent().getClassName());
        assertEquals("lp", allLp.getStringExtra("media_type"));
        home.findViewById(R.id.layout_article).findViewById(R.id.tv_all).performClick();
        assertEquals(ArticleListActivity.class.getName(), started());
        home.findViewById(R.id.layout_video).findViewById(R.id.tv_all).performClick();
        assertEquals(VideoListActivity.class.getName(), started());
        home.findViewById(R.id.lin_go_search_edit).performClick();
        assertEquals(SearchEditActivity.class.getName(), started());
    }

    /** Taps the banner page that carries this tag image (one per content type). */
    private void tapBanner(ViewPager pager, int position, int tag) {
        // false jumps without animation; settle then lets the pager lay out the page and its
        // neighbours.
        pager.setCurrentItem(position, false);
        settle(100);
        // The pager also keeps neighbouring pages as children, so each child's tag image is
        // checked instead of assuming which child is at position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ImageView tagView = (ImageView) child.findViewById(R.id.iv_tag);
            // getCreatedFromResId gives the drawable resource the tag image was set from, which
            // marks the page's content type.
            if (shadowOf(tagView.getDrawable()).getCreatedFromResId() == tag) {
                child.performClick();
                return;
            }
        }
        // Reached when none of the laid-out pages carries the tag, which means the content type at
        // this position was not rendered.
        throw new AssertionError("no banner page with that tag");
    }

    @Test
    public void bannerPagesOpenByContentType() {
        ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.banner_view);
        // The ViewPager is taken as the banner's first child, so this depends on
        // ConvenientBanner's view layout.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // Four banner pages are expected, one for each content type tapped below.
        waitUntil(() -> banner.getVisibility() == View.VISIBLE && pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        tapBanner(pager, 0, R.drawable.img_tag_article);
        Intent news = nextStarted();
        assertEquals(NormalWebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("https://articles.recordguide.example/news/1", news.getStringExtra("WEB_URL"));
        // A banner opens a web page with a different WEB_TARGET from the one an article row uses.
        assertEquals("target_banner", news.getStringExtra("WEB_TARGET"));

        tapBanner(pager, 1, R.drawable.img_tag_wechatarticle);
        // The second banner also opens a web page; only its title is checked.
        assertEquals("黑胶入门", nextStarted().getStringExtra("WEB_TITLE"));

        tapBanner(pager, 2, R.drawable.img_tag_video);
        Intent video = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("古尔德演奏哥德堡变奏曲", ((VideoM) video.getSerializableExtra("VIDEO_MODEL")).getTitle());

        tapBanner(pager, 3, R.drawable.img_tag_tune);
        Intent tune = nextStarted();
        assertEquals(TracksDetailActivity.class.getName(), tune.getComponent().getClassName());
        // The tune id arrives as the string "1".
        assertEquals("1", tune.getStringExtra("TUNE_ID"));
    }
}
