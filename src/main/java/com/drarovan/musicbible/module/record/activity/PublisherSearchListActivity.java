/*
 * Shows a searchable 3-column grid of labels, loaded page by page through a LabelSearchRequest.
 * The search box drives that request's label filter: Enter, the clear button and erasing the text
 * all end in performSearch, which sets the filter and refreshes the list. A tapped label either
 * opens PublisherRecordListActivity or, when the activity was started with a non-empty action
 * purpose, goes back to the caller as a result and the screen finishes.
 */
package com.drarovan.musicbible.module.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.drarovan.musicbible.common.base.BaseRefreshListActivity;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.net.request.label.LabelSearchRequest;
import com.drarovan.musicbible.common.util.KeyboardUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.LableM;
import com.drarovan.musicbible.module.record.adapter.PublisherListAdapter;

public class PublisherSearchListActivity extends BaseRefreshListActivity {

    @BindView(R.id.iv_toolbar_back)
    ImageView mIvBack;
    @BindView(R.id.et_toolbar_search)
    EditText mEtSearch;
    @BindView(R.id.iv_toolbar_search_clear)
    ImageView mIvClear;

    /**
     * Kept from createPageRequest so that performSearch can change the filter on the same request
     * the list pages through.
     */
    private LabelSearchRequest searchRequest;

    /**
     * Null or empty means browse mode; any other value makes a label click return a result instead
     * of opening another screen.
     */
    private String actionPurpose;

    @Override
    protected void onItemClick(Object dataM) {
        handleLableClick((LableM) dataM);
    }

    /**
     * To get a label back, pass a non-empty actionPurpose and start the intent for a result; the
     * value travels under "action_purpose".
     */
    public static Intent createIntent(Context context, String actionPurpose) {
        Intent intent = new Intent(context, PublisherSearchListActivity.class);
        intent.putExtra("action_purpose", actionPurpose);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_with_search;
    }

    @Override
    protected PageRequest<LableM> createPageRequest() {
        searchRequest = new LabelSearchRequest(this);
        return searchRequest;
    }

    @Override
    protected DefaultFooterAdapter<LableM> createAdapter() {
        return new PublisherListAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    protected void handleLableClick(LableM lable) {
        if (TextUtils.isEmpty(actionPurpose)) {
            // The id is sent as a string, so id 42 becomes "42", together with the English title.
            PublisherRecordListActivity.start(this, lable.getId() + "", lable.getTitle_en());
        } else {
            Intent intent = new Intent();
            // The caller receives the English title and the numeric id under the two response
            // keys.
            intent.putExtra("response_lable", lable.getTitle_en());
            intent.putExtra("response_lable_id", lable.getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onListTouched() {
        releaseSearchFocus();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.title_emptylists_lable);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.img_blank_search;
    }

    @Override
    protected void onGenerate() {
        super.onGenerate();
        // Read after the base setup because only handleLableClick uses it, and only at click time.
        actionPurpose = getIntent().getStringExtra("action_purpose");
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSearchHint();
        releaseSearchFocus();
        bindSearchListeners();
    }

    private void bindSearchListeners() {
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any Enter key event closes the keyboard and then searches with the current text.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    releaseSearchFocus();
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
                // Only an emptied box searches on its own and reloads the unfiltered list;
                // non-empty text just shows the clear button and waits for Enter.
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

    private void performSearch() {
        String content = mEtSearch.getText().toString().trim();
        // Blank or whitespace-only input clears the filter, so "  " becomes "" and the full list
        // loads again.
        if (TextUtils.isEmpty(content)) {
            setSearchHint();
            searchRequest.setLabel("");
        } else {
            searchRequest.setLabel(content);
        }
        refresh();
    }

    private void setSearchHint() {
        mEtSearch.setHint(getString(R.string.hint_search_lable));
    }

    /**
     * clearFocus alone can let focus land on the first focusable view, which may be the search box
     * itself, so the list takes focus explicitly.
     */
    private void releaseSearchFocus() {
        mEtSearch.clearFocus();
        KeyboardUtils.hideSoftKeyboardForView(this, mEtSearch);
        getRecyclerView().requestFocus();
    }

    @OnClick({R.id.iv_toolbar_back, R.id.iv_toolbar_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.iv_toolbar_search_clear:
                releaseSearchFocus();
                // When text was present, this fires onTextChanged, which hides this button and
                // reloads the unfiltered list.
                mEtSearch.setText("");
                break;
        }
    }
}
