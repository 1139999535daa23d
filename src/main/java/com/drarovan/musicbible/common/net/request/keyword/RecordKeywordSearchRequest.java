/*
 * Searches records one page at a time, handing the current keyword, string forms of page and size,
 * both listeners and the tag to SearchApi.getInstance().searchRecords.
 */
package com.drarovan.musicbible.common.net.request.keyword;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

public class RecordKeywordSearchRequest extends PageRequest<RecordM> {
    private String keyword;
    private Object mTag;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public RecordKeywordSearchRequest(String keyword, Object mTag) {
        this.keyword = keyword;
        this.mTag = mTag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<RecordM>> success, Response.ErrorListener failure) {
        // Concatenation turns page 1 and size 10 into "1" and "10"; the keyword is read here, so a
        // setKeyword call changes the pages loaded after it.
        SearchApi.getInstance().searchRecords(keyword, "" + page, "" + pageSize, success, failure, mTag);
    }
}
