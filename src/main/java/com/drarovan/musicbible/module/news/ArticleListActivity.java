/*
 * Shows a refreshing, paged list of articles by giving the base list screen its request, adapter,
 * layout manager, title, and empty-state text and image. Tablets get a two-column grid and phones
 * a single column. The list's side padding is set after the base setup to match the image widths
 * the adapter computes. Tapping an item opens its URL and title in the in-app web screen.
 */
package com.drarovan.musicbible.module.news;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListActivity;
import com.drarovan.musicbible.common.net.request.WeChatArticleRequest;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.WeChatArticleM;
import com.drarovan.musicbible.module.web.NormalWebActivity;

public class ArticleListActivity extends BaseRefreshListActivity {

    @Override
    protected void onItemClick(Object object) {
        // The base class hands over the tapped item as an Object; the cast holds because this
        // screen's adapter holds only WeChatArticleM items.
        openArticle((WeChatArticleM) object);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected PageRequest<WeChatArticleM> createPageRequest() {
        return new WeChatArticleRequest(this);
    }

    @Override
    protected DefaultFooterAdapter<WeChatArticleM> createAdapter() {
        return new ArticleListAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return isTablet() ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this);
    }

    protected void openArticle(WeChatArticleM article) {
        startActivity(NormalWebActivity.createIntent(this,
                article.getUrl(),
                article.getTitle(),
                "target_weixin_article"));
    }

    @Override
    protected String getTitleText() {
        return "推荐文章";
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.info_article_empty);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.img_blank_nothing;
    }

    @Override
    protected void onGenerate() {
        super.onGenerate();
        if (isTablet()) {
            // The 15dp sides pair with the adapter's tablet image width, which is the screen width
            // minus 50dp, halved: 15 + 15 of list padding plus 5 + 5 of item padding in each of
            // the two columns makes 50.
            getRecyclerView().setPadding(ScreenUtils.dp2px(15.0F), 0, ScreenUtils.dp2px(15.0F), 0);
        } else {
            // On phones, 5 + 5 of side padding accounts for the 10dp the adapter subtracts from
            // the screen width.
            getRecyclerView().setPadding(ScreenUtils.dp2px(5.0F), 0, ScreenUtils.dp2px(5.0F), 0);
        }
    }
}
