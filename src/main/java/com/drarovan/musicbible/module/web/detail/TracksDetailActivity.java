/*
 * Opens the tune page of the web app: start builds and fires an intent carrying the tune id, and
 * the hooks read that id back to form the page address.
 */
package com.drarovan.musicbible.module.web.detail;

import android.content.Context;
import android.content.Intent;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.web.detail.base.BaseDetailActivity;
import com.drarovan.musicbible.module.web.detail.base.BaseWebAppInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲目详情: the tune page of the web app, https://api.app-host.example/app/index.html#!/tune/{id}.
 */
public class TracksDetailActivity extends BaseDetailActivity {

    /**
     * Starts the screen itself instead of returning an intent, so callers add no extras or flags.
     * No name is passed and onGenerate is not overridden, so the title is whatever the base class
     * sets.
     */
    public static void start(Context context, String tuneId) {
        Intent intent = new Intent(context, TracksDetailActivity.class);
        intent.putExtra("TUNE_ID", tuneId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail;
    }

    @Override
    public String getTargetUrl() {
        return "https://api.app-host.example/app/index.html#!/tune/" + getTargetId();
    }

    @Override
    public String getTargetId() {
        return getIntent().getStringExtra("TUNE_ID");
    }

    @Override
    public List<String> getPic_uri() {
        return new ArrayList<>();
    }

    @Override
    public BaseWebAppInterface getJsInterface() {
        return null;
    }
}
