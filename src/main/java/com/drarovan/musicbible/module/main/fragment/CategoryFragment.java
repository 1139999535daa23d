/*
 * Shows a category page of six sections, each filled by its own HomeApi request, and opens a list
 * or detail screen when an item or an "all" entry in a section is tapped. onGenerate wires up
 * pull-to-refresh and the section listeners, then loadAllData starts all six requests at once.
 * Each response makes its section visible and hands it the list. The refresh spinner is switched
 * on through a posted runnable and switched off after a fixed delay, not when the responses
 * arrive.
 */
package com.drarovan.musicbible.module.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.net.api.HomeApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.role.ArtistType;
import com.drarovan.musicbible.common.widget.CategoryItemView;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.drarovan.musicbible.module.model.main.LableM;
import com.drarovan.musicbible.module.model.main.home.BillboardM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.record.activity.BillboardListActivity;
import com.drarovan.musicbible.module.record.activity.BillboardRecordListActivity;
import com.drarovan.musicbible.module.record.activity.MusicianSearchListActivity;
import com.drarovan.musicbible.module.record.activity.PublisherRecordListActivity;
import com.drarovan.musicbible.module.record.activity.PublisherSearchListActivity;
import com.drarovan.musicbible.module.record.activity.RecordSearchListActivity;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

public class CategoryFragment extends BaseFragment {

    @BindView(R.id.id_swipe_refresh_layout)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.category_record_lp)
    CategoryItemView mCategoryRecordLp;
    @BindView(R.id.category_publisher)
    CategoryItemView mCategoryPublisher;
    @BindView(R.id.category_composer)
    CategoryItemView mCategoryComposer;
    @BindView(R.id.category_artist)
    CategoryItemView mCategoryArtist;
    @BindView(R.id.category_billboard)
    CategoryItemView mCategoryBillboard;
    @BindView(R.id.category_record_cd)
    CategoryItemView mCategoryRecordCd;

    /**
     * One listener instance is shared by all six sections. Each callback maps a tap either to a
     * list or search screen or to a detail screen for the tapped item.
     */
    private CategoryItemView.OnCategoryClickListener categoryClickListener = new CategoryItemView
            .OnCategoryClickListener() {
        @Override
        public void onAllRecordsClick() {
            // The cast assumes the fragment is hosted by a BaseActivity; any other host throws
            // ClassCastException, and the same holds for the other start calls below.
            RecordSearchListActivity.start(
                    (BaseActivity) getActivity(),
                    "lp"
            );
        }

        @Override
        public void onAllPublishersClick() {
            startActivity(PublisherSearchListActivity.class);
        }

        @Override
        public void onAllMusiciansClick() {
            // Composers and featured musicians open the same search screen and differ only in the
            // search key passed.
            startActivity(
                    MusicianSearchListActivity.createSearchIntent(
                            getContext(),
                            "search_composer",
                            "0"
                    )
            );
        }

        @Override
        public void onAllFeaturedMusiciansClick() {
            startActivity(
                    MusicianSearchListActivity.createSearchIntent(
                            getContext(),
                            "search_artist",
                            "0"
                    )
            );
        }

        @Override
        public void onAllBillboardsClick() {
            startActivity(BillboardListActivity.class);
        }

        @Override
        public void onAllFeaturedRecordsClick() {
            // Opens the same screen as onAllRecordsClick, with "cd" instead of "lp".
            RecordSearchListActivity.start((
                    BaseActivity) getActivity(), "cd");
        }

        @Override
        public void onRecordClick(RecordM record) {
            startActivity(RecordDetailActivity.createIntent(mContext, record));
        }

        @Override
        public void onPublisherClick(LableM publisher) {
            // The numeric id becomes a string by concatenation, and title_en is passed with it.
            PublisherRecordListActivity.start(
                    (BaseActivity) getActivity(),
                    publisher.getId() + "",
                    publisher.getTitle_en()
            );
        }

        @Override
        public void onMusicianClick(CharacterM musician) {
            // Composer taps and featured-musician taps open the same detail screen, and only the
            // ArtistType passed tells them apart: COMPOSE here, ARTIST below. The name passed is
            // the English first name and last name joined by one space.
            startActivity(
                    CharacterDetailActivity.createIntent(
                            mContext,
                            musician.getId() + "",
                            ArtistType.COMPOSE.getType(),
                            musician.getFirst_name_en() + " " + musician.getLast_name_en()
                    )
            );
        }

        @Override
        public void onFeaturedMusicianClick(CharacterM musician) {
            startActivity(
                    CharacterDetailActivity.createIntent(
                            mContext,
                            musician.getId() + "",
                            ArtistType.ARTIST.getType(),
                            musician.getFirst_name_en() + " " + musician.getLast_name_en()
                    )
            );
        }

        @Override
        public void onBillboardClick(BillboardM billboard) {
            // Opens the billboard's record list, passing its id as a string and its title_cn.
            startActivity(
                    BillboardRecordListActivity.createIntent(
                            mContext,
                            billboard.getId() + "",
                            billboard.getTitle_cn()
                    )
            );
        }

        @Override
        public void onFeaturedRecordClick(RecordM record) {
            // Opens the same detail screen as onRecordClick.
            startActivity(RecordDetailActivity.createIntent(mContext, record));
        }
    };

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void onGenerate() {
        // Both listener setups run before loadAllData, so the refresh gesture and the section taps
        // are wired before any data starts to show.
        initRefreshListener();
        initCategoryListeners();
        loadAllData();
    }

    @Override
    public String getAnalyzePageName() {
        return "category";
    }

    // ================== Init Data =======================

    private void initRefreshListener() {
        // Each pull reruns the full six-request load, the same path as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAllData();
            }
        });
    }

    private void initCategoryListeners() {
        // The title comes from a fixed string and is set once per onGenerate, together with the
        // listeners.
        setTitle("\u5206\u7c7b");

        mCategoryRecordLp.setOnCategoryClickListener(categoryClickListener);
        mCategoryPublisher.setOnCategoryClickListener(categoryClickListener);
        mCategoryComposer.setOnCategoryClickListener(categoryClickListener);
        mCategoryArtist.setOnCategoryClickListener(categoryClickListener);
        mCategoryBillboard.setOnCategoryClickListener(categoryClickListener);
        mCategoryRecordCd.setOnCategoryClickListener(categoryClickListener);
    }

    /**
     * All six requests are started without waiting for one another, so the sections fill in
     * whatever order the responses arrive. hideRefreshingDelayed is scheduled right after they
     * start, so how long the spinner stays does not depend on how long the requests take.
     */
    private void loadAllData() {
        showRefreshing();

        loadLpRecords();
        loadPublishers();
        loadComposers();
        loadArtists();
        loadBillboards();
        loadCdRecords();

        hideRefreshingDelayed();
    }

    private void loadLpRecords() {
        // Every loader passes the same arguments, 1 and 4, plus the fragment itself. A failure
        // goes to NetErrorHandler, and that section is left as it was.
        HomeApi.getInstance().getTopVinylRecords(
                1, 4,
                new Response.Listener<PageM<RecordM>>() {
                    @Override
                    public void onResponse(PageM<RecordM> response) {
                        showLpRecords(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                },
                this
        );
    }

    private void showLpRecords(PageM<RecordM> data) {
        // The section is made visible only here, once data has arrived, so a failed request leaves
        // its visibility unchanged.
        mCategoryRecordLp.setVisibility(View.VISIBLE);
        mCategoryRecordLp.showRecords(data.getDataList());
    }

    private void loadPublishers() {
        // Uses the same request pattern as loadLpRecords; only the HomeApi method, the item type
        // and the target section differ, and the same holds for the loaders below.
        HomeApi.getInstance().getTopPublishers(
                1, 4,
                new Response.Listener<PageM<LableM>>() {
                    @Override
                    public void onResponse(PageM<LableM> response) {
                        showPublishers(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                },
                this
        );
    }

    private void showPublishers(PageM<LableM> data) {
        mCategoryPublisher.setVisibility(View.VISIBLE);
        mCategoryPublisher.showPublishers(data.getDataList());
    }

    private void loadComposers() {
        HomeApi.getInstance().getTopComposers(
                1, 4,
                new Response.Listener<PageM<CharacterM>>() {
                    @Override
                    public void onResponse(PageM<CharacterM> response) {
                        showComposers(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                },
                this
        );
    }

    private void showComposers(PageM<CharacterM> data) {
        mCategoryComposer.setVisibility(View.VISIBLE);
        mCategoryComposer.showMusicians(data.getDataList());
    }

    private void loadArtists() {
        // Artists are shown through showFeaturedMusicians, while composers use showMusicians.
        HomeApi.getInstance().getTopArtists(
                1, 4,
                new Response.Listener<PageM<CharacterM>>() {
                    @Override
                    public void onResponse(PageM<CharacterM> response) {
                        showArtists(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                },
                this
        );
    }

    private void showArtists(PageM<CharacterM> data) {
        mCategoryArtist.setVisibility(View.VISIBLE);
        mCategoryArtist.showFeaturedMusicians(data.getDataList());
    }

    private void loadBillboards() {
        HomeApi.getInstance().getTopBillboards(
                1, 4,
                new Response.Listener<PageM<BillboardM>>() {
                    @Override
                    public void onResponse(PageM<BillboardM> response) {
                        showBillboards(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                },
                this
        );
    }

    private void showBillboards(PageM<BillboardM> data) {
        mCategoryBillboard.setVisibility(View.VISIBLE);
        mCategoryBillboard.showBillboards(data.getDataList());
    }

    private void loadCdRecords() {
        // The last of the six loaders, and it follows the same pattern.
        HomeApi.getInstance().getTopCdRecords(
                1, 4,
                new Response.Listener<PageM<RecordM>>() {
                    @Override
                    public void onResponse(PageM<RecordM> response) {
                        showCdRecords(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                },
                this
        );
    }

    private void showCdRecords(PageM<RecordM> data) {
        mCategoryRecordCd.setVisibility(View.VISIBLE);
        // The CD section uses showFeaturedRecords, while the LP section uses showRecords.
        mCategoryRecordCd.showFeaturedRecords(data.getDataList());
    }

    private void showRefreshing() {
        // setRefreshing(true) is posted rather than called directly, so it runs from the view's
        // message queue after the pending layout pass; SwipeRefreshLayout may not show the spinner
        // if it is called before layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshingDelayed() {
        // The spinner stops 1500 ms after the requests start, whether or not they have answered. A
        // late response still fills its section, only without the spinner. Example: a request that
        // takes 3 s shows its data 1.5 s after the spinner has gone.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);
    }
}
