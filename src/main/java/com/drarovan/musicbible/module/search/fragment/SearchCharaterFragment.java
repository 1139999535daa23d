/*
 * Searches for artists by keyword and shows paged results in a pull-to-refresh list. onGenerate
 * builds one request, one adapter and one PageListLoader around the views found by the base class.
 * search later changes the keyword on that same request and adapter and asks the loader to
 * refresh. search therefore needs onGenerate to have run, because the three fields are null until
 * then. Tapping a result opens the artist detail page, and any scroll state change broadcasts that
 * the keyboard should go down.
 */
package com.drarovan.musicbible.module.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.KeyboardBroadcaster;
import com.drarovan.musicbible.common.net.request.keyword.CharacterKeywordSearchRequest;
import com.drarovan.musicbible.common.role.ArtistType;
import com.drarovan.musicbible.common.widget.list.adapter.CharacterAdapter;
import com.drarovan.musicbible.common.widget.holder.PageListLoader;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;
import com.orhanobut.logger.Logger;

/**
 * Describe: 音乐人
 */
public class SearchCharaterFragment extends BaseSearchFragment {

    private CharacterKeywordSearchRequest characterRequest;

    private CharacterAdapter characterAdapter;

    private PageListLoader<CharacterM> characterList;


    public static SearchCharaterFragment newInstance() {
        SearchCharaterFragment fragment = new SearchCharaterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_charater;
    }

    @Override
    protected void onGenerate() {
        setupList();
    }

    private void setupList() {
        // The request starts with whatever keyword the field holds when onGenerate runs; later
        // searches change it through setKeyword.
        characterRequest = new CharacterKeywordSearchRequest(keyword, this);
        characterAdapter = new CharacterAdapter(mContext);

        characterList = new PageListLoader<>(listView, mSwipLayout,
                getActivity(), characterRequest, characterAdapter);
        characterList.setEmptyTextRes(R.string.info_search_empty);
        characterList.setEmptyImageRes(R.drawable.img_blank_search);

        characterList.setItemClickListener(new PageListLoader.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                CharacterM m = (CharacterM) item;
                String id = "" + m.getId();
                // The item's types string is parsed as an int for the detail intent; a non-numeric
                // value throws NumberFormatException.
                int type = Integer.parseInt(m.getTypes());
                Logger.e("id为  " + id + "  类型   " + ArtistType.COMPOSE.getType());
                startActivity(CharacterDetailActivity.createIntent(mContext, id, type));
            }
        });

        characterList.setScrollListener(new PageListLoader.OnScrollStateListener() {
            @Override
            public void onScrollStateChanged() {
                KeyboardBroadcaster.getInstance().broadcastDownKeyboard(mContext);
            }
        });
    }

    public void search(String keyword) {
        // An empty or null stored keyword always takes the new one, so search("") refreshes on
        // every call. A non-empty keyword equal to the new one returns early: "jazz" then "jazz"
        // refreshes once.
        if (TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
        } else if (this.keyword.equals(keyword)) {
            return;
        } else {
            this.keyword = keyword;
        }

        characterRequest.setKeyword(keyword);
        characterAdapter.setKeyword(keyword);
        characterList.setRequester(characterRequest);
        characterList.refresh();
    }
}
