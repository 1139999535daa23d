// Stands in for com.flyco.roundview.RoundTextView (FlycoRoundView, not served by any registry).
// Working replacement: a TextView whose background colour (from android:background, if it is a
// plain colour) is drawn as a rounded rectangle.
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            GradientDrawable rounded = new GradientDrawable();
            rounded.setColor(((ColorDrawable) background).getColor());
            rounded.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackground(rounded);
        }
    }
}
