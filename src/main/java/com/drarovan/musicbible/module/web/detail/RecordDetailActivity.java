/*
 * Opens the record page of the web app from a whole RecordM carried in the intent. Every hook
 * reads that object back from the extra and takes the toolbar title, the id in the page address
 * and the image paths from it.
 */
package com.drarovan.musicbible.module.web.detail;

import android.content.Context;
import android.content.Intent;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.web.detail.base.BaseDetailActivity;
import com.drarovan.musicbible.module.web.detail.base.BaseWebAppInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 唱片详情: the record page of the web app, https://api.app-host.example/app/index.html#!/record/{id}.
 */
public class RecordDetailActivity extends BaseDetailActivity {

    /**
     * The model goes in as a Serializable extra under RECORD_MODEL. getRecord casts it back and
     * every hook below dereferences it, so the intent must carry a non-null model.
     */
    public static Intent createIntent(Context context, RecordM recordM) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("RECORD_MODEL", recordM);
        return intent;
    }

    /**
     * No field caches the model; each call reads the extra again.
     */
    private RecordM getRecord() {
        return (RecordM) getIntent().getSerializableExtra("RECORD_MODEL");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void onGenerate() {
        super.onGenerate();
        setTitle(getRecord().getTitle_cn());
    }

    @Override
    public String getTargetUrl() {
        return "https://api.app-host.example/app/index.html#!/record/" + getTargetId();
    }

    @Override
    public String getTargetId() {
        // The numeric id becomes text: id 7 gives "7", and the address ends in record/7.
        return String.valueOf(getRecord().getId());
    }

    /**
     * The record's image paths as the API gives them (not resolved to the image host).
     */
    @Override
    public List<String> getPic_uri() {
        List<String> pics = new ArrayList<>();
        // A record without images yields an empty list, not null; otherwise the URLs keep the
        // API's order.
        if (getRecord().getImages() != null) {
            for (RecordM.ImagesBean image : getRecord().getImages()) {
                pics.add(image.getUrl());
            }
        }
        return pics;
    }

    @Override
    public BaseWebAppInterface getJsInterface() {
        return null;
    }
}
