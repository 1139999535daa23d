/*
 * Lists videos in a paged, refreshable list with a keyword search box, using the base list
 * activity for loading and display. createPageRequest keeps the request it builds, so that
 * performSearch can later set its keyword before calling refresh. A search runs when Enter is
 * pressed in the box. A clear button shows only while the box holds text, and tapping a list item
 * opens that video's detail screen.
 */
package com.drarovan.musicbible.module.media;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseRefreshListActivity;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.net.request.video.VideoListRequest;
import com.drarovan.musicbible.common.util.KeyboardUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.media.adapter.VideoListAdapter;
import com.drarovan.musicbible.module.model.VideoM;

/**
 * 视频列表
 */
public class VideoListActivity extends BaseRefreshListActivity<VideoM> {

    @BindView(R.id.toolbar_btn_back)
    ImageView mToolbarBtnBack;
    @BindView(R.id.et_search_type)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    /**
     * Assigned only in createPageRequest. performSearch dereferences it, so the request must
     * already have been created before any search runs.
     */
    private VideoListRequest searchLoader;

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, VideoListActivity.class));
    }

    @Override
    protected void onItemClick(VideoM item) {
        openDetail(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected PageRequest<VideoM> createPageRequest() {
        searchLoader = new VideoListRequest(this);
        return searchLoader;
    }

    @Override
    protected DefaultFooterAdapter<VideoM> createAdapter() {
        return new VideoListAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return isTablet() ?
                new GridLayoutManager(this, 2)
                : new LinearLayoutManager(this);
    }

    protected void openDetail(VideoM item) {
        startActivity(VideoDetailActivity.createIntent(this, item));
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getEmptyText() {
        return "暂无视频";
    }

    @Override
    protected void onGenerate() {
        super.onGenerate();

        // After the base setup, focus is taken from the search box and the keyboard is hidden, so
        // the screen opens on the list without the keyboard showing.
        mEtSearch.setHint("请输入关键词搜索");
        mEtSearch.clearFocus();
        KeyboardUtils.hideSoftKeyboardForView(this, mEtSearch);
        getRecyclerView().requestFocus();

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean used = false;
                // Enter runs a search once, on key down, and consumes both key down and key up;
                // other keys fall through to the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) performSearch();
                    used = true;
                }
                return used;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon's visibility follows the text on every change: typing "a" shows
                // it, and deleting back to empty hides it.
                mIvClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void performSearch() {
        onListTouched();
        String keyword = mEtSearch.getText().toString().trim();
        // Input is trimmed first, so blank or spaces-only input gives an empty keyword rather than
        // a keyword made of spaces.
        if (TextUtils.isEmpty(keyword)) {
            mEtSearch.setHint("请输入关键词搜索");
            searchLoader.setKeyword("");
        } else {
            searchLoader.setKeyword(keyword);
        }
        // refresh reloads the list with whatever keyword was just set.
        refresh();
    }

    @Override
    protected void onListTouched() {
        mEtSearch.clearFocus();
        KeyboardUtils.hideSoftKeyboardForView(this, mEtSearch);
        getRecyclerView().requestFocus();
    }

    @OnClick({R.id.toolbar_btn_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_btn_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text does not start a new search, so the list keeps the last
                // results until Enter is pressed again.
                mEtSearch.setText("");
                mEtSearch.setHint("请输入关键词搜索");
                break;
        }
    }

}
