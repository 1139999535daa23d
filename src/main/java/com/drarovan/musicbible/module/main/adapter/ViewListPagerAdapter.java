/*
 * Serves a fixed list of ready-made views as ViewPager pages, and the key object of each page is
 * the view itself.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    List<View> views;
    Context mContext;

    public ViewListPagerAdapter(Context context, List<View> views) {
        this.mContext = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view is added at index 0 of the container. destroyItem only detaches it and keeps it
        // in the list, so the same View object is reattached when its page returns, and it must
        // not already have another parent.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = views.get(position);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }
}
