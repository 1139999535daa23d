/*
 * A deprecated list screen that shows either a user's followers or the users they follow. The mode
 * and the user id come from the intent extras "user_type" and "user_id". A relation request and an
 * adapter are handed to PageListLoader, which drives pull-to-refresh and paging. Once the total is
 * known, the title shows the count and the empty-list text matching the mode is set. Tapping a row
 * opens that user's detail screen through needLoginStartActivity.
 */
package com.drarovan.musicbible.module.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.request.userlist.UserRelationListRequest;
import com.drarovan.musicbible.common.widget.list.adapter.NormalUserAdapter;
import com.drarovan.musicbible.common.widget.holder.PageListLoader;
import com.drarovan.musicbible.module.model.main.UserM;

@Deprecated
public class UserFollowListActivity extends BaseActivity {

    private SwipeRefreshLayout mSwipLayout;
    private ListView listView;
    private PageListLoader<UserM> listController;
    private String userId;
    private String userType;
    private UserRelationListRequest userListRequest;
    private NormalUserAdapter listAdapter;

    @Override
    protected void findViewByIDS() {
        mSwipLayout = myFindViewsById(R.id.id_swipe);
        listView = myFindViewsById(R.id.id_listview);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void onGenerate() {
        initArguments();
        initList();
    }

    private void initArguments() {
        userType = getIntent().getStringExtra("user_type");
        userId = getIntent().getStringExtra("user_id");

        // A switch on a null String throws, so the "user_type" extra must be present; values other
        // than the two cases leave the title unset.
        switch (userType) {
            case "user_follower":
                setTitle("粉丝");
                break;
            case "user_following":
                setTitle("关注");
                break;
        }

    }

    private void initList() {
        userListRequest = new UserRelationListRequest(userId, userType, this);
        listAdapter = new NormalUserAdapter(mContext);
        listController = new PageListLoader<>(listView, mSwipLayout, this, userListRequest, listAdapter);

        listController.refresh();
        listController.setTotalListener(new PageListLoader.OnTotalLoadedListener() {
            @Override
            public void onTotalLoaded(int count) {
                // Example: a total of 12 followers titles the screen "粉丝  (12)".
                switch (userType) {
                    case "user_follower":
                        setTitle("粉丝  (" + count + ")");
                        listController.setEmptyTextRes(R.string.info_follower_empty);
                        break;
                    case "user_following":
                        setTitle("关注  (" + count + ")");
                        listController.setEmptyTextRes(R.string.info_following_empty);
                        break;
                }
            }
        });

        //点击事件
        listController.setItemClickListener(new PageListLoader.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // Items arrive as Object and are cast to UserM; the id is turned into text by
                // concatenation for the detail intent.
                needLoginStartActivity(UserOtherDetailActivity.createIntent(mContext, ((UserM) item).getId() + ""));
            }
        });
    }
}
