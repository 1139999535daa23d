/*
 * A keyword change goes through performSearch, which sets the keyword on the request kept from
 * createPageRequest and refreshes the list. The toolbar buttons switch between grid and list, go
 * back, or empty the search box, and emptying the box reloads the unfiltered results. The media
 * type comes from the "media_type" extra before the base setup, because the page request, the
 * empty text and the hint all depend on it. A tapped record opens its detail page.
 */
package com.drarovan.musicbible.module.record.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.drarovan.musicbible.common.base.BaseRefreshGridListActivity;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.net.request.label.RecordKeyPairSearchRequest;
import com.drarovan.musicbible.common.util.KeyboardUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.record.adapter.RecordGridAdapter;
import com.drarovan.musicbible.module.record.adapter.RecordListAdapter;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

/**
 * Searches records of one media type, "lp" or "cd", shown as a list or a 3-column grid. The typed
 * text filters on the request's keyword.
 */
public class RecordSearchListActivity extends BaseRefreshGridListActivity {

    @BindView(R.id.toolbar_btn_back)
    ImageView mToolbarBtnBack;
    @BindView(R.id.et_search_type)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.toolbar_iv_grid_or_list)
    ImageView mToolbarIvGridOrList;

    /**
     * Read once from the intent. The string switches below throw a NullPointerException if it is
     * null, and any value other than "lp" or "cd" gets the base empty text and no hint.
     */
    private String mediaType;

    @Override
    protected void onItemClick(Object dataM) {
        openRecordDetail((RecordM) dataM);
    }

    /**
     * mediaType goes into the page request and also picks the hint and the empty text.
     */
    public static void start(BaseActivity context, String mediaType) {
        Intent intent = new Intent(context, RecordSearchListActivity.class);
        intent.putExtra("media_type", mediaType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_record;
    }

    /**
     * performSearch dereferences this field, so createPageRequest must have run before any search.
     */
    private RecordKeyPairSearchRequest searchRequest;

    @Override
    protected PageRequest<RecordM> createPageRequest() {
        // Starts with an empty keyword, meaning unfiltered. The field lets performSearch change
        // the keyword later.
        searchRequest = new RecordKeyPairSearchRequest("", mediaType, this);
        return searchRequest;
    }

    @Override
    protected DefaultFooterAdapter<RecordM> createListAdapter() {
        return new RecordListAdapter(this);
    }

    @Override
    protected DefaultFooterAdapter<RecordM> createGridAdapter() {
        return new RecordGridAdapter(this);
    }

    @Override
    protected LinearLayoutManager createLinearLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected String getEmptyText() {
        String emptyText = null;
        switch (mediaType) {
            case "lp":
                emptyText = getString(R.string.title_emptylists_record_lp);
                break;
            case "cd":
                emptyText = getString(R.string.title_emptylists_record_cd);
                break;
            default:
                // Any other media type falls back to the base class's empty message.
                emptyText = super.getEmptyText();
                break;
        }
        return emptyText;
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.img_blank_search;
    }

    protected void openRecordDetail(RecordM recordM) {
        startActivity(RecordDetailActivity.createIntent(this, recordM));
    }

    @Override
    protected void onGenerate() {
        // Assigned before super.onGenerate() because createPageRequest, getEmptyText and
        // setSearchHint all read it.
        mediaType = getIntent().getStringExtra("media_type");
        super.onGenerate();
        setSearchHint();
        // The screen starts with the keyboard hidden and the list focused, not the search box.
        releaseSearchFocus();
        bindSearchListeners();
    }

    private void bindSearchListeners() {
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches with whatever is typed; performSearch also drops focus and hides
                // the keyboard through onListTouched.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Erasing the box down to blank reloads the unfiltered results at once; non-empty
                // text only reveals the clear button until Enter is pressed.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mIvClear.setVisibility(View.GONE);
                    performSearch();
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void releaseSearchFocus() {
        mEtSearch.clearFocus();
        KeyboardUtils.hideSoftKeyboardForView(this, mEtSearch);
        getRecyclerView().requestFocus();
    }

    private void performSearch() {
        // In this class, onListTouched only releases focus and hides the keyboard.
        onListTouched();
        String content = mEtSearch.getText().toString().trim();
        // Whitespace-only input such as "  " trims to empty, which clears the keyword and restores
        // the hint.
        if (TextUtils.isEmpty(content)) {
            setSearchHint();
            searchRequest.setKeyword("");
        } else {
            searchRequest.setKeyword(content);
        }
        refresh();
    }

    private void setSearchHint() {
        // Any type other than "lp" or "cd" leaves the hint unchanged.
        switch (mediaType) {
            case "lp":
                mEtSearch.setHint(getString(R.string.hint_search_lp));
                break;
            case "cd":
                mEtSearch.setHint(getString(R.string.hint_search_cd));
                break;
        }
    }

    @Override
    protected void onListTouched() {
        releaseSearchFocus();
    }

    @OnClick({R.id.toolbar_iv_grid_or_list, R.id.toolbar_btn_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_grid_or_list:
                // The icon's selected state follows the new mode: switching into grid selects it,
                // and switching back to list deselects it.
                boolean gridOrList = isGridMode();
                mToolbarIvGridOrList.setSelected(!gridOrList);
                setGridMode(!gridOrList);
                break;
            case R.id.toolbar_btn_back:
                finish();
                break;
            case R.id.iv_clear:
                // If there was text, this fires onTextChanged, which hides the clear button and
                // reloads the unfiltered results.
                mEtSearch.setText("");
                setSearchHint();
                break;
        }
    }
}
