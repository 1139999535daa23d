/*
 * Read-only video model with id, title, playback url and cover_url. The field names keep their
 * underscores, and there are no setters.
 */
package com.drarovan.musicbible.module.model;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * 视频。Serializable（BaseM），可放进 Intent 传递
 */
public class VideoM extends BaseM {

    private int id;
    private String title;
    private String url;
    private String cover_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCover_url() {
        return cover_url;
    }
}
