/*
 * Collects advanced search filters for records and opens the result list with them. A keyword
 * watcher and five picker entries fill the need* fields. Style and year come from bottom dialogs
 * built when they are opened. Composer, artist and label are picked in other activities launched
 * for a result, and handlePickerResult reads them back by request code. Any filter the user never
 * sets stays null. The search button packs all six values into an AdvanceSearchInfo and opens
 * AdvanceSearchRecordListActivity with it. Page tracking starts in onResume and ends in onPause
 * under the same page name.
 */
package com.drarovan.musicbible.module.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analytics.tracking.PageTracker;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.module.dialog.ItemBottomDialogFragment;
import com.drarovan.musicbible.module.model.search.AdvanceSearchInfo;
import com.drarovan.musicbible.module.record.activity.MusicianSearchListActivity;
import com.drarovan.musicbible.module.record.activity.PublisherSearchListActivity;
import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdvanceSearchActivity extends BaseActivity {


    @BindView(R.id.et_keyword)
    MaterialEditText et_keyword;
    @BindView(R.id.tv_search_style)
    TextView tv_search_style;
    @BindView(R.id.tv_search_composer)
    TextView tv_search_composer;
    @BindView(R.id.tv_search_artist)
    TextView tv_search_artist;
    @BindView(R.id.tv_search_lable)
    TextView tv_search_lable;
    @BindView(R.id.tv_search_year)
    TextView tv_search_year;


    /**
     * Dialog labels. Each list is rebuilt just before its dialog opens, so a selected index lines
     * up with the label shown at that index.
     */
    List<String> styleOptions = new ArrayList<>();
    List<String> yearOptions = new ArrayList<>();
    /**
     * Filter values handed to AdvanceSearchInfo. Each stays null until the user sets it, and the
     * pickers store ids as strings.
     */
    private String needStyle;
    private String needKeyWord;
    private String needComposerID;
    private String needArtistID;
    private String needLableID;
    private String needYearID;


    public static Intent newIntent(final Context context) {
        return new Intent(context, AdvanceSearchActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advance;
    }

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onGenerate() {
        initTitle();
        bindKeywordWatcher();
    }

    @Override
    protected void onResume() {
        // The start and end calls use the same page name, so tracking for this screen is paired.
        PageTracker.onPageStart("searchAdvance");
        super.onResume();
    }

    @Override
    protected void onPause() {
        PageTracker.onPageEnd("searchAdvance");
        super.onPause();
    }

    private void initTitle() {
        setTitle("高级搜索");
    }

    private void bindKeywordWatcher() {
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The keyword is stored on every change, so startSearch gets the current text
                // without reading the field. It stays null if nothing was typed.
                needKeyWord = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.rela_search_style, R.id.rela_search_composer,
            R.id.rela_search_artist, R.id.rela_search_lable,
            R.id.rela_search_year,
            R.id.btn_search})
    void clickType(final View view) {
        switch (view.getId()) {
            case R.id.rela_search_style:
                showStylePicker();
                break;
            case R.id.rela_search_composer:
                // Request codes 1105, 1106 and 1107 are the keys handlePickerResult uses to tell
                // composer, artist and label results apart. Composer and artist open the same
                // picker activity and differ only in the mode string passed to it.
                startActivityForResult(MusicianSearchListActivity.createPickerIntent(this, "search_composer", "action_purpose_get_Lable", "0"), 1105);
                break;
            case R.id.rela_search_artist:
                startActivityForResult(MusicianSearchListActivity.createPickerIntent(this, "search_artist", "action_purpose_get_Lable", "0"), 1106);
                break;
            case R.id.rela_search_lable:
                startActivityForResult(PublisherSearchListActivity.createIntent(this, "action_purpose_get_Lable"), 1107);
                break;
            case R.id.rela_search_year:
                showYearPicker();
                break;

            case R.id.btn_search:
                startSearch();
                break;
        }
    }

    private void showStylePicker() {
        // Cleared first so that opening the dialog again does not append the options a second
        // time.
        styleOptions.clear();
        styleOptions.add("全部");
        styleOptions.add("classical");
        styleOptions.add("morden");
        styleOptions.add("folk");

        ItemBottomDialogFragment.newInstance((ArrayList) styleOptions, new ItemBottomDialogFragment.ItemSelectListener() {
            @Override
            public void onIndexSelected(int position) {
                // Position 0 ("全部") and any unmatched position clear the style to an empty string.
                // Positions 1 to 3 map to "1" to "3".
                switch (position) {
                    case 1:
                        needStyle = "1";
                        break;
                    case 2:
                        needStyle = "2";
                        break;
                    case 3:
                        needStyle = "3";
                        break;
                    default:
                        needStyle = "";
                        break;
                }
                // The label is read from the same list, so picking position 2 shows morden and
                // sets the style to "2".
                if (position == 0) {
                    tv_search_style.setText("全部");
                } else {
                    tv_search_style.setText(styleOptions.get(position));
                }

            }
        }).show(getSupportFragmentManager(), "item_bottom_dialog_fragment");
    }


    private void showYearPicker() {

        yearOptions.clear();
        yearOptions.add("全部");
        Calendar mCalendar = Calendar.getInstance();
        int currentYear = mCalendar.get(Calendar.YEAR);
        // Adds one entry per year from 1948 to the current year inclusive, after the 全部 entry.
        // Position k therefore holds year 1947 + k, so position 1 is 1948.
        for (int i = 1948; i <= currentYear; i++) {
            yearOptions.add(i + "");
        }
        ItemBottomDialogFragment fragment = ItemBottomDialogFragment.newInstance((ArrayList) yearOptions, new ItemBottomDialogFragment.ItemSelectListener() {
            @Override
            public void onIndexSelected(int position) {
                // Position 0 clears the year filter to an empty string. Any other position stores
                // the year text itself as the filter value.
                if (position == 0) {
                    needYearID = "";
                    tv_search_year.setText("全部");
                } else {
                    needYearID = yearOptions.get(position);
                    tv_search_year.setText(needYearID);

                }
            }
        });
        fragment.setFullHeight(true);
        fragment.show(getSupportFragmentManager(), "item_bottom_dialog_fragment");
    }

    private void startSearch() {
        // Values are passed as they stand, so unset filters reach the search as null and cleared
        // ones as an empty string.
        AdvanceSearchInfo searchInfo = new AdvanceSearchInfo(needKeyWord, needStyle, needComposerID, needArtistID, needLableID, needYearID);
        startActivity(AdvanceSearchRecordListActivity.newIntent(mContext, searchInfo));
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handlePickerResult(requestCode, resultCode, data);
    }

    private void handlePickerResult(int requestCode, int resultCode, Intent data) {
        Logger.e("resultCode  " + resultCode);
        // A cancelled or failed pick returns here and leaves the earlier choice and its label
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        data.getIntExtra("item_choose", -1);

        // Request codes match the ones set in clickType. Any other code is ignored.
        switch (requestCode) {
            case 1105:
                String composerName = data.getStringExtra("response_composer");
                tv_search_composer.setText(composerName);
                // The id arrives as an int extra and is kept as text. A missing extra gives -1,
                // which is stored as "-1".
                needComposerID = data.getIntExtra("response_composer_id", -1) + "";
                break;
            case 1106:
                String artistName = data.getStringExtra("response_artist");
                tv_search_artist.setText(artistName);
                needArtistID = data.getIntExtra("response_artist_id", -1) + "";
                break;
            case 1107:
                String lableName = data.getStringExtra("response_lable");
                tv_search_lable.setText(lableName);
                needLableID = data.getIntExtra("response_lable_id", -1) + "";
                break;

        }


    }
}
