/*
 * Supplies the pages of the message screen from a given fragment list, titled as system messages
 * and comments.
 */
package com.drarovan.musicbible.module.message.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarovan.musicbible.common.base.BaseFragment;

import java.util.List;

/**
 * 消息主界面的适配器
 */
public class MessageFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MessageFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Position 0 gives the first fragment and any other position gives the second, while getCount
     * reports the list size.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return fragments.get(0);
        }
        return fragments.get(1);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Index 0 is titled "系统消息" (system messages), and every other index "评论" (comments).
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "系统消息";
        } else {
            return "评论";
        }
    }
}
