/*
 * Searches videos page by page, handing the page number and size as ints, the current keyword,
 * both listeners and the tag to VideoApi.getInstance().searchVideos.
 */
package com.drarovan.musicbible.common.net.request.video;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.VideoApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.VideoM;
import com.drarovan.musicbible.module.model.base.PageM;

public class VideoListRequest extends PageRequest<VideoM> {
    private Object tag;
    /**
     * Null until setKeyword is called; load reads it each time, so a change applies to the pages
     * loaded after it.
     */
    private String keyword;

    public VideoListRequest(Object tag) {
        this.tag = tag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<VideoM>> success, Response.ErrorListener failure) {
        VideoApi.getInstance().searchVideos(page, pageSize, keyword, success, failure, tag);
    }
}
