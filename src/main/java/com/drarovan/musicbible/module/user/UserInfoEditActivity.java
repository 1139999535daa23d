/*
 * Edits the signed-in user's nickname, gender and avatar. loadUserInfo copies the stored profile
 * into working fields and views. Clicks then change those fields: the nickname through an input
 * dialog, the gender through two text toggles, and the avatar by picking an image. The picked
 * image comes back in onActivityResult and is uploaded to object storage, and its key replaces the
 * avatar field. Nothing reaches the server until saveUserInfo sends the fields, stores the
 * returned user and closes the screen.
 */
package com.drarovan.musicbible.module.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.model.main.UserM;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.yongchun.library.view.ImageSelectorActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class UserInfoEditActivity extends BaseActivity
{
    @BindView(R.id.toolbar_btn_back)
    ImageView mToolbarBtnBack;
    @BindView(R.id.toolbar_title_center)
    TextView mToolbarTitleCenter;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.layout_nickname)
    RelativeLayout mLayoutNickname;
    @BindView(R.id.layout_gender)
    RelativeLayout mLayoutGender;
    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, UserInfoEditActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    /**
     * Selects which field showEditDialog fills and writes back: 0 for the nickname, 1 for the
     * address.
     */
    private int editType = 0;
    /**
     * Working copies of the profile, sent only by saveUserInfo. gender holds "1", "0" or whatever
     * the stored profile had, and avatar holds the storage key, not the display URL.
     */
    private String nickName, avatar, gender, address;
    /**
     * Kept as a field so the negative button's listener can dismiss the dialog that is created
     * after it.
     */
    private AlertDialog editDialog;

    @Override
    protected void onGenerate() {
        setTitle("编辑资料");
        loadUserInfo();
    }

    private void loadUserInfo() {
        UserM userM = userCenter.getPersonal();
        nickName = userM.getNickname();
        avatar = userM.getAvatar();
        gender = userM.getGender();

        // "1" shows as male and any other set gender as female (selectFemale sets the gender field
        // to "0"). An unset gender selects neither and stays unset, so saving does not send it.
        if ("1".equals(userM.getGender())) {
            selectMale();
        } else if (!TextUtils.isEmpty(userM.getGender())) {
            selectFemale();
        }

        // With no nickname, the layout's own text stays in place and is dimmed to the faint color
        // instead of being replaced.
        if (TextUtils.isEmpty(nickName)) {
            mTvNickname.setTextColor(getResources().getColor(R.color.black_alpha20));
        } else {
            mTvNickname.setText(nickName);
        }

        // The stored avatar value is resolved to a loadable URL with the "diskCover" option, and
        // the default account image shows while it loads.
        Glide.with(this)
                .load(UrlBuilder.resolveImageUrl(avatar, "diskCover"))
                .placeholder(R.drawable.img_account_default)
                .dontAnimate()
                .centerCrop()
                .into(mIvAvatar);

    }

    /**
     * Sets the field and shows the choice by color: the selected option gets the darker
     * black_alpha60 and the other the faint black_alpha20. selectFemale mirrors this with "0".
     */
    private void selectMale() {
        gender = "1";
        mTvMale.setTextColor(getResources().getColor(R.color.black_alpha60));
        mTvFemale.setTextColor(getResources().getColor(R.color.black_alpha20));
    }

    private void selectFemale() {
        gender = "0";
        mTvFemale.setTextColor(getResources().getColor(R.color.black_alpha60));
        mTvMale.setTextColor(getResources().getColor(R.color.black_alpha20));
    }

    //-----------------------------------------------------------------------------
    //编辑昵称和地址

    public void showEditDialog() {
        // Inflated with a null parent because the dialog becomes the view's container through
        // setView.
        View text_entry = LayoutInflater.from(this).inflate(R.layout.alertdialog_userinfo_edit, null);
        final EditText inputEdit = (EditText) ViewUtils.findView(text_entry, R.id.et_user_info);

        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoEditActivity.this);
        switch (editType) {
            case 0:
                builder.setTitle("请输入昵称");
                inputEdit.setText(nickName);
                break;
            case 1:
                builder.setTitle("请输入地址");
                inputEdit.setText(address);
                break;
        }


        // The cursor is moved after the prefilled text so typing appends to the current value.
        EditTextUtils.moveCursorToEnd(inputEdit);

        builder.setView(text_entry);

        // Confirming stores the trimmed input. A nickname is also shown at once, but nothing is
        // sent until save; AlertDialog closes itself after a positive click.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (editType) {
                    case 0:
                        nickName = EditTextUtils.getTextTrimmed(inputEdit);
                        mTvNickname.setText(nickName);
                        break;
                    case 1:
                        address = EditTextUtils.getTextTrimmed(inputEdit);
                        break;
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                editDialog.dismiss();
            }
        });

        editDialog = builder.create();
        editDialog.show();
    }

    //------------------------------------------------------------------------------------------
    //图片选择

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result except a cancel is handled. For request code 66 the picked paths are read
        // from the "outputList" extra and only the first one is uploaded; an empty or missing list
        // gives a toast.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 66:

                    ArrayList<Object> imagePathList = (ArrayList<Object>) data.getSerializableExtra("outputList");

                    if (imagePathList == null || imagePathList.size() == 0) {
                        ToastHelper.showToast("头像选择出问题，请重新选择");
                    } else {
                        uploadAvatar((String) imagePathList.get(0));
                    }
                    break;
            }
        }
    }

    private void uploadAvatar(final String imagePathAfterCompress) {
        // The upload starts on an io thread. OssUploader's callback then either emits the display
        // URL and completes, or signals an error, and the result is delivered on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {


                // The object key joins the user id and the current milliseconds with nothing
                // between them, so each upload gets a new key. The avatar field takes it only
                // once the upload has succeeded.
                String objectName = "app/avatar/" + userCenter.getPersonal().getId() + DateUtils.nowMillis() + ".jpg";

                OssUploader.getInstance()
                        .uploadFile(imagePathAfterCompress, objectName, new OssUploader.UploadCallback() {
                            @Override
                            public void onUploadSuccess(String objectKey) {
                                avatar = objectKey;
                                // The field keeps the bare object key for saveUserInfo, while the
                                // view gets the resolved URL; e.g. key "app/avatar/…jpg" becomes
                                // the "diskCover" URL.
                                emitter.onNext(UrlBuilder.resolveImageUrl(objectKey, "diskCover"));
                                emitter.onComplete();
                            }

                            @Override
                            public void onUploadFailure() {
                                emitter.onError(new Throwable("上传图片失败，请检查网络"));
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The wait dialog appears as soon as the chain is subscribed and is closed
                        // in onError or onComplete.
                        LoadingDialogs.showWaitDialog(mContext, "上传头像中,请耐心等待...");
                    }
                })
                .subscribe(new Observer<Object>() {
                    // Stored from onSubscribe so the subscription can be disposed once either
                    // terminal event arrives.
                    private Disposable disposable;

                    @Override
                    public void onNext(Object fullUrl) {
                        //上传成功显示头像
                        showUploadedAvatar((String) fullUrl);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    private void showUploadedAvatar(String fullUrl) {
                        Glide
                                .with(UserInfoEditActivity.this)
                                .load(fullUrl)
                                .placeholder(R.drawable.img_account_default)
                                .dontAnimate()
                                .centerCrop()
                                .into(mIvAvatar);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogs.dismissDialog();
                        ToastHelper.showToast("上传图片失败，请检查网络");
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogs.dismissDialog();
                        disposable.dispose();
                    }
                });

    }

    //------------------------------------------------------------------------------------------
    //保存信息

    private void saveUserInfo() {
        // Sends the working gender, avatar key and nickname, with an empty string as the fourth
        // argument. On success the server's copy of the user replaces the stored one and the
        // screen closes. On error the dialog closes and the edits stay on screen for another try.
        LoadingDialogs.showWaitDialog(this, "保存中...");
        UserApi
                .getInstance()
                .updateUserInfo(gender, avatar, nickName, "", new Response.Listener<UserM>() {
                    @Override
                    public void onResponse(UserM user) {
                        Logger.e("修改资料完成--返回的数据  " + user.toJson());

                        LoadingDialogs.dismissDialog();

                        userCenter.saveKeepToken(user);

                        ToastHelper.showToast("修改资料完成");
                        onBackPressed();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingDialogs.dismissDialog();
                        NetErrorHandler.handleError(mContext, error);
                    }
                }, this);
    }


    //------------------------------------------------------------------------------------------
    //权限以及按键事件

    private void showStoragePermissionDialog() {
        // Explains why the gallery cannot open. "去开启" sends the user to the app's system settings
        // page, and the other button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("没有存储权限，无法正常进入图库");
        builder.setNegativeButton(getString(R.string.button_knowed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApkInstallUtils.openAppSettings(mContext);
            }
        });
        builder.show();
    }


    //启动相册
    private void pickAvatar() {
        //判断是否有存储读取权限
        boolean hasPermission = !PermissionUtils.hasDeniedPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without read-storage permission the explanation dialog is shown instead of the picker.
        // The picker's result returns through onActivityResult.
        if (!hasPermission) {
            showStoragePermissionDialog();
        } else {
            ImageSelectorActivity.start(this, 1, 2, true, true, true);
        }
    }


    /**
     * Routes each bound view to its handler. The nickname row sets editType to 0 before opening
     * the dialog, so the dialog edits the nickname.
     */
    @OnClick({R.id.iv_avatar, R.id.layout_nickname, R.id.tv_male, R.id.tv_female, R.id.tv_save, R.id.toolbar_title_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                pickAvatar();
                break;
            case R.id.layout_nickname:
                editType = 0;
                showEditDialog();
                break;
            case R.id.tv_male:
                selectMale();
                break;
            case R.id.tv_female:
                selectFemale();
                break;
            case R.id.tv_save:
                saveUserInfo();
                break;
        }
    }
}
