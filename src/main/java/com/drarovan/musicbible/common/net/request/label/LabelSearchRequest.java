/*
 * Loads pages of labels matching a string set through setLabel, handing it with string forms of
 * page and size, both listeners and the tag to SearchApi.getInstance().searchLabels.
 */
package com.drarovan.musicbible.common.net.request.label;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.LableM;

public class LabelSearchRequest extends PageRequest<LableM> {

    /**
     * Null until setLabel is called.
     */
    private String label;
    private Object mTag;

    public LabelSearchRequest(Object mTag) {
        this.mTag = mTag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<LableM>> success, Response.ErrorListener failure) {
        SearchApi.getInstance().searchLabels(label, "" + page, "" + pageSize, success, failure, mTag);
    }
}
