/*
 * WeChat article model: link, title and a list of image URL wrappers.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

import java.io.Serializable;
import java.util.List;

/**
 * 微信文章
 */
public class WeChatArticleM extends BaseM {

    private String url;
    private String title;
    private List<ImagesBean> images;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * The nested class is Serializable on its own, so the images list can be serialised together
     * with the article.
     */
    public static class ImagesBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
