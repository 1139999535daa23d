/*
 * Supplies empty scroll callbacks, so a subclass implements only onPageSelected, the one ViewPager
 * page callback left abstract.
 */
package com.drarovan.musicbible.module.listener;

import android.support.v4.view.ViewPager;

public abstract class PageChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
