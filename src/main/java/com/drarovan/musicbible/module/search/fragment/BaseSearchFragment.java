/*
 * Shared base for the keyword search list fragments: it holds the current keyword and finds the
 * swipe layout and list view that subclasses hand to their list loaders.
 */
package com.drarovan.musicbible.module.search.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseFragment;

/**
 * Describe: 搜索
 */
public abstract class BaseSearchFragment extends BaseFragment {

    protected String keyword;

    protected ListView listView;

    protected SwipeRefreshLayout mSwipLayout;

    @Override
    protected void findViewByIDS() {
        mSwipLayout = myFindViewsById(R.id.id_swipe);
        listView = myFindViewsById(R.id.id_listview);
    }
}
