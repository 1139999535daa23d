/*
 * Read-only home carousel item: its kind, link, title, cover image, and nested VideoM and TuneM
 * objects.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.VideoM;
import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * 首页轮播图
 */
public class BannerM extends BaseM {

    /**
     * 0 文章，1 微信文章，2 视频，3 作品
     */
    private int content_type;
    private String url;
    private String title;
    private String cover_url;
    /**
     * video and tune hold whole nested models, not ids.
     */
    private VideoM video;
    private TuneM tune;

    public int getContent_type() {
        return content_type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public VideoM getVideo() {
        return video;
    }

    public TuneM getTune() {
        return tune;
    }
}
