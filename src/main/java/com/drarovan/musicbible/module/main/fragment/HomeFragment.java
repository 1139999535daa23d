package com.drarovan.musicbible.module.main.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.net.api.HomeApi;
import com.drarovan.musicbible.common.net.api.VideoApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.guide.GuideComponent;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.main.adapter.HomeArticleAdapter;
import com.drarovan.musicbible.module.main.adapter.HomeRecordAdapter;
import com.drarovan.musicbible.module.main.adapter.HomeVideoAdapter;
import com.drarovan.musicbible.module.media.VideoDetailActivity;
import com.drarovan.musicbible.module.media.VideoListActivity;
import com.drarovan.musicbible.module.model.VideoM;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.BannerM;
import com.drarovan.musicbible.module.model.main.WeChatArticleM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.news.ArticleListActivity;
import com.drarovan.musicbible.module.record.activity.RecordSearchListActivity;
import com.drarovan.musicbible.module.search.activity.SearchEditActivity;
import com.drarovan.musicbible.module.web.NormalWebActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;
import com.drarovan.musicbible.module.web.detail.TracksDetailActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a swipe-to-refresh page with a banner carousel and three sections (LP records,
 * articles, videos). Each part is filled by its own request and is set VISIBLE only in its success
 * callback.
 */
public class HomeFragment extends BaseFragment {

  @BindView(R.id.id_swipe_refresh_layout) MySwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.banner_view) ConvenientBanner mBannerView;
  private RecyclerView recordRecycler;
  private RecyclerView articleRecycler;
  private RecyclerView videoRecycler;
  private HomeRecordAdapter recordAdapter;
  private HomeArticleAdapter articleAdapter;
  private HomeVideoAdapter videoAdapter;
  @BindView(R.id.lin_go_search_edit) LinearLayout mLinGoSearchEdit;
  private View recordSection;
  private View articleSection;
  private View videoSection;
  /**
   * Replaced by each banner response. The click listener reads this field at click time, so a
   * position always indexes the latest list.
   */
  private List<BannerM> banners = new ArrayList<>();

  public ConvenientBanner getBannerView() {
    return mBannerView;
  }

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_home;
  }

  /**
   * Order matters. The section views must be found before their init methods run. All adapters
   * must exist before refreshData, because the responses write into them.
   */
  @Override protected void onGenerate() {
    recordSection = myFindViewsById(R.id.layout_record_lp);
    articleSection = myFindViewsById(R.id.layout_article);
    videoSection = myFindViewsById(R.id.layout_video);
    initRefresh();
    initBannerHeight();
    initRecordSection(recordSection);
    initArticleSection(articleSection);
    initVideoSection(videoSection);
    refreshData();
    initSearchClick();
  }

  @Override public String getAnalyzePageName() {
    return "home";
  }

  private void initSearchClick() {
    mLinGoSearchEdit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ((MainActivity) getActivity()).setActivityTransitionType(0);
        startActivity(SearchEditActivity.getStartIntent(HomeFragment.this.getActivity()));
        ((MainActivity) getActivity()).startBlur();
      }
    });
  }

  private void initRefresh() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        refreshData();
      }
    });
  }

  // Banner height is 40% of the screen width
  private void initBannerHeight() {
    // For example, a 1080 px wide screen gives a 432 px banner.
    int height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.4);
    ViewUtils.setHeight(mBannerView, height);
  }

  private void initRecordSection(View view) {
    ImageView titleImage = (ImageView) view.findViewById(R.id.img_title);
    recordRecycler = (RecyclerView) view.findViewById(R.id.item_recycler_view);
    TextView viewAllText = (TextView) view.findViewById(R.id.tv_all);
    titleImage.setImageResource(R.drawable.img_home_title_lp);
    viewAllText.setText("查看全部 LP");
    viewAllText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RecordSearchListActivity.start((BaseActivity) getActivity(), "lp");
      }
    });
    // Nested scrolling is off, so this list does not scroll on its own inside the page.
    recordRecycler.setNestedScrollingEnabled(false);
    // There are 4 columns on tablets and 3 on phones. loadRecords asks for 8 or 6 items, which is
    // exactly two full rows either way.
    int column = isTablet() ? 4 : 3;
    recordRecycler.setLayoutManager(new GridLayoutManager(getContext(), column));
    recordAdapter = new HomeRecordAdapter(getContext());
    recordAdapter.setAnimationEnabled(false);
    // The item-click callback gets the position. The position indexes the adapter data
    // and opens that record's detail.
    recordAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
      @Override public void onItemClicked(int position) {
        RecordM recordM = recordAdapter.getItem(position);
        startActivity(RecordDetailActivity.createIntent(getActivity(), recordM));
      }
    });
    recordRecycler.setAdapter(recordAdapter);
    if (isTablet())
      recordRecycler.setPadding(ScreenUtils.dp2px(12f), 0, ScreenUtils.dp2px(12f), 0);
    else recordRecycler.setPadding(ScreenUtils.dp2px(2.5f), 0, ScreenUtils.dp2px(2.5f), 0);
  }

  private void initArticleSection(View view) {
    ImageView titleImage = (ImageView) view.findViewById(R.id.img_title);
    articleRecycler = (RecyclerView) view.findViewById(R.id.item_recycler_view);
    TextView viewAllText = (TextView) view.findViewById(R.id.tv_all);
    titleImage.setImageResource(R.drawable.img_home_title_article);
    viewAllText.setText("查看全部文章");
    viewAllText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(ArticleListActivity.class);
      }
    });

    articleRecycler.setNestedScrollingEnabled(false);
    // Tablets get a two-column grid and request 4 articles, which makes two rows. Phones get a
    // single column of 3.
    if (isTablet()) {
      articleRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
    } else {
      articleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    articleAdapter = new HomeArticleAdapter(getContext());
    articleAdapter.setAnimationEnabled(false);
    articleAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
      @Override public void onItemClicked(int position) {
        WeChatArticleM articleM = articleAdapter.getItem(position);
        startActivity(NormalWebActivity.createIntent(mContext, articleM.getUrl(), articleM.getTitle(),
            "target_weixin_article"));
      }
    });
    articleRecycler.setAdapter(articleAdapter);
    if (isTablet())
      articleRecycler.setPadding(ScreenUtils.dp2px(15f), 0, ScreenUtils.dp2px(15f), 0);
    else articleRecycler.setPadding(ScreenUtils.dp2px(5f), 0, ScreenUtils.dp2px(5f), 0);
  }

  private void initVideoSection(View view) {
    ImageView titleImage = (ImageView) view.findViewById(R.id.img_title);
    videoRecycler = (RecyclerView) view.findViewById(R.id.item_recycler_view);
    TextView viewAllText = (TextView) view.findViewById(R.id.tv_all);
    titleImage.setImageResource(R.drawable.img_home_title_music);
    viewAllText.setText("查看全部视频");
    viewAllText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VideoListActivity.start((BaseActivity) getActivity());
      }
    });
    videoRecycler.setNestedScrollingEnabled(false);
    // There are 3 columns on tablets with 6 videos, or 2 on phones with 4. Both make two rows.
    int column = isTablet() ? 3 : 2;
    videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), column));
    videoAdapter = new HomeVideoAdapter(getContext());
    videoAdapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
      @Override public void onItemClicked(int position) {
        VideoM videoM = videoAdapter.getItem(position);
        startActivity(VideoDetailActivity.createIntent(getContext(), videoM));
      }
    });
    videoRecycler.setAdapter(videoAdapter);
    if (isTablet())
      videoRecycler.setPadding(ScreenUtils.dp2px(15f), 0, ScreenUtils.dp2px(15f), 0);
    else videoRecycler.setPadding(ScreenUtils.dp2px(2.5f), 0, ScreenUtils.dp2px(2.5f), 0);
  }

  /**
   * The four loads are asynchronous and independent. hideRefreshing does not wait for them: the
   * spinner is cleared 1500 ms after this call, whether or not any response has arrived.
   */
  private void refreshData() {
    showRefreshing();
    loadBanners();
    loadRecords();
    loadArticles();
    loadVideos();
    hideRefreshing();
  }

  private void loadVideos() {
    int size = isTablet() ? 6 : 4;
    VideoApi.getInstance()
        .getWeightedVideos(1, size, new Response.Listener<PageM<VideoM>>() {
          @Override public void onResponse(PageM<VideoM> response) {
            HomeFragment.this.showVideos(response);
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            // On failure the error only goes to the shared handler. The section's visibility and
            // data stay as they were.
            NetErrorHandler.handleError(mContext, error);
          }
        }, this);
  }

  private void showVideos(PageM<VideoM> pageM) {
    videoSection.setVisibility(View.VISIBLE);
    videoAdapter.setData(pageM.getDataList());
  }

  private void loadRecords() {
    int size = isTablet() ? 8 : 6;
    HomeApi.getInstance()
        .getTopVinylRecords(1, size, new Response.Listener<PageM<RecordM>>() {
          @Override public void onResponse(PageM<RecordM> response) {
            HomeFragment.this.showRecords(response);
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            NetErrorHandler.handleError(mContext, error);
          }
        }, this);
  }

  private void showRecords(PageM<RecordM> pageM) {
    recordSection.setVisibility(View.VISIBLE);
    recordAdapter.setData(pageM.getDataList());
  }

  private void loadArticles() {
    int size = isTablet() ? 4 : 3;
    HomeApi.getInstance()
        .getWeChatArticles(1, size, new Response.Listener<PageM<WeChatArticleM>>() {
          @Override public void onResponse(PageM<WeChatArticleM> response) {
            HomeFragment.this.showArticles(response);
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            NetErrorHandler.handleError(mContext, error);
          }
        }, this);
  }

  private void showArticles(PageM<WeChatArticleM> pageM) {
    articleSection.setVisibility(View.VISIBLE);
    articleAdapter.setData(pageM.getDataList());
  }

  private void loadBanners() {
    HomeApi.getInstance()
        .getBanners(new Response.Listener<PageM<BannerM>>() {
          @Override public void onResponse(PageM<BannerM> response) {
            HomeFragment.this.showBanners(response);
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            NetErrorHandler.handleError(mContext, error);
          }
        }, this);
  }

  private void showBanners(PageM<BannerM> pageM) {
    mBannerView.setVisibility(View.VISIBLE);
    // The field is reassigned before setPages, so the pages and the click listener below use the
    // same list.
    banners = pageM.getDataList();
    mBannerView.setPages(new CBViewHolderCreator<HomeFragment.BannerViewHolder>() {
      @Override public HomeFragment.BannerViewHolder createHolder() {
        return new HomeFragment.BannerViewHolder();
      }
    }, banners)
        .setPageIndicator(new int[] {
            R.drawable.ic_banner_dot_n, R.drawable.ic_banner_dot_p
        })
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    // Routing by content_type. Types 0 and 1 open the banner URL in a web page. Type 2 opens the
    // attached video and type 3 the attached tune, each only when that object is present. Any
    // other type, or a null item, does nothing. The same codes choose the tag image in
    // BannerViewHolder.UpdateUI.
    mBannerView.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(int position) {
        BannerM bannerM = banners.get(position);
        switch (bannerM != null ? bannerM.getContent_type() : -1) {
          case 0:
          case 1:
            startActivity(NormalWebActivity.createIntent(mContext, bannerM.getUrl(), bannerM.getTitle(),
                "target_banner"));
            break;
          case 2:
            if (bannerM.getVideo() != null) {
              startActivity(VideoDetailActivity.createIntent(getContext(), bannerM.getVideo()));
            }
            break;
          case 3:
            if (bannerM.getTune() != null) {
              TracksDetailActivity.start(getActivity(), String.valueOf(bannerM.getTune().getId()));
            }
            break;
          default:
            break;
        }
      }
    });
    // Auto-advance is every 4000 ms. It is started again on each banner response.
    mBannerView.startTurning(4000);
  }

  private void showRefreshing() {
    // Posted to the view's queue. The delayed post in hideRefreshing is queued after it, so the
    // spinner always ends up off.
    mSwipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        mSwipeRefreshLayout.setRefreshing(true);
      }
    });
  }

  private void hideRefreshing() {
    mSwipeRefreshLayout.postDelayed(new Runnable() {
      @Override public void run() {
        mSwipeRefreshLayout.setRefreshing(false);
      }
    }, 1500);
  }

  /**
   * One holder per banner page. createView inflates the page layout and keeps its two image views;
   * UpdateUI rebinds them for a position.
   */
  class BannerViewHolder implements Holder<BannerM> {
    ImageView bannerImage;
    private ImageView tagImage;

    @Override public View createView(Context context) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.viewpager_item_home_banner, null);
      bannerImage = (ImageView) view.findViewById(R.id.imageView);
      tagImage = (ImageView) view.findViewById(R.id.iv_tag);
      return view;
    }

    @Override public void UpdateUI(Context context, int position, BannerM data) {
      // A null item or an empty cover URL becomes an empty string before URL resolution.
      String imageStr =
          data != null && !TextUtils.isEmpty(data.getCover_url()) ? data.getCover_url() : "";
      Glide.with(AppData.getContext())
          .load(UrlBuilder.resolveImageUrl(imageStr, "origin"))
          .asBitmap()
          .placeholder(R.drawable.img_article_default)
          .error(R.drawable.img_article_default)
          .dontAnimate()
          .into(bannerImage);

      // Content types 0 to 3 each pick a tag image. A null item or any other value leaves
      // tagImage as it was.
      switch (data != null ? data.getContent_type() : -1) {
        case 0:
          tagImage.setImageResource(R.drawable.img_tag_article);
          break;
        case 1:
          tagImage.setImageResource(R.drawable.img_tag_wechatarticle);
          break;
        case 2:
          tagImage.setImageResource(R.drawable.img_tag_video);
          break;
        case 3:
          tagImage.setImageResource(R.drawable.img_tag_tune);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Waits for the next global layout of the decor view, so the search bar has its final position
   * before the guide points at it. The listener removes itself first, so the guide is shown once
   * per call. API 16 and above use removeOnGlobalLayoutListener; older versions use the earlier
   * method name.
   */
  public void waitForLayoutThenGuide() {
    getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
              getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            showGuide();
          }
        });
  }

  public void showGuide() {
    // The guide targets the search entry bar.
    GuideBuilder builder = new GuideBuilder();
    builder.setTargetView(mLinGoSearchEdit)
        .setAlpha(200)
        .setHighTargetCorner(100)
        .setHighTargetPadding(0)
        .setOverlayTarget(false)
        .setOutsideTouchable(false);
    builder.addComponent(new GuideComponent());
    Guide mGuide = builder.createGuide();

    mGuide.setShouldCheckLocInWindow(false);
    mGuide.show(getActivity());
  }
}
