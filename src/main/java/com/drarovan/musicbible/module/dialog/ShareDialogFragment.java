/*
 * Offers sharing of one titled link to WeChat, WeChat Moments, Weibo or QQ through ShareSDK, and
 * reports the outcome as a toast. newInstance stores the title, content, image URL and site URL in
 * the arguments. onCreateDialog builds a full-width dialog that cannot be cancelled, binds the
 * buttons, initializes ShareSDK and copies the arguments into fields. Each platform button builds
 * its own ShareParams from those fields and starts the share. The SDK's result callbacks post a
 * message code to handler, which shows a toast and dismisses the dialog only after a success.
 */
package com.drarovan.musicbible.module.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;

import java.util.HashMap;

public class ShareDialogFragment extends DialogFragment {
    /**
     * These four fields are filled from the arguments in onCreateDialog, and the click handler
     * reads them, so clicks rely on the dialog having been created.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String siteUrl;
    @BindView(R.id.iv_share_cancel)
    ImageView mIvShareCancel;
    @BindView(R.id.layout_share_platform)
    LinearLayout mLayoutSharePlatform;
    @BindView(R.id.tv_share_wechat)
    TextView mTvShareWechat;
    @BindView(R.id.tv_share_circle)
    TextView mTvShareCircle;
    @BindView(R.id.tv_share_webo)
    TextView mTvShareWebo;
    @BindView(R.id.tv_share_qq)
    TextView mTvShareQq;

    public static ShareDialogFragment newInstance(String title, String content,
                                                  String imageUrl, String siteUrl) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("come_title", title);
        bundle.putString("come_content", content);
        bundle.putString("come_image_url", imageUrl);
        bundle.putString("come_site_url", siteUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_share);
        dialog.setCanceledOnTouchOutside(false);// 外部点击不消失
        // Together with the line above, this stops the back key and outside taps from closing the
        // dialog; only the cancel icon or a successful share closes it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));// 设置透明度的代码
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ButterKnife.bind(this, dialog);
        ShareSDK.initSDK(getContext());
        title = getArguments().getString("come_title");
        content = getArguments().getString("come_content");
        imageUrl = getArguments().getString("come_image_url");
        siteUrl = getArguments().getString("come_site_url");
        return dialog;
    }

    @OnClick({R.id.tv_share_wechat, R.id.tv_share_circle, R.id.tv_share_webo, R.id.tv_share_qq, R.id.iv_share_cancel})
    public void onViewClicked(View view) {
        // A fresh ShareParams is built on every click, so settings from one platform never carry
        // over to another.
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        Platform platform;
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                shareParams.setTitle(title);
                shareParams.setText(content);
                shareParams.setImageUrl(imageUrl);
                shareParams.setUrl(siteUrl);
                // Both WeChat targets get the same fields and share type and differ only in the
                // platform name.
                shareParams.setShareType(4);
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(platformListener);
                platform.share(shareParams);
                break;
            case R.id.tv_share_circle:
                shareParams.setTitle(title);
                shareParams.setText(content);
                shareParams.setImageUrl(imageUrl);
                shareParams.setUrl(siteUrl);
                shareParams.setShareType(4);
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(platformListener);
                platform.share(shareParams);
                break;
            case R.id.tv_share_webo:
                // Weibo gets no separate title or URL here: everything goes into the text, with no
                // separator between title and content, so title "A", content "B" and site "u" give
                // "AB u".
                shareParams.setText(title + content + " " + siteUrl);
                shareParams.setImageUrl(imageUrl);
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(platformListener);
                platform.share(shareParams);
                break;
            case R.id.tv_share_qq:
                shareParams.setTitle(title);
                shareParams.setTitleUrl(siteUrl);//网友点进连接后，可以看到的跳转分享页面
                shareParams.setText(content);
                shareParams.setImageUrl(imageUrl);
                // The site name reuses the share title, and siteUrl fills both titleUrl and
                // siteUrl.
                shareParams.setSite(title);
                shareParams.setSiteUrl(siteUrl);
                platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(platformListener);
                platform.share(shareParams);
                break;
            case R.id.iv_share_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Each callback only posts a code to handler: 1 for completion, 2 for error and 3 for cancel.
     * The toasts and dismiss happen in handleMessage.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            handler.sendEmptyMessage(2);

        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(3);
        }
    };
    /**
     * Created with the fragment, so this Handler is tied to the Looper of the thread that
     * constructed it, and the share callbacks' messages are handled there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastHelper.showToast("分享成功");
                    // Only success closes the dialog. After an error or a cancel it stays open, so
                    // the user can pick another platform or tap the cancel icon.
                    dismiss();
                    break;
                case 2:
                    ToastHelper.showToast("分享错误");
                    break;
                case 3:
                    ToastHelper.showToast("分享取消");
                    break;
                default:
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
}
