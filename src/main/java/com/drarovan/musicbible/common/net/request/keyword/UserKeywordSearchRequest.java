/*
 * Searches users one page at a time, handing the keyword, the page and size as strings, both
 * listeners and the tag to SearchApi.getInstance().searchUsers; the class is marked deprecated.
 */
package com.drarovan.musicbible.common.net.request.keyword;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.UserM;

@Deprecated
public class UserKeywordSearchRequest extends PageRequest<UserM> {

    private String keyword;
    private Object mTag;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public UserKeywordSearchRequest(String keyword, Object mTag) {
        this.keyword = keyword;
        this.mTag = mTag;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<UserM>> success, Response.ErrorListener failure) {
        // Reads keyword at call time, so the latest setKeyword value is the one used.
        SearchApi.getInstance().searchUsers(keyword, "" + page, "" + pageSize, success, failure, mTag);
    }
}
