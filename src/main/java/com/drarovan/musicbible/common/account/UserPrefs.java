/*
 * Stores the user's data as Gson JSON in the musicbible SharedPreferences under two keys: a public
 * record (UserSharePre) and a personal record (UserM) that holds the token. The user counts as
 * logged in when a personal record is stored, and clearUser removes both records. forceLogout
 * closes every activity and opens MainActivity with the login screen on top. It clears the stored
 * user and the push alias, then shows a token-expired toast.
 */
package com.drarovan.musicbible.common.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.util.PushUtils;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.login_register.LoginActivity;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.sharepreferences.UserSharePre;
import com.google.gson.Gson;

/**
 * 关于用户相关的管理
 */
public class UserPrefs {

  private static volatile UserPrefs instance;

  private UserPrefs(){

  }

  public static UserPrefs getInstance() {
    if (instance == null) {
      synchronized (UserPrefs.class) {
        if (instance == null) {
          instance = new UserPrefs();
        }
      }
    }
    return instance;
  }


  public UserSharePre getSharePre(){
    SharedPreferences sp = AppData.getContext().getSharedPreferences("musicbible",Context.MODE_PRIVATE);
    // A missing key reads as an empty string, and that is returned as null.
    String json = sp.getString("sp_user_public_2.1.1","");
    if (json.equals("")){
      return null;
    }else{
      Gson gson = new Gson();
      return gson.fromJson(json,UserSharePre.class);
    }
  }

  public void saveSharePre(UserSharePre sharePre){
    SharedPreferences sp = AppData.getContext().getSharedPreferences("musicbible",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    Gson gson = new Gson();
    editor.putString("sp_user_public_2.1.1",gson.toJson(sharePre));
    // commit writes synchronously; its boolean result is ignored.
    editor.commit();
  }

  public void clearSharePre(){
    SharedPreferences sp = AppData.getContext().getSharedPreferences("musicbible",Context.MODE_PRIVATE);
    sp.edit().remove("sp_user_public_2.1.1").commit();
  }

  public void clearPersonal(){
    SharedPreferences sp = AppData.getContext().getSharedPreferences("musicbible",Context.MODE_PRIVATE);
    sp.edit().remove("sp_user_personal_2.1.1").commit();
  }

  public void savePersonal(UserM userM){
    SharedPreferences sp = AppData.getContext().getSharedPreferences("musicbible",Context.MODE_PRIVATE);
    sp.edit().putString("sp_user_personal_2.1.1",new Gson().toJson(userM)).commit();
  }

  public UserM getPersonal(){
    SharedPreferences sp = AppData.getContext().getSharedPreferences("musicbible",Context.MODE_PRIVATE);
    String json = sp.getString("sp_user_personal_2.1.1","");
    // TextUtils.isEmpty treats both null and an empty string as no stored user.
    if (TextUtils.isEmpty(json)){
      return null;
    }else{
      Gson gson = new Gson();
      return gson.fromJson(json,UserM.class);
    }
  }

  /**
   * Needs a stored personal record; without one, getPersonal returns null and this call throws.
   */
  public String getToken(){
    return getPersonal().getToken();
  }

  public void clearUser(){
    clearPersonal();
    clearSharePre();
  }

  public boolean isLoggedIn(){
    return getPersonal() != null;
  }

  /**
   * Replaces the stored record with userM but keeps the old token. This also needs an existing
   * record, or it throws.
   */
  public void saveKeepToken(UserM userM){
    userM.setToken(getPersonal().getToken());
    savePersonal(userM);
  }

  public void forceLogout(Context context) {
    // An Activity that is not a BaseActivity makes the cast below throw. A non-Activity context
    // skips the logout and gets only the toast.
    if(context instanceof Activity){
      BaseActivity baseActivity = (BaseActivity)context;
      // All activities are closed, then MainActivity is started and the login screen on top of it.
      baseActivity.closeAllActivity();
      baseActivity.startActivity(MainActivity.createIntent(context));
      // Login is opened with mode 2, and the slide animation below animates its entry.
      baseActivity.startActivity(LoginActivity.newIntent(baseActivity, 2));
      baseActivity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
      UserPrefs.getInstance().clearUser();
      PushUtils.setAlias("", context.getApplicationContext());
    }
    // Shown whether or not the logout steps ran.
    ToastHelper.showToast(AppData.getContext().getString(R.string.info_token_expire));
  }

}
