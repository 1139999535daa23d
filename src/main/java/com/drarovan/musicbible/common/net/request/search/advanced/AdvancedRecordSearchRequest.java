/*
 * Runs an advanced record search page by page: the search info given at construction goes with
 * each load, along with string forms of page and size, both listeners and the tag, to
 * SearchApi.getInstance().advanceSearchRecords.
 */
package com.drarovan.musicbible.common.net.request.search.advanced;

import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.model.search.AdvanceSearchInfo;

public class AdvancedRecordSearchRequest extends PageRequest<RecordM> {
    private Object mTag;
    /**
     * Stored by reference, not copied, so the same object reaches every page call.
     */
    private AdvanceSearchInfo searchInfo;

    public AdvancedRecordSearchRequest(Object mTag, AdvanceSearchInfo info) {
        this.mTag = mTag;
        this.searchInfo = info;
    }

    @Override
    public void load(int page, int pageSize, Response.Listener<PageM<RecordM>> success, Response.ErrorListener failure) {
        SearchApi.getInstance().advanceSearchRecords(searchInfo, "" + page, "" + pageSize, success, failure, mTag);
    }
}
