/*
 * Returns a view to its untransformed state, such as an item left partway through an animation.
 */
package com.drarovan.musicbible.common.util;

import android.view.View;

public class ViewTransformUtils {

    /**
     * 停止条目动画并把透明度、位移、缩放恢复为初始值
     */
    public static void resetViewTransform(View view) {
        // Stops any running view animation first, then resets the alpha, translation and scale
        // properties.
        view.clearAnimation();
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
