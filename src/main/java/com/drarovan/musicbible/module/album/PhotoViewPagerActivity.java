/*
 * Hosts a swipeable gallery with one ImagePreviewFragment per image path and shows the current
 * position as "n / total" in the title. newIntent packs the source tag, the start index and the
 * path list into the Intent. onGenerate styles the toolbar, then readIntent copies the extras into
 * position and picList. initViewPager then builds the pages, opens the pager at the start index
 * and keeps the title in step with swipes.
 */
package com.drarovan.musicbible.module.album;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.widget.PreviewViewPager;
import com.drarovan.musicbible.common.widget.fragment.FragmentPageAdapter;
import com.drarovan.musicbible.module.listener.PageChangeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerActivity extends BaseActivity {
    /**
     * Replaced wholesale by the Intent's list in readIntent. It must be set before updateTitle or
     * initViewPager reads its size.
     */
    private List<String> picList = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Start index from the Intent; swipes never change this field, because the listener's
     * parameter shadows it.
     */
    private int position = 0;
    private FragmentPageAdapter pagerAdapter;
    private PreviewViewPager viewPager;

    @Override
    protected void findViewByIDS() {
        viewPager = myFindViewsById(R.id.id_vp);
    }

    @BindView(R.id.toolbar_title_center)
    TextView mTitleTv;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_line)
    View toolbarLine;

    /**
     * 用于在其他界面启动当前活动
     *
     * @param comeFrom 来源类型
     * @param curItem  当前图片的位置
     * @param list     所有图片的路径
     */
    public static Intent newIntent(Context context, String comeFrom, int curItem, ArrayList<String> list) {
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putExtra("come_type", comeFrom);
        intent.putExtra("position", curItem);
        intent.putStringArrayListExtra("piclist", list);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_view_pager;
    }

    @Override
    protected void onGenerate() {
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTitleTv.setTextColor(getResources().getColor(R.color.white));
        toolbarLine.setVisibility(View.GONE);
        // readIntent must run first, since initViewPager builds one page for each entry of the
        // list that readIntent loads.
        readIntent();
        initViewPager();
    }

    private void readIntent() {
        position = getIntent().getIntExtra("position", 0);
        // If the Intent lacks "piclist", this is null and the size calls that follow throw
        // NullPointerException.
        picList = getIntent().getStringArrayListExtra("piclist");
        updateTitle(position);
    }

    private void initViewPager() {
        for (int i = 0; i < picList.size(); i++) {
            // Every page gets the same come_type, so all images of one gallery are loaded the same
            // way.
            fragments.add(ImagePreviewFragment.newInstance(picList.get(i), getIntent().getStringExtra("come_type")));
        }

        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
    }

    private void updateTitle(int curPosition) {

        // Positions are zero-based, so index 2 of 5 images shows "3 / 5".
        setTitle((curPosition + 1) + " / " + picList.size());
    }
}
