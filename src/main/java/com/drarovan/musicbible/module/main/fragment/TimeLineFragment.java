/*
 * Shows a paged, refreshable feed of timeline entries in the base list fragment, loaded through
 * TimeLineRequest and drawn by TimelineAdapter. Tapping a row opens the record detail screen for
 * that entry's record. Tapping the avatar either broadcasts a switch to tab index 3 when the
 * creator is the signed-in user, or opens the other user's profile. Tablets get a two-column grid
 * and other devices a single column.
 */
package com.drarovan.musicbible.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseRefreshListFragment;
import com.drarovan.musicbible.common.net.request.TimeLineRequest;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.main.adapter.TimelineAdapter;
import com.drarovan.musicbible.module.model.main.TimeLineM;
import com.drarovan.musicbible.module.user.UserOtherDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

public class TimeLineFragment extends BaseRefreshListFragment<TimeLineM> {
    public TimeLineFragment() {
    }

    public static TimeLineFragment newInstance() {
        TimeLineFragment fragment = new TimeLineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onItemClick(TimeLineM item) {
        handleItem(item);
    }

    @Override
    protected PageRequest<TimeLineM> createPageRequest() {
        return new TimeLineRequest(this);
    }

    @Override
    protected DefaultFooterAdapter<TimeLineM> createAdapter() {
        TimelineAdapter adapter = new TimelineAdapter(getContext());
        adapter.setOnItemClickListener(new TimelineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TimeLineM timelineM) {
                openRecordDetail(timelineM);
            }

            @Override
            public void onAvatarClick(TimeLineM timelineM, View avatarView) {
                onCreatorClicked(timelineM, avatarView);
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // On a tablet, each row of the grid holds two entries side by side.
        return isTablet() ?
                new GridLayoutManager(getContext(), 2)
                : new LinearLayoutManager(getContext());
    }

    protected void handleItem(TimeLineM item) {

    }

    @Override
    protected String getTitleText() {
        return "动态";
    }

    /**
     * Nothing happens when needLogin returns true. Otherwise the creator id on the entry's record
     * is compared with the signed-in user's id. On a match, every activity except the main one is
     * closed and action_switch_tab is broadcast with current_index 3. On a mismatch, the profile
     * of getCreator() opens, and nothing opens if the entry has no creator.
     */
    private void onCreatorClicked(TimeLineM timeLineM, View clickView) {
        if (!((BaseActivity)getActivity()).needLogin()) {
            // 点自己的头像，跳转用户中心
            if (userCenter.getPersonal() != null && timeLineM.getRecord().getCreator_id() == userCenter.getPersonal().getId()) {
                ((BaseActivity)getActivity()).closeAllActivityWithOutMainActivity();
                Intent intent = new Intent("action_switch_tab");
                intent.putExtra("current_index", 3);
                mContext.sendBroadcast(intent);
            } else {
                if (timeLineM.getCreator() != null) {
                    // The creator id is turned into text by concatenating it with an empty string,
                    // because createIntent takes the id as a String.
                    startActivity(UserOtherDetailActivity.createIntent(getContext(), timeLineM.getCreator().getId() + ""));
                }
            }
        }
    }

    private void openRecordDetail(TimeLineM timeLineM) {
        // The entry's record is passed to the detail screen, not the timeline entry itself.
        startActivity(RecordDetailActivity.createIntent(mContext, timeLineM.getRecord()));
    }
}
