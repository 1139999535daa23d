package com.drarovan.musicbible.common.net.error;

import android.text.TextUtils;

/**
 * 媒体和图片地址拼接
 */
public class UrlBuilder {

    private static final String MEDIA_PREFIX = "http://hifimedia.oss-cn-hangzhou.aliyuncs.com";
    private static final String IMAGE_PREFIX = "http://hifiimg.img-cn-hangzhou.aliyuncs.com";

    /**
     * These size names are accepted by resolveImageUrl, and each one is also the style suffix
     * written after "@!".
     */
    private static final String RECORD_ORIGIN = "recordOrigin";
    private static final String THUMBNAIL = "thumbnail";
    private static final String ORIGIN = "origin";
    private static final String WATER_MARK = "watermark";
    private static final String DISK_COVER = "diskCover";

    public static String resolveMediaUrl(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) return null;
        if (mediaUrl.startsWith("http://") || mediaUrl.startsWith("https://")) return mediaUrl;
        // A missing leading slash is added so that host and path join correctly. For example,
        // "songs/a.mp3" becomes MEDIA_PREFIX + "/songs/a.mp3".
        if ('/' != mediaUrl.charAt(0)) mediaUrl = '/' + mediaUrl;
        return MEDIA_PREFIX + mediaUrl;
    }

    public static String resolveImageUrl(String imgUrl,String imgSize) {
        if (TextUtils.isEmpty(imgUrl)) return null;
        if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) return imgUrl;
        if ('/' != imgUrl.charAt(0)) imgUrl = '/' + imgUrl;

        // imgSize must equal one of the five constants exactly. For example, "covers/a.jpg" with
        // THUMBNAIL yields IMAGE_PREFIX + "/covers/a.jpg@!thumbnail".
        switch (imgSize) {
            case RECORD_ORIGIN:
                imgUrl = IMAGE_PREFIX + imgUrl + "@!recordOrigin";
                break;
            case  THUMBNAIL:
                imgUrl = IMAGE_PREFIX + imgUrl + "@!thumbnail";
                break;
            case  ORIGIN:
                imgUrl = IMAGE_PREFIX + imgUrl + "@!origin";
                break;
            case  WATER_MARK:
                imgUrl = IMAGE_PREFIX + imgUrl + "@!watermark";
                break;

            case  DISK_COVER:
                imgUrl = IMAGE_PREFIX + imgUrl + "@!diskCover";
                break;
        }
        return imgUrl;
    }
}
