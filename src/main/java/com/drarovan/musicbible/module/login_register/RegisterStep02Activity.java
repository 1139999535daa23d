/*
 * Second registration screen, where the user fills in a profile with a nickname, a sex and an
 * avatar. The nickname starts from the value passed to createIntent and can be edited in a dialog,
 * and the two sex tabs set sex to "1" or "0". Tapping the avatar opens an image picker, and the
 * chosen file is uploaded through OssUploader; the returned url is kept in avatar and shown
 * through messageHandler. Save sends sex, avatar and nickName to UserApi and, on success, stores
 * the returned user and goes back. Storage permission is requested on start through
 * StoragePermissionHelper, which calls back into the package-private permission methods near the
 * end of the class.
 */
package com.drarovan.musicbible.module.login_register;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.OssUploader;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ApkInstallUtils;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.PermissionUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.model.main.UserM;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import permissions.dispatcher.PermissionRequest;

public class RegisterStep02Activity extends BaseActivity {

    //头像
    private ImageView avatarView;

    //昵称
    private TextView nicknameView;

    //男生
    private TextView maleTab;

    //女生
    private TextView femaleTab;

    //保存信息
    private TextView saveView;

    /**
     * Holds the dialog from the latest showNicknameDialog call, because its cancel button
     * dismisses the dialog through this field.
     */
    private AlertDialog nicknameDialog;

    //头像地址
    private String avatar = "";
    //昵称
    private String nickName = "音乐圣经";
    // 1 男  0 女
    private String sex = "1";

    @Override
    protected void findViewByIDS() {
        avatarView = myFindViewsById(R.id.iv_avatar);
        nicknameView = myFindViewsById(R.id.tv_nickname);
        //男生选中
        maleTab = myFindViewsById(R.id.tv_sex_male);
        //女生选中
        femaleTab = myFindViewsById(R.id.tv_sex_female);
        //完成
        saveView = myFindViewsById(R.id.tv_save);

    }

    /**
     * 获取跳转此页面的 intent
     *
     * @param context context
     * @return intent
     */
    public static Intent createIntent(Context context, String number) {
        // The number is carried as key_number, and initViews turns it into the starting nickname.
        Intent intent = new Intent(context, RegisterStep02Activity.class);
        intent.putExtra("key_number",number);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_perfect_infomation;
    }

    /**
     * Storage permission is asked for as soon as the screen opens, not on the first avatar tap;
     * the avatar tap still checks for a denial separately.
     */
    @Override
    protected void onGenerate() {
        //初始化界面
        initViews();
        //绑定一般的监听事件
        bindClickListeners();
        //绑定性别选项的监听事件
        bindSexListeners();
        //请求存储权限
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        // StoragePermissionHelper either reports an existing grant at once or asks the system, and
        // reports the answer later through onStoragePermissionGranted, onStoragePermissionDenied
        // or onStorageNeverAskAgain.
        StoragePermissionHelper.requestStoragePermission(this);
    }

    /**
     * 初始化标题和昵称
     */
    private void initViews() {
        setTitle("完善资料");
        saveView.setText("完成");
        // Replaces the default nickname with the key_number extra; if the intent has no such
        // extra, getStringExtra returns null and nickName stays null until the user edits it.
        nickName = getIntent().getStringExtra("key_number");
        nicknameView.setText(nickName);
    }

    /**
     * 绑定头像和完成的点击事件
     */
    private void bindClickListeners() {
        //头像
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When hasDeniedPermission reports the read permission as denied, the settings
                // dialog opens instead of the picker.
                if (PermissionUtils.hasDeniedPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showStoragePermissionDialog();
                } else {
                    ImageSelectorActivity.start(RegisterStep02Activity.this, 1, 2, true, true, true);
                }
            }
        });
        //将内容提交到服务器
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });
    }

    /**
     * 性别事件监听
     */
    private void bindSexListeners() {
        //选中男生
        maleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });
        //选中女生
        femaleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();
            }
        });
    }

    /**
     * 编辑昵称
     */
    public void userInfoClick(View view) {
        // Only the view with id rela_nickname is handled; any other view passed in falls through
        // the switch and nothing happens.
        switch (view.getId()) {
            case R.id.rela_nickname:
                showNicknameDialog();
                break;
        }
    }

    /**
     * 编辑昵称
     */
    public void showNicknameDialog() {
        View inputDialogView = LayoutInflater.from(this).inflate(
                R.layout.alertdialog_userinfo_edit, null);
        final EditText nicknameInput = (EditText) ViewUtils.findView(inputDialogView,
                R.id.et_user_info);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入昵称");
        // 将昵称设置到编辑框中,光标跳转到最后一个字符
        nicknameInput.setText(nickName);
        EditTextUtils.moveCursorToEnd(nicknameInput);
        builder.setView(inputDialogView);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The trimmed text replaces nickName and the label at once, but it reaches the
                // server only when save is pressed.
                nickName = EditTextUtils.getTextTrimmed(nicknameInput);
                nicknameView.setText(nickName);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the field assigned by create below; the button can only be
                // clicked after that assignment has run.
                nicknameDialog.dismiss();
            }
        });
        // Each call inflates a fresh layout and builds a new dialog, so this field is replaced
        // every time.
        nicknameDialog = builder.create();
        nicknameDialog.show();
    }

    /**
     * Marks male: sex becomes "1", the chosen tab gets the darker black_alpha60 colour and the
     * other is dimmed to black_alpha20; selectFemale mirrors this with "0".
     */
    private void selectMale() {
        sex = "1";
        maleTab.setTextColor(getResources().getColor(R.color.black_alpha60));
        femaleTab.setTextColor(getResources().getColor(R.color.black_alpha20));
    }

    private void selectFemale() {
        sex = "0";
        femaleTab.setTextColor(getResources().getColor(R.color.black_alpha60));
        maleTab.setTextColor(getResources().getColor(R.color.black_alpha20));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves everything as it is. Only request code 66 is handled. Its
        // outputList extra must hold at least one path, and only the first path is uploaded; a
        // null or empty list shows a toast and uploads nothing.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 66: {
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (images == null || images.size() == 0) {
                        ToastHelper.showToast("头像选择出问题，请重新选择");
                        return;
                    }
                    uploadAvatar(images.get(0));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 上传头像图片
     *
     * @param localPath localPath
     */
    private void uploadAvatar(String localPath) {
        // The key joins the user id and current millis with no separator, e.g. id 42 at 123456 ms
        // gives "app/avatar/42123456.jpg". The avatar field takes it only once the upload has
        // succeeded, so a save pressed meanwhile, or after a failure, keeps the previous avatar.
        String objectName = "app/avatar/" + userCenter.getPersonal().getId() + DateUtils.nowMillis() + ".jpg";
        // Each callback only posts message 1 or 2 to messageHandler, so the image load and the
        // toast run on the handler's thread; the success path writes avatar before posting, so the
        // handler sees the new value.
        OssUploader.getInstance().uploadFile(localPath, objectName, new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                avatar = url;
                messageHandler.sendEmptyMessage(1);

            }

            @Override
            public void onUploadFailure() {
                messageHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Created as an instance field, so it is bound to the looper of the thread that builds the
     * activity, which is the main thread.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Loads from the stored key, which onUploadSuccess has just set.
                    Glide.with(mContext)
                            .load(UrlBuilder.resolveImageUrl(avatar, "diskCover"))
                            .placeholder(R.drawable.img_account_default)
                            .error(R.drawable.img_account_default)
                            .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                            .into(avatarView);
                    break;
                case 2:
                    ToastHelper.showToast("上传图片失败，请检查网络");
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well after this callback.
            return false;
        }
    });

    /**
     * 将内容提交到服务器
     */
    private void saveUserInfo() {
        // On success the returned user is saved through userCenter.saveKeepToken and the screen
        // closes; on failure NetErrorHandler reports the error and the screen stays open for
        // another try.
        UserApi.getInstance().updateUserInfo(sex, avatar, nickName, "",
                new Response.Listener<UserM>() {
                    @Override
                    public void onResponse(UserM user) {
                        handleUserInfo(user);
                    }

                    public void handleUserInfo(UserM user) {
                        Logger.e("返回的数据  " + user.toJson());
                        ToastHelper.showToast("完善资料完成");
                        userCenter.saveKeepToken(user);
                        // 返回上一页
                        onBackPressed();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                },
                this);
    }

    /**
     * 存储授权相关
     */
    void onStoragePermissionGranted() {

    }

    /**
     * 处理权限请求提示
     *
     * @param request
     */
    void handlePermissionRequest(PermissionRequest request) {
        // Proceeds at once, so when a rationale is due the system asks again without showing any
        // explanation first.
        request.proceed();
    }

    /**
     * 授权权限失败后，提示
     */
    void onStoragePermissionDenied() {
        // A plain denial and a never-ask-again answer both end in the same dialog pointing to app
        // settings.
        showStoragePermissionDialog();
    }

    void onStorageNeverAskAgain() {
        showStoragePermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on after the superclass, so StoragePermissionHelper can map request
        // code 0 to the granted, denied or never-ask-again callback.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * 权限有问题，提示信息
     */
    private void showStoragePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("没有存储权限，APP将不能正常访问图库");

        // The negative button only closes the dialog.
        builder.setNegativeButton(getString(R.string.button_knowed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The positive button opens this app's settings page, where the permission can be granted
        // by hand.
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApkInstallUtils.openAppSettings(mContext);
            }
        });
        builder.show();
    }

}
