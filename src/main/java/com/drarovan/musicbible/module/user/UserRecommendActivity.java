/*
 * Lists recommended users in a pull-to-refresh list with paging, driven by a PageListLoader that
 * joins the list view, the refresh layout, the request and the adapter. setupUserList relies on
 * findViewByIDS having already filled listView and swipeRefreshLayout, because it hands them to
 * the loader. Tapping a user whose id matches the signed-in profile broadcasts a switch to tab
 * index 3. Tapping any other user opens that user's detail page through needLoginStartActivity.
 */
package com.drarovan.musicbible.module.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.request.userlist.RecommendedUserRequest;
import com.drarovan.musicbible.common.widget.LoadingFooter;
import com.drarovan.musicbible.common.widget.list.adapter.ActivatedUserAdapter;
import com.drarovan.musicbible.common.widget.holder.PageListLoader;
import com.drarovan.musicbible.module.model.main.UserM;
import com.orhanobut.logger.Logger;

@Deprecated
public class UserRecommendActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private LoadingFooter loadingFooter;

    private ActivatedUserAdapter userAdapter;
    private RecommendedUserRequest userDataSource;
    private PageListLoader<UserM> userListLoader;

    @Override
    protected void findViewByIDS() {
        swipeRefreshLayout = myFindViewsById(R.id.id_swipe);
        listView = myFindViewsById(R.id.id_listview);
        loadingFooter = new LoadingFooter(mContext);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void onGenerate() {
        setupTitle();
        setupUserList();
    }

    private void setupTitle() {
        setTitle("查看全部推荐用户");
    }

    private void setupUserList() {
        userAdapter = new ActivatedUserAdapter(mContext);
        userAdapter.setCircleAvatar(true);
        userDataSource = new RecommendedUserRequest(this);
        userListLoader = new PageListLoader<UserM>(listView, swipeRefreshLayout, this, userDataSource, userAdapter);
        userListLoader.setEmptyTextRes(R.string.info_user_recommend_empty);
        // The first page is requested here, before the item click listener and the maximum count
        // are set.
        userListLoader.refresh();
        userListLoader.setItemClickListener(new PageListLoader.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {

                Logger.e("userid  " + ((UserM) obj).getId());
                // Because of the null check on the personal profile, a user without one always
                // goes to the detail branch.
                if (null != userCenter.getPersonal() && ((UserM) obj).getId() == userCenter.getPersonal().getId()) {
                    Logger.e("myuserid  " + userCenter.getPersonal().getId());
                    //跳转到我的页面
                    closeAllActivityWithOutMainActivity();
                    // The broadcast "action_switch_tab" with "current_index" 3 is sent only after
                    // closeAllActivityWithOutMainActivity has run.
                    Intent intent = new Intent("action_switch_tab");
                    intent.putExtra("current_index", 3);
                    mContext.sendBroadcast(intent);
                } else {
                    // The id is turned into a String with "" + because createIntent takes the user
                    // id as a String.
                    needLoginStartActivity(UserOtherDetailActivity.createIntent
                            (mContext, "" + ((UserM) obj).getId()));
                }

            }
        });
        userListLoader.setMaxCount(30);

    }
}
