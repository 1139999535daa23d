/*
 * Holds a banner's title, image URL and site URL as three strings, each read and replaced through
 * its getter and setter without checks or URL parsing.
 */
package com.drarovan.musicbible.module.model.main.spectial_column;

import com.drarovan.musicbible.module.model.base.BaseM;

public class Banner3dM extends BaseM{

    private String Title;
    private String ImageUrl;
    private String SiteUrl;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getSiteUrl() {
        return SiteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        SiteUrl = siteUrl;
    }
}
