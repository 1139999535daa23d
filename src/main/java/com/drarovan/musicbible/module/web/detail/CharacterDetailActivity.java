/*
 * Opens the artist page of the web app inside the shared detail screen. A caller builds the intent
 * with createIntent. The BaseDetailActivity hooks below then read the id and name back out of that
 * intent to form the page address and the toolbar title.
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
 * 音乐家详情: the artist page of the web app, https://api.app-host.example/app/index.html#!/artist/{id}.
 * The artist type (0 composer, 1 artist, -1 unknown) travels with the intent; the page is the same.
 */
public class CharacterDetailActivity extends BaseDetailActivity {

    public static Intent createIntent(Context context, String id, int artistType) {
        Intent intent = new Intent(context, CharacterDetailActivity.class);
        intent.putExtra("CHARACTER_ID", id);
        intent.putExtra("ARTIST_TYPE", artistType);
        return intent;
    }

    /**
     * Same intent plus a display name. Intents from the three-argument overload carry no name, so
     * onGenerate passes null to setTitle.
     */
    public static Intent createIntent(Context context, String id, int artistType, String name) {
        Intent intent = createIntent(context, id, artistType);
        intent.putExtra("CHARACTER_NAME", name);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void onGenerate() {
        super.onGenerate();
        setTitle(getIntent().getStringExtra("CHARACTER_NAME"));
    }

    @Override
    public String getTargetUrl() {
        // The id is appended unencoded after the hash route, so id "42" gives an address ending in
        // artist/42.
        return "https://api.app-host.example/app/index.html#!/artist/" + getTargetId();
    }

    @Override
    public String getTargetId() {
        return getIntent().getStringExtra("CHARACTER_ID");
    }

    @Override
    public List<String> getPic_uri() {
        // A new empty list on each call: artist pages offer no pictures here.
        return new ArrayList<>();
    }

    @Override
    public BaseWebAppInterface getJsInterface() {
        return null;
    }
}
