package com.drarovan.musicbible.module.web;

import android.content.Context;
import android.content.Intent;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.web.detail.base.BaseDetailActivity;
import com.drarovan.musicbible.module.web.detail.base.BaseWebAppInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain web page: loads the URL it is given and shows the title in the toolbar.
 */
public class NormalWebActivity extends BaseDetailActivity {

    /**
     * The keys "WEB_URL" and "WEB_TITLE" must match the ones getTargetUrl and onGenerate read
     * back.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", title);
        return intent;
    }

    /**
     * target: where the page comes from ("target_banner", "target_weixin_article").
     */
    public static Intent createIntent(Context context, String url, String title, String target) {
        // Builds on the two-argument intent, so the target only adds the "WEB_TARGET" extra.
        // Nothing in this class reads it.
        Intent intent = createIntent(context, url, title);
        intent.putExtra("WEB_TARGET", target);
        return intent;
    }

    /**
     * Only the user agreement passes the flag (false); nothing in the sources shows what it
     * changes, so the page is the same.
     */
    public static Intent createIntent(Context context, String url, String title, boolean flag) {
        return createIntent(context, url, title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void onGenerate() {
        super.onGenerate();
        // If the intent carries no title, this passes null.
        setTitle(getIntent().getStringExtra("WEB_TITLE"));
    }

    @Override
    public String getTargetUrl() {
        return getIntent().getStringExtra("WEB_URL");
    }

    @Override
    public String getTargetId() {
        // The URL doubles as the id, because a plain page has no id of its own.
        return getTargetUrl();
    }

    @Override
    public List<String> getPic_uri() {
        // A new empty list on every call, because a plain page has no pictures.
        return new ArrayList<>();
    }

    @Override
    public BaseWebAppInterface getJsInterface() {
        return null;
    }
}
