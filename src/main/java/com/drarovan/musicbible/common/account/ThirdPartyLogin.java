/*
 * Runs a ShareSDK user-info request for a given platform and turns its outcome into messages for
 * the caller's Handler.Callback through UIHandler. Success sends what 2 with the platform as obj,
 * cancel sends 3, and error sends 4. login clears any stored authorization first, then requests
 * the user's info.
 */
package com.drarovan.musicbible.common.account;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class ThirdPartyLogin {

  private Handler.Callback callback;

  PlatformActionListener listener = new PlatformActionListener() {
    @Override public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
      // Only ACTION_USER_INFOR results are forwarded; other actions are ignored here.
      if (action == Platform.ACTION_USER_INFOR) {
        Logger.e("第三方登陆 成功");
        Message msg = new Message();
        msg.what = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
      }
    }

    @Override public void onCancel(Platform platform, int action) {
      if (action == Platform.ACTION_USER_INFOR) {
        Logger.e("第三方登陆  取消");
        UIHandler.sendEmptyMessage(3, callback);
      }
    }

    @Override public void onError(Platform platform, int action, Throwable throwable) {
      if (action == Platform.ACTION_USER_INFOR) {
        Logger.e("第三方登陆  错误");
        UIHandler.sendEmptyMessage(4, callback);
      }
      // Printed for every error, including actions that are not forwarded.
      throwable.printStackTrace();
    }
  };

  public ThirdPartyLogin(Handler.Callback callback) {
    this.callback = callback;
  }

  public void login(Platform platform) {
    if (platform.isValid()) {
      // Removes the stored account so the user is authorized again instead of reusing an old
      // session.
      platform.removeAccount();
    }
    platform.setPlatformActionListener(listener);
    platform.SSOSetting(false);
    // A null account asks for the current user's own info, and that result comes back as
    // ACTION_USER_INFOR.
    platform.showUser(null);
  }

}
