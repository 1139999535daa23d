/*
 * Drives a search screen with two panels: an idle panel of hot-word tags and per-user history, and
 * a results panel of tabbed pages. Typing stores the text in the shared keyword, returns to the
 * idle panel and requests suggestions, which show in a list over it. A word picked from the
 * keyboard, a tag, a history row or a suggestion goes through search(). search() records history
 * for logged-in users, fills the box and switches to results. The keyword then goes to whichever
 * page is showing, and again on every page change. History is loaded from user preferences at
 * setup and written back in onStop.
 */
package com.drarovan.musicbible.module.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.net.api.SearchApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.NoScrollListView;
import com.drarovan.musicbible.common.widget.fragment.FragmentPageAdapter;
import com.drarovan.musicbible.common.widget.list.adapter.WordsHistoryAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.listener.PageChangeAdapter;
import com.drarovan.musicbible.module.listener.TextWatcherAdapter;
import com.drarovan.musicbible.module.model.AssociatedRecordM;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.extra.TabEntity;
import com.drarovan.musicbible.module.model.sharepreferences.UserSharePre;
import com.drarovan.musicbible.module.search.adapter.AssociatedListAdapter;
import com.drarovan.musicbible.module.search.fragment.SearchCharaterFragment;
import com.drarovan.musicbible.module.search.fragment.SearchRecordFragment;
import com.drarovan.musicbible.module.search.fragment.SearchTracksFragment;
import com.drarovan.musicbible.module.search.fragment.SearchUserListFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 搜索页面activity
 */
public class SearchEditActivity extends BaseActivity {
    @BindView(R.id.et_search_edit)
    EditText et_search_edit;
    @BindView(R.id.rela_part01)
    RelativeLayout rela_part01;
    @BindView(R.id.taglayout_words_hot)
    TagFlowLayout hotWordsLayout;
    @BindView(R.id.lv_words_history)
    NoScrollListView listView;
    @BindView(R.id.rela_part02)
    View view_part02;

    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.id_commontablayout)
    CommonTabLayout mCommontablayout;

    @BindView(R.id.tv_search_advance)
    TextView tv_search_advance;
    @BindView(R.id.view_statubar)
    View view_statubar;
    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;
    private InputMethodManager inputMethodManager;
    /**
     * Last word typed or picked, shared by every entry point; it stays null until the first edit
     * or pick, and dispatchKeyword reads it on each page change.
     */
    private String keyword;
    private AssociatedListAdapter associatedAdapter;

    @Override
    protected void findViewByIDS() {
        // Sizes the placeholder to the status bar height only from API 19 up; below that the view
        // keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewUtils.setHeight(view_statubar,ScreenUtils.getStatusBarHeight(mContext));
        }
    }

    // == 热词列表 ==
    private List<String> hotWords = new ArrayList<String>() {{
        add("巴赫");
        add("贝多芬");
        add("Moonlight");
        add("圆舞曲");
        add("A大调第七交响曲");
        add("卡拉扬");
        add("C小调革命练习曲");
        add("勃兰登堡协奏曲");
        add("wolfgang amadeus");
    }};

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, SearchEditActivity.class);
        return intent;
    }

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * initViewPager indexes both icon arrays by title position, so each must hold at least as many
     * entries as tabTitles.
     */
    private int[] unselectedTabIcons = {R.mipmap.tab_home_unselect,
            R.mipmap.tab_speech_unselect, R.mipmap.tab_contact_unselect, R.mipmap.tab_more_unselect};
    private int[] selectedTabIcons = {R.mipmap.tab_home_select, R.mipmap.tab_speech_select,
            R.mipmap.tab_contact_select, R.mipmap.tab_more_select};

    /**
     * Order must match fragments and the cases in dispatchKeyword, since the same index picks the
     * tab, the page and the fragment cast.
     */
    private List<String> tabTitles = new ArrayList<String>() {{
        add(AppData.getContext().getString(R.string.tab_home_record));
        add(AppData.getContext().getString(R.string.tab_home_Tracks));
        add(AppData.getContext().getString(R.string.tab_home_character));
    }};

    /**
     * Created with the activity; dispatchKeyword casts by index, so the fragment at each position
     * must be the type its case expects.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>() {{
        add(SearchRecordFragment.newInstance());
        add(SearchTracksFragment.newInstance());
        add(SearchCharaterFragment.newInstance());
    }};
    private FragmentPageAdapter fragmentPagerAdapter;
    private WordsHistoryAdapter historyAdapter;

    /**
     * Ordered oldest first and capped at five by addHistory; setupHistoryList replaces it with the
     * saved list when one exists.
     */
    private List<String> historyWords = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sratch_edit;
    }

    @Override
    protected void onGenerate() {
        // Each step only wires views and listeners, which fire after onGenerate returns, so
        // historyAdapter and associatedAdapter exist before any search or suggestion uses them.
        initInputMethodManager();
        setupSearchInput();
        setupHotWords();

        setupHistoryList();
        initViewPager();
        setupAdvanceSearch();
        // 联想推荐列表
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        associatedAdapter = new AssociatedListAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(associatedAdapter);
        associatedAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                AssociatedRecordM item = associatedAdapter.getItem(position);
                keyword = item.getSuggestion();
                search(keyword);
            }
        });
        // Hidden until text is typed; requestSuggestions shows it and showSearchingState or
        // showResultsState hide it.
        mRecyclerView.setVisibility(View.GONE);
    }

    // == 跳转到结果页并保存搜索历史 =
    private void search(String word) {
        // History is kept only for logged-in users, matching onStop, which saves it only for them.
        if (userCenter.isLoggedIn()) {
            addHistory(word);
        }
        // setText fires the text watcher, which shows the idle panel and starts a suggestion
        // request; showResultsState runs after it and hides both again, so these two steps must
        // stay in this order.
        et_search_edit.setText(word);
        EditTextUtils.moveCursorToEnd(et_search_edit);
        showResultsState();
    }

    private void initInputMethodManager() {
        // get input manager
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    //==添加搜索关键字到历史列表中===

    /**
     * 确保只保留最新5条历史记录
     */
    private void addHistory(String word) {
        // A word already stored is neither moved nor added again. With five stored [a,b,c,d,e],
        // adding f drops a at index 0 and gives [b,c,d,e,f].
        if (!containsHistory(word)) {
            if (historyWords.size() == 5) {
                historyWords.remove(0);
            }
            historyWords.add(word);
            historyAdapter.setItems(historyWords);
        }
    }

    private boolean containsHistory(String word) {
        for (String s : historyWords) {
            // String.equals is exact and case-sensitive, so "Bach" and "bach" would be kept as two
            // entries.
            if (s.equals(word)) return true;
        }
        return false;
    }

    // ==设置搜索框内容监听===
    private void setupSearchInput() {
        et_search_edit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the one made by setText in search(); an empty text
                // only resets the panels and sends no request.
                keyword = s.toString();
                showSearchingState();
                // 关键字联想搜索
                if (!TextUtils.isEmpty(keyword)) requestSuggestions(keyword);
            }
        });

        et_search_edit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is consumed; returning false for other actions leaves
            // them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                /* 隐藏软键盘 */
                hideKeyboard();
                String word = v.getText().toString();
                // The keyboard is hidden even when the box is empty, but an empty word starts no
                // search.
                if (!TextUtils.isEmpty(word)) search(word);
                return true;
            }
            return false;
        });

    }

    // =1.取消搜索,关闭窗口
    @OnClick(R.id.tv_cancle)
    void doCancle() {
        finish();
    }

    // 2.清空搜索框
    @OnClick(R.id.iv_back)
    void doClearContent() {
        EditTextUtils.clearTexts(et_search_edit);
    }


    // ==设置热词标签列表===
    private void setupHotWords() {
        TagAdapter hotWordsAdapter = new TagAdapter<String>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                // Inflated against hotWordsLayout without attaching so its layout params apply;
                // the item layout's root must be a TextView for this cast.
                TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.list_item_words_hot, hotWordsLayout, false);
                tagView.setText(word);
                return tagView;
            }
        };
        hotWordsLayout.setAdapter(hotWordsAdapter);
        hotWordsLayout.setOnSelectListener(selectPosSet -> {
            // Tapping a selected tag deselects it and leaves the set empty; that case returns
            // without searching.
            if (hotWordsLayout.getSelectedList().size() == 0) return;
            // The set holds tag positions, so tapping the third tag yields 2 and searches
            // hotWords.get(2).
            keyword = hotWords.get(Integer.parseInt(hotWordsLayout.getSelectedList().toArray()[0].toString()));
            search(keyword);
        });
    }

    // ==设置搜索历史列表显示===
    private void setupHistoryList() {
        historyAdapter = new WordsHistoryAdapter(mContext);
        // init data: 读回 onStop 为登录用户保存的历史 (退出登录时已清除)
        UserSharePre sharePre = userCenter.getSharePre();
        if (sharePre != null && sharePre.getKeyWordList() != null) {
            // The stored list replaces the empty default, so deletes and additions act on it and
            // onStop saves it back.
            historyWords = sharePre.getKeyWordList();
        }
        historyAdapter.setItems(historyWords);
        listView.setAdapter(historyAdapter);
        historyAdapter.setListener(new WordsHistoryAdapter.OnWordDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removes by the position the adapter reports, then refreshes the adapter with the
                // shortened list.
                historyWords.remove(position);
                historyAdapter.setItems(historyWords);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are mapped from the end of the list. With five words, row 0 reads index 4,
                // the most recently added word, and row 4 reads index 0.
                keyword = historyWords.get(historyWords.size() - 1 - position);
                search(keyword);
            }
        });
    }

    // == 关键字搜索===

    /**
     * 关键字联想搜索
     */
    private void requestSuggestions(String keyword) {
        // Shown as soon as the request starts, before any result arrives; the error path hides it
        // again.
        mRecyclerView.setVisibility(View.VISIBLE);

        SearchApi.getInstance().suggestRecords(keyword, "record",
                new Response.Listener<PageM<AssociatedRecordM>>() {
                    @Override
                    public void onResponse(PageM<AssociatedRecordM> response) {
                        // Each response replaces the adapter's data with that page's list.
                        associatedAdapter.setData(response.getDataList());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }, mContext);
    }

    // == 初始化ViewPager===
    private void initViewPager() {
        for (int i = 0; i < tabTitles.size(); i++) {
            // One tab per title, each paired with the unselected and selected icons at the same
            // index.
            tabEntities.add(new TabEntity(tabTitles.get(i), unselectedTabIcons[i], selectedTabIcons[i]));
        }
        mCommontablayout.setTabData(tabEntities);
        mCommontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager, and onPageSelected below moves the tab back,
                // which keeps the two in step in both directions.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        fragmentPagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentPagerAdapter);

        // 保留全部页面，不随切换销毁
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.addOnPageChangeListener(new PageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                mCommontablayout.setCurrentTab(position);
                // A page change sends the current keyword to the page that just came up, so
                // switching tabs after a search runs that search there too.
                dispatchKeyword(keyword, position);
            }
        });
    }

    private void setupAdvanceSearch() {
        ViewUtils.focusView(tv_search_advance);
        tv_search_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AdvanceSearchActivity.newIntent(mContext));
            }
        });
    }

    // =显示正在搜索的状态---
    private void showSearchingState() {
        // Idle panel: hot words and history shown, results and suggestions hidden.
        ViewUtils.showViews(rela_part01);
        ViewUtils.hideViews(view_part02);
        mRecyclerView.setVisibility(View.GONE);
    }

    // === 显示搜索结果页面，根据页面状态传入关键字
    private void showResultsState() {
        mRecyclerView.setVisibility(View.GONE);
        ViewUtils.showViews(view_part02);
        ViewUtils.hideViews(rela_part01);
        // Only the fragment on the current page gets the keyword now; the others get it when
        // onPageSelected brings them up.
        dispatchKeyword(keyword, mViewPager.getCurrentItem());
    }

    private void dispatchKeyword(String keyword, int currentItem) {
        // Positions follow the order of fragments; a position with no case sends nothing.
        switch (currentItem) {
            case 0:
                SearchRecordFragment recordFragment = (SearchRecordFragment) fragments.get(0);
                recordFragment.search(keyword);
                break;
            case 1:
                SearchTracksFragment tracksFragment = (SearchTracksFragment) fragments.get(1);
                tracksFragment.search(keyword);
                break;
            case 2:
                SearchCharaterFragment charaterFragment = (SearchCharaterFragment) fragments.get(2);
                charaterFragment.search(keyword);
                break;
            case 3:
                SearchUserListFragment userListFragment = (SearchUserListFragment) fragments.get(3);
                userListFragment.search(keyword);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 保存到sp中
        if (userCenter.isLoggedIn()) {
            UserSharePre userSharePre = userCenter.getSharePre();
            if (userSharePre == null)
                userSharePre = new UserSharePre();
            userSharePre.setKeyWordList(historyWords);
            userCenter.saveSharePre(userSharePre);
        }
    }


    @Override
    protected void onResume() {
        // Page start and end tracking brackets the time the screen is in front, like the receiver
        // registered here and removed in onPause.
        com.analytics.agent.PageTracker.onPageStart("search");
        super.onResume();
        registerKeyboardReceiver();
    }

    @Override
    protected void onPause() {
        com.analytics.agent.PageTracker.onPageEnd("search");
        super.onPause();
        unregisterKeyboardReceiver();
    }

    // =====收起软键盘的Receiver===

    /**
     * 隐藏软键盘的广播接收者
     */
    BroadcastReceiver hideKeyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideKeyboard();
        }
    };

    /**
     * 注册广播
     */
    private void registerKeyboardReceiver() {
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action hides the keyboard, but only while the activity is
        // between onResume and onPause.
        filter.addAction("action_down_keyboard");
        registerReceiver(hideKeyboardReceiver, filter);
    }

    /**
     * 反注册广播
     */
    private void unregisterKeyboardReceiver() {
        // Must pair with the register in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that isn't registered.
        unregisterReceiver(hideKeyboardReceiver);
    }

    private void hideKeyboard() {
        // Does nothing unless the input method is serving the search box.
        if (inputMethodManager.isActive(et_search_edit)) {
            et_search_edit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(et_search_edit.getWindowToken(), 0);
        }
    }
}
