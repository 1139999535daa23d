/*
 * Settings screen that shows a version label and opens other screens from two tappable rows: the
 * walkthrough guide and the user agreement web page.
 */
package com.drarovan.musicbible.module.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.module.main.activity.WalkThroughActivity;
import com.drarovan.musicbible.module.web.NormalWebActivity;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;

    public static Intent createIntent(Context c) {
        return new Intent(c, AboutUsActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onGenerate() {
        setTitle("关于我们");
        // The version label is a fixed string, not read from package info, so it changes only when
        // this text is edited.
        tv_version.setText("当前版本2.5.0");
    }

    /**
     * Picks the target screen by the clicked view's id; any other id falls through and does
     * nothing.
     */
    public void itemClick(View v) {
        switch (v.getId()) {
            case R.id.rela_show_guid_views:
                startActivity(WalkThroughActivity.createIntent(mContext, true));
                break;
            case R.id.rela_user_agreement:
                startActivity(NormalWebActivity.createIntent(mContext,"https://app-host.example/app/user_term.html" , "用户协议",false));
                break;
        }
    }

}
