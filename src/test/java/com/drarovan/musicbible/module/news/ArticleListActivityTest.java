/*
 * Launches the recommended-articles list directly, waits for its rows, and checks that tapping row
 * 0 starts the generic web screen with the article's URL, title and target tag as string extras.
 */
package com.drarovan.musicbible.module.news;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J46: recommended articles, a row opens the article page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {

    @Test
    public void listsArticlesByWeightAndARowOpensTheArticle() {
        // HomeFragment starts it by class
        ArticleListActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class));
        assertEquals("推荐文章", text(activity, R.id.toolbar_title_center));
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.id_recycler_view);
        // The adapter count is polled because rows arrive from the server after launch.
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        row(rv, 0).performClick();
        Intent page = nextStarted();
        assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
        // Row 0 is expected to be the article the server ranks first.
        assertEquals("https://articles.recordguide.example/wx/1", page.getStringExtra("WEB_URL"));
        assertEquals("黑胶入门：如何挑选第一张唱片", page.getStringExtra("WEB_TITLE"));
        // The target is passed to the web screen as a fixed tag string.
        assertEquals("target_weixin_article", page.getStringExtra("WEB_TARGET"));
    }
}
