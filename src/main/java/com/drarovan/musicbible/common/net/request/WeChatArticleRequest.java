/*
 * Adapts HomeApi's WeChat article listing to the PageRequest contract, passing the constructor's
 * tag along with every page load.
 */
package com.drarovan.musicbible.common.net.request;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.HomeApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.WeChatArticleM;

public class WeChatArticleRequest extends PageRequest<WeChatArticleM>{

    private Object mTag;
    public WeChatArticleRequest(Object pTag) {
        this.mTag = pTag;
    }

    @Override
    public void load(int pPageNo, int pPageSize, Response.Listener<PageM<WeChatArticleM>> pListener, Response.ErrorListener errorListener) {
        // Unlike the RecordApi-backed requests, page number and size are passed as ints with no
        // string conversion.
        HomeApi.getInstance().getWeChatArticles(pPageNo, pPageSize,pListener,errorListener,mTag);
    }

}
