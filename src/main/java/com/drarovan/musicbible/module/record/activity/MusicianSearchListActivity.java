/*
 * Searches composers or artists, chosen by the search_type extra, in a paged list whose request
 * keyword follows the toolbar search box. Without an action_purpose extra, a tapped person opens
 * the detail screen; with one, the person's name and id go back to the caller and the screen
 * finishes. Typing fetches suggestions into a second list. Picking one clears suggestOnTextChange
 * so the text it writes runs a full search instead; Enter or an emptied box also searches. The
 * request, suggestion adapter and that flag are shared state, and onGenerate must read extras
 * before the base setup.
 */
package com.drarovan.musicbible.module.record.activity;

import android.content.Context;
import android.content.Intent;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListActivity;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.request.label.CharacterKeyPairSearchRequest;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.role.ArtistType;
import com.drarovan.musicbible.common.util.KeyboardUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.model.AssociatedRecordM;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.drarovan.musicbible.module.record.adapter.MusicianListAdapter;
import com.drarovan.musicbible.module.search.adapter.AssociatedListAdapter;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;

public class MusicianSearchListActivity extends BaseRefreshListActivity {

    //用于区别前者是返回还是对后者进行list查询
    public static Intent createSearchIntent(Context context, String searchType, String musicStyleType) {
        // Leaves action_purpose unset, so taps open the detail screen instead of returning a
        // result.
        Intent intent = new Intent(context, MusicianSearchListActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("musicstyle_type", musicStyleType);
        return intent;
    }

    /**
     * Adds action_purpose, which switches taps to returning a result through setResult.
     */
    public static Intent createPickerIntent(Context context, String searchType, String actionPurpose, String musicStyleType) {
        Intent intent = new Intent(context, MusicianSearchListActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("action_purpose", actionPurpose);
        intent.putExtra("musicstyle_type", musicStyleType);

        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_musician_list;
    }

    @BindView(R.id.iv_toolbar_search_clear)
    ImageView mIvClear;

    @BindView(R.id.iv_toolbar_back)
    ImageView mIvBack;


    @BindView(R.id.et_toolbar_search)
    EditText mEtSearch;
    @BindView(R.id.associated_recycler_view)
    RecyclerView mAssociatedRecyclerView;
    private String searchType;
    private String actionPurpose;
    private String musicStyleType;

    private AssociatedListAdapter associatedAdapter;

    private CharacterKeyPairSearchRequest characterRequest;
    /**
     * True means the next non-empty text change asks for suggestions. A suggestion tap sets it
     * false for exactly one change, after which the text watcher resets it.
     */
    private boolean suggestOnTextChange = true;

    @Override
    protected PageRequest<CharacterM> createPageRequest() {
        // The request is kept in a field so that later searches can change its keyword and
        // refresh.
        characterRequest = new CharacterKeyPairSearchRequest(this);
        characterRequest.setKeyword("");

        // searchType must be non-null here. Any value other than the two handled ones leaves the
        // type unset.
        switch (searchType) {
            case "search_composer":
                characterRequest.setType("作曲家");
                break;
            case "search_artist":
                characterRequest.setType("艺术家");
                break;
            default:
                break;
        }

        return characterRequest;
    }

    @Override
    protected DefaultFooterAdapter<CharacterM> createAdapter() {
        return new MusicianListAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void onItemClick(Object object) {
        openCharacterDetail((CharacterM) object);
    }

    protected void openCharacterDetail(CharacterM character) {
        //根据actionPurpose判断是直接跳转，还是返回结果
        if (TextUtils.isEmpty(actionPurpose)) {
            // Any searchType other than "search_composer" is handled as an artist here.
            if (searchType.equals("search_composer")) {
                startActivity(CharacterDetailActivity.createIntent(mContext, character.getId() + "", ArtistType.COMPOSE.getType()));
            } else {
                startActivity(CharacterDetailActivity.createIntent(mContext, character.getId() + "", ArtistType.ARTIST.getType()));
            }
        } else {
            Intent result = new Intent();
            if (searchType.equals("search_composer")) {
                // First and last English names are joined with no space, so "Johann" and "Bach"
                // give "JohannBach". The extra keys depend on searchType, so the caller must read
                // the matching pair.
                result.putExtra("response_composer", character.getFirst_name_en() + character.getLast_name_en());
                result.putExtra("response_composer_id", character.getId());
            } else {
                result.putExtra("response_artist", character.getFirst_name_en() + character.getLast_name_en());
                result.putExtra("response_artist_id", character.getId());
            }
            // Returning RESULT_OK and finishing ends the picker after a single choice.
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected String getEmptyText() {
        String message;
        switch (searchType) {
            case "search_artist":
                message = getString(R.string.title_emptylists_artist);
                break;
            case "search_composer":
                message = getString(R.string.title_emptylists_composer);
                break;
            default:
                // Other search types fall back to the base class text.
                message = super.getEmptyText();
                break;
        }

        return message;
    }

    @Override
    protected int getEmptyImageResId() {
        //不管是哪个都是搜索界面
        return R.drawable.img_blank_search;
    }


    @Override
    protected void onGenerate() {
        // Extras are read before super.onGenerate() because createPageRequest and getEmptyText
        // switch on searchType, and a switch on a null String throws NullPointerException.
        readIntentExtras();
        super.onGenerate();
        setupAssociatedList();
        updateSearchHint();
        // Focus is moved off the search box at start, so the keyboard stays closed until the user
        // taps the box.
        hideSearchKeyboard();
        setupSearchInput();
    }

    private void setupSearchInput() {
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes Enter. The suggestion list is hidden and the trimmed
                // text is searched.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSearchKeyboard();
                    mAssociatedRecyclerView.setVisibility(View.GONE);
                    searchCharacters(mEtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        //输入框添加监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box, or leaving only spaces, hides the clear icon and reloads with
                // an empty keyword.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    mIvClear.setVisibility(View.GONE);
                    searchCharacters("");
                } else {
                    mIvClear.setVisibility(View.VISIBLE);

                    // Trace: tapping the suggestion "Bach" sets the flag false, then setText calls
                    // this method with "Bach". That runs a search and sets the flag back to true,
                    // so the next typed letter asks for suggestions again.
                    if (suggestOnTextChange) {
                        requestSuggestions(charSequence.toString().trim());
                    } else {
                        searchCharacters(charSequence.toString().trim());
                    }
                    // The reset happens only in the non-empty branch, so if a picked suggestion is
                    // empty, the flag stays false until the next non-empty change.
                    suggestOnTextChange = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //设置联想recycler view adapter
    private void setupAssociatedList() {
        mAssociatedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        associatedAdapter = new AssociatedListAdapter(this);
        mAssociatedRecyclerView.setAdapter(associatedAdapter);
        associatedAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                suggestOnTextChange = false;
                mAssociatedRecyclerView.setVisibility(View.GONE);
                AssociatedRecordM record = associatedAdapter.getItem(position);

                //仅放入到搜索框
                mEtSearch.setText(record.getSuggestion());
                mEtSearch.setSelection(record.getSuggestion().length());
            }
        });
    }

    private void requestSuggestions(String key) {
        SearchApi.getInstance().suggestRecords(key, "artist", new Response.Listener<PageM<AssociatedRecordM>>() {
            @Override
            public void onResponse(PageM<AssociatedRecordM> response) {
                //当前需要显示联想的lists
                mAssociatedRecyclerView.setVisibility(View.VISIBLE);
                // The suggestion list is shown before its data is set; a failed request hides it
                // again after the shared error handling.
                associatedAdapter.setData(response.getDataList());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetErrorHandler.handleError(mContext, volleyError);
                mAssociatedRecyclerView.setVisibility(View.GONE);
            }
        }, this);
    }

    private void searchCharacters(String key) {
        // An empty keyword reloads the unfiltered list for the current type and restores its hint;
        // in both branches refresh() reloads the list with the new keyword.
        if (TextUtils.isEmpty(key)) {
            updateSearchHint();
            characterRequest.setKeyword("");
        } else {
            characterRequest.setKeyword(key);
        }
        refresh();
    }

    private void hideSearchKeyboard() {
        mEtSearch.clearFocus();
        KeyboardUtils.hideSoftKeyboardForView(this, mEtSearch);
        // Focus is handed to the results list so the search box does not take it back.
        getRecyclerView().requestFocus();
    }


    private void updateSearchHint() {
        switch (searchType) {
            case "search_composer":
                mEtSearch.setHint(getString(R.string.hint_search_composer));
                break;
            case "search_artist":
                mEtSearch.setHint(getString(R.string.hint_search_artist));
                break;
            // Any other type leaves the hint unchanged.
            default:
                break;
        }
    }

    //读取activity跳转携带的参数
    private void readIntentExtras() {
        searchType = getIntent().getStringExtra("search_type");
        actionPurpose = getIntent().getStringExtra("action_purpose");
        musicStyleType = getIntent().getStringExtra("musicstyle_type");
    }

    @OnClick({R.id.iv_toolbar_back, R.id.iv_toolbar_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.iv_toolbar_search_clear:
                hideSearchKeyboard();
                // Emptying the text also goes through the watcher's empty branch, which hides the
                // clear icon.
                mEtSearch.setText("");
                searchCharacters("");
                break;
            default:
                break;
        }
    }
}
