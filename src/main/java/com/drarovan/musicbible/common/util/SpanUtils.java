/*
 * Builds coloured text: it highlights every case-insensitive occurrence of a keyword in a
 * TextView, and it offers a base ClickableSpan drawn in the same highlight colour.
 */
package com.drarovan.musicbible.common.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.drarovan.musicbible.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {

    /**
     * 把 text 显示到 textView 中，其中的 keyword（不区分大小写）用高亮色标出
     */
    public static void setHighlightText(String text, String keyword, TextView textView) {
        // When either the text or the keyword is empty, the text is shown as it is.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            textView.setText(text);
            return;
        }
        int color = ContextCompat.getColor(textView.getContext(), R.color.color_browndark);
        SpannableString sp = new SpannableString(text);
        // Pattern.quote makes the keyword match literally, so characters such as . or + are not
        // treated as regex. For the text "Bach and bach" and the keyword "BACH", the spans cover
        // 0–4 and 9–13.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            // Each match needs its own span object; setting one shared instance again would keep
            // only the last range.
            sp.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sp);
    }

    /**
     * 带高亮色的可点击文字，子类实现 onClick
     */
    public static abstract class ColorClickableSpan extends ClickableSpan {

        private int color;

        public ColorClickableSpan(Context context) {
            color = ContextCompat.getColor(context, R.color.color_browndark);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and the underline; the colour is then replaced and the
            // underline stays.
            super.updateDrawState(ds);
            ds.setColor(color);
        }
    }
}
