/*
 * Searches for users by keyword in a paged pull-to-refresh list, and the class is marked
 * @Deprecated. onGenerate sets up the request, adapter and PageListLoader, and search reuses them
 * to apply a new keyword and refresh, so onGenerate must run before search. On a tap, the tapped
 * user's id is compared with the logged-in profile held by userCenter. The result chooses between
 * a tab switch and another user's detail page.
 */
package com.drarovan.musicbible.module.search.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.request.keyword.UserKeywordSearchRequest;
import com.drarovan.musicbible.common.widget.list.adapter.SearchUserAdapter;
import com.drarovan.musicbible.common.widget.holder.PageListLoader;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.user.UserOtherDetailActivity;

/**
 * Describe: 用户列表
 */
@Deprecated
public class SearchUserListFragment extends BaseSearchFragment {

    private UserKeywordSearchRequest userRequest;

    private SearchUserAdapter userAdapter;

    private PageListLoader<UserM> userList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_userlist;
    }

    @Override
    protected void onGenerate() {
        setupList();
    }

    private void setupList() {
        userRequest = new UserKeywordSearchRequest(keyword, this);
        userAdapter = new SearchUserAdapter(mContext);

        userList = new PageListLoader<>(listView, mSwipLayout, getActivity(), userRequest, userAdapter);
        userList.setEmptyTextRes(R.string.info_search_empty);
        userList.setEmptyImageRes(R.drawable.img_blank_search);

        userList.setItemClickListener(new PageListLoader.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // Tapping the logged-in user switches to the own profile tab instead of opening a detail page
                if (userCenter.getPersonal() != null && ((UserM) item).getId() == userCenter.getPersonal().getId()) {
                    ((BaseActivity) getActivity()).closeAllActivityWithOutMainActivity();
                    // The tab switch goes out as a broadcast with action action_switch_tab and an
                    // int extra current_index. It is sent after all activities other than the main
                    // one have been closed.
                    Intent intent = new Intent("action_switch_tab");
                    intent.putExtra("current_index", 3);
                    mContext.sendBroadcast(intent);
                } else {
                    // Any other user, or any user when no one is logged in, opens the detail page
                    // through needLoginStartActivity, with the id as a string.
                    needLoginStartActivity(UserOtherDetailActivity.createIntent(getContext(),
                            "" + ((UserM) item).getId()));
                }
            }
        });

    }

    public void search(String keyword) {
        // Repeats of a non-empty keyword are ignored. An empty stored keyword always takes the new
        // one and refreshes.
        if (TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
        } else if (this.keyword.equals(keyword)) {
            return;
        } else {
            this.keyword = keyword;
        }
        userRequest.setKeyword(keyword);
        userAdapter.setKeyword(keyword);
        userList.setRequester(userRequest);
        userList.refresh();
    }
}
