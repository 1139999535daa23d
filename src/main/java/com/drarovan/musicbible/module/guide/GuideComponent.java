/*
 * Gives the guide library a white 16sp hint TextView built in code, shared by the guides on the
 * home screen.
 */
package com.drarovan.musicbible.module.guide;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blog.www.guideview.Component;

/**
 * 新手引导中显示在高亮控件上方的提示（首页的发布按钮、搜索栏共用）
 */
public class GuideComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Built from the inflater's context, so the text view takes that context's theme.
        TextView hintView = new TextView(inflater.getContext());
        hintView.setText("点击这里试试吧");
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return hintView;
    }
}
