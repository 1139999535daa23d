/*
 * Searches for tracklists by keyword and shows paged results in a pull-to-refresh list. onGenerate
 * calls setupList to create the request, adapter and PageListLoader from the base class views.
 * search later reuses all three to change the keyword and refresh, so onGenerate must have run
 * first. A tap opens the tracklist detail page by id, and scroll state changes broadcast that the
 * keyboard should go down.
 */
package com.drarovan.musicbible.module.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.KeyboardBroadcaster;
import com.drarovan.musicbible.common.net.request.keyword.TracklistKeywordSearchRequest;
import com.drarovan.musicbible.common.widget.list.adapter.TracklistSearchAdapter;
import com.drarovan.musicbible.common.widget.holder.PageListLoader;
import com.drarovan.musicbible.module.model.main.TracklistM;
import com.drarovan.musicbible.module.web.detail.TracksDetailActivity;

public class SearchTracksFragment extends BaseSearchFragment {

    private TracklistKeywordSearchRequest tracksRequest;

    private TracklistSearchAdapter tracksAdapter;

    private PageListLoader<TracklistM> tracksList;

    public static SearchTracksFragment newInstance() {
        SearchTracksFragment fragment = new SearchTracksFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_tracklist;
    }

    @Override
    protected void onGenerate() {
        setupList();
    }

    private void setupList() {
        tracksRequest = new TracklistKeywordSearchRequest(keyword, this);
        tracksAdapter = new TracklistSearchAdapter(mContext);

        tracksList = new PageListLoader<>(listView, mSwipLayout,
                getActivity(), tracksRequest, tracksAdapter);
        tracksList.setEmptyTextRes(R.string.info_search_empty);
        tracksList.setEmptyImageRes(R.drawable.img_blank_search);

        tracksList.setItemClickListener(new PageListLoader.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                TracklistM m = (TracklistM) item;
                // The id is passed in its decimal string form, so 42 becomes "42".
                TracksDetailActivity.start(getActivity(), "" + m.getId());
            }
        });

        tracksList.setScrollListener(new PageListLoader.OnScrollStateListener() {
            @Override
            public void onScrollStateChanged() {
                // Any scroll state change reported by the loader broadcasts that the keyboard
                // should go down.
                KeyboardBroadcaster.getInstance().broadcastDownKeyboard(mContext);
            }
        });
    }

    public void search(String keyword) {
        // A null or empty stored keyword takes the new value. An equal non-empty keyword returns
        // without reloading, and any other value replaces it. For example, "rock" then "pop"
        // refreshes twice.
        if (TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
        } else if (this.keyword.equals(keyword)) {
            return;
        } else {
            this.keyword = keyword;
        }
        tracksRequest.setKeyword(keyword);
        tracksAdapter.setKeyword(keyword);
        tracksList.setRequester(tracksRequest);
        tracksList.refresh();
    }
}
