package com.drarovan.musicbible.module.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.event.EventModel;
import com.drarovan.musicbible.common.net.api.MessageApi;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.module.message.MessageCenterActivity;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.record.activity.RecordListActivity;
import com.drarovan.musicbible.module.setting.FeedBackActivity;
import com.drarovan.musicbible.module.setting.SettingActivity;
import com.drarovan.musicbible.module.user.UserInfoEditActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab. It shows the signed-in user's details and the unread-message icon, or a logged-out
 * placeholder.
 */
public class MeFragment extends BaseFragment{

  @BindView(R.id.toolbar_right_img) ImageView    mToolbarRightImg;
  @BindView(R.id.iv_avatar) CircleImageView iv_avatar;
  @BindView(R.id.tv_nickName) TextView tv_nickName;
  @BindView(R.id.tv_my_record) TextView tv_my_record;
  @BindView(R.id.tv_my_collection) TextView tv_my_collection;
  @BindView(R.id.tv_my_record_library) TextView tv_my_record_library;

  public static MeFragment newInstance() {
    MeFragment fragment = new MeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_me;
  }

  @Override protected void onGenerate() {
    setTitle("个人主页");
  }

  @Override public String getAnalyzePageName() {
    return "me";
  }

  /**
   * Registered only between onStart and onStop. Login and logout events posted while stopped are
   * not delivered, but onResume reloads the state anyway.
   */
  @Override public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so changes made on other screens appear when the user returns.
    loadUserInfo();
    if (userCenter != null && userCenter.isLoggedIn()){
      loadUnreadMessages();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventModel eventModel) {
    // Flags are compared as strings. Logout hides the message icon. Login reloads the unread
    // count, but only once the views are bound.
    if (eventModel.getFlag().equals("LOGOUT_EVENT_FLAG")) {
      mToolbarRightImg.setVisibility(View.GONE);
    } else if (eventModel.getFlag().equals("LOGIN_EVENT_FLAG")) {
      if (mToolbarRightImg != null) loadUnreadMessages();
    }
  }

  private void loadUnreadMessages() {
    mToolbarRightImg.setVisibility(View.VISIBLE);
    // The response is untyped and is parsed as an int through its string form. On a failed request
    // the icon keeps its previous image.
    MessageApi.getInstance().getUnreadCount(new Response.Listener() {
      @Override
      public void onResponse(Object unreadCount) {
        updateMessageIcon(Integer.valueOf(String.valueOf(unreadCount)));
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // to do nothing
      }
    }, this);
  }

  private void updateMessageIcon(int unreadCount) {
    // Any count above 0 shows the dotted icon.
    int iconRes = unreadCount > 0 ? R.drawable.ic_nav_message_black_dot : R.drawable.ic_nav_message_black;
    mToolbarRightImg.setImageResource(iconRes);
  }

  public void loadUserInfo() {
    if (userCenter != null && userCenter.isLoggedIn()) {
      UserApi.getInstance().getUserInfo(new Response.Listener<UserM>() {
        @Override
        public void onResponse(UserM response) {
          saveAndShowUser(response);
        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          NetErrorHandler.handleError(getActivity(), error);
        }
      }, this);
    } else {
      showLoggedOut();
    }
  }

  private void showLoggedOut() {
    if (mContext != null) {
      iv_avatar.setImageResource(R.drawable.img_account_default);
      mToolbarRightImg.setVisibility(View.GONE);
      tv_nickName.setText("未登录");
      tv_my_record.setText("");
      tv_my_collection.setText("");
      tv_my_record_library.setText("");

    }
  }

  /**
   * The user is stored in userCenter first, because showUserInfo reads from userCenter rather than
   * from the response.
   */
  private void saveAndShowUser(UserM user) {
    userCenter.saveKeepToken(user);
    showUserInfo();
  }

  private void showUserInfo() {
    UserM userM = userCenter.getPersonal();
    Glide.with(getContext())
        .load(UrlBuilder.resolveImageUrl(userM.getAvatar(), "diskCover"))
        .dontAnimate()
        .centerCrop()
        .placeholder(R.drawable.img_account_default)
        .into(iv_avatar);

    tv_nickName.setText(userM.getNickname() + "");
    // Each count is shown with a 张 suffix, e.g. 12 becomes "12张".
    tv_my_record.setText((userCenter.getPersonal().getPost_record_count()) + "张");
    tv_my_collection.setText((userCenter.getPersonal().getFavo_record_count()) +"张");
    tv_my_record_library.setText((userCenter.getPersonal().getHas_record_count())+"张");
  }

  @OnClick({
    R.id.rela_my_info, R.id.rela_my_record, R.id.rela_my_collection, R.id.rela_my_record_library,
    R.id.rela_my_setting, R.id.toolbar_right_img, R.id.rela_feed_back
  }) public void onViewClicked(View view){
    // Every click goes through checkNeedLogin first. When it returns true, nothing opens.
    if (checkNeedLogin()) {
      return;
    }
    switch (view.getId()) {
      case R.id.rela_feed_back:
        startActivity(FeedBackActivity.getStartIntent(mContext));
        break;
      case R.id.rela_my_info:
        startActivity(UserInfoEditActivity.getStartIntent(mContext));
        break;
      case R.id.rela_my_record:
        // The string key chooses which list RecordListActivity shows.
        startActivity(RecordListActivity.createIntent(getContext(), "record_mine"));
        break;
      case R.id.rela_my_collection:
        startActivity(RecordListActivity.createIntent(getContext(), "record_collection"));
        break;
      case R.id.rela_my_record_library:
        startActivity(RecordListActivity.createIntent(getContext(), "record_exist"));
        break;
      case R.id.rela_my_setting:
        startActivity(SettingActivity.getStartIntent(mContext));
        break;

      case R.id.toolbar_right_img:
        MessageCenterActivity.start(getActivity());
        break;
      default:
        break;
    }
  }
}
