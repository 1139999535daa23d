/*
 * Searches for albums by keyword and lists paged results with pull-to-refresh. setupList, run from
 * onGenerate, wires one request, one adapter and one PageListLoader together. search then pushes
 * each new keyword into the request and the adapter before refreshing the loader, so it must not
 * be called before onGenerate. Tapping an album opens its detail page with the whole RecordM, and
 * scrolling broadcasts that the keyboard should close.
 */
package com.drarovan.musicbible.module.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.KeyboardBroadcaster;
import com.drarovan.musicbible.common.net.request.keyword.RecordKeywordSearchRequest;
import com.drarovan.musicbible.common.widget.list.adapter.RecordSearchAdapter;
import com.drarovan.musicbible.common.widget.holder.PageListLoader;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

/**
 * Describe: 专辑
 */
public class SearchRecordFragment extends BaseSearchFragment {

    private RecordKeywordSearchRequest recordRequest;

    private RecordSearchAdapter recordAdapter;

    private PageListLoader<RecordM> recordList;

    public static SearchRecordFragment newInstance() {
        SearchRecordFragment fragment = new SearchRecordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_record;
    }

    @Override
    protected void onGenerate() {
        setupList();
    }

    private void setupList() {
        // Built with the keyword the field holds at this point; search replaces it later.
        recordRequest = new RecordKeywordSearchRequest(keyword, this);
        recordAdapter = new RecordSearchAdapter(mContext);

        recordList = new PageListLoader<>(listView, mSwipLayout,
                getActivity(), recordRequest, recordAdapter);
        recordList.setEmptyTextRes(R.string.info_search_empty);
        recordList.setEmptyImageRes(R.drawable.img_blank_search);

        recordList.setItemClickListener(new PageListLoader.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                RecordM m = (RecordM) item;
                startActivity(RecordDetailActivity.createIntent(mContext, m));
            }
        });

        recordList.setScrollListener(new PageListLoader.OnScrollStateListener() {
            @Override
            public void onScrollStateChanged() {
                KeyboardBroadcaster.getInstance().broadcastDownKeyboard(mContext);
            }
        });
    }

    public void search(String keyword) {
        // A repeat of a non-empty keyword is skipped. An empty or null stored keyword always leads
        // to a refresh, even when the new keyword is empty too.
        if (TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
        } else if (this.keyword.equals(keyword)) {
            return;
        } else {
            this.keyword = keyword;
        }


        recordRequest.setKeyword(keyword);
        recordAdapter.setKeyword(keyword);
        // The same request object is handed back to the loader before the refresh is asked for.
        recordList.setRequester(recordRequest);
        recordList.refresh();
    }
}
