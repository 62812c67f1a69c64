/*
 * Builds the comic home feed as a six-column grid. Its first headers are a swipeable banner and a
 * row of category shortcuts, followed by sections that HomeHomePresenter supplies through the
 * HomeHomeContract.View callbacks. Pulling to refresh asks the presenter for banners and home
 * items. Banners, a popup ad and a bottom ad can arrive in any order, and each arrival rebuilds
 * the banner list through refreshBanners. Item and banner clicks go to the matching screen, or to
 * an AdEntity that handles its own jump, and banner autoplay follows the fragment's start and
 * stop.
 */
package com.user.quhua.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.activity.CategoryActivity;
import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.RecommendActivity;
import com.user.quhua.activity.SearchActivity;
import com.user.quhua.activity.SetFragment;
import com.user.quhua.adapter.HomeItemAdapter;
import com.user.quhua.adapter.HomeItemDecoration;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.config.C;
import com.user.quhua.contract.HomeHomeContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BannerEntity;
import com.user.quhua.model.entity.HomeMultipleItem;
import com.user.quhua.presenter.HomeHomePresenter;
import com.user.quhua.util.BannerImageLoader;
import com.user.quhua.util.LayoutHelper;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ScreenUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Within this class, the presenter inherited from BaseFragment is called only from onRefresh.
 */
public class HomeHomeFragment extends BaseFragment<HomeHomePresenter> implements SwipeRefreshLayout.OnRefreshListener, HomeHomeContract.View {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.btnSearch)
    View mBtnSearch;

    /**
     * These are parts of the app-store prompt inside the category header. Closing the prompt only
     * hides its layout, and nothing is stored.
     */
    View goAppStoreLayout;
    View goAppStoreButton;
    View closeGoAppStoreButton;

    private View bannerLayout;
    private Banner banner;

    private HomeItemAdapter adapter;

    /**
     * The list handed to showBanners. refreshBanners edits it in place and passes the same list to
     * the banner, so click positions index straight into it.
     */
    private List<BannerEntity> bannerEntities;

    /**
     * The last ad from showPopupAd goes first in the banner, and the one from showAd goes second.
     * Each ad is kept until it is replaced, so a banner list that arrives later still receives it.
     */
    private AdEntity topAd;//广告
    private AdEntity bottomAd;//广告

    @Override
    public int layoutId() {
        return R.layout.fragment_home_home;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mRefresh.setOnRefreshListener(this);
        mRefresh.setColorSchemeResources(R.color.yellow);
        // There are six spans per row. Each item's getSpanSize below decides how many spans it
        // takes; for example, a span size of 2 gives three items per row.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mRecycler.addItemDecoration(new HomeItemDecoration(getActivity()));

        adapter = new HomeItemAdapter();

        // Inflated with the recycler as parent so it gets matching layout params, but it is not
        // attached here.
        bannerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.index_banner, mRecycler, false);
        banner = bannerLayout.findViewById(R.id.banner);
        // Deferred with post. adjustBannerHeight sizes the header from the screen width.
        banner.post(this::adjustBannerHeight);


        View indexCategoryLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_category, mRecycler, false);
        indexCategoryLayout.findViewById(R.id.btnNew).setOnClickListener(this::openNewRecommend);
        indexCategoryLayout.findViewById(R.id.btnHot).setOnClickListener(this::openHotRecommend);

        indexCategoryLayout.findViewById(R.id.btnCategory).setOnClickListener(this::openCategory);
        indexCategoryLayout.findViewById(R.id.btnFree).setOnClickListener(this::openFreeRecommend);


        closeGoAppStoreButton = indexCategoryLayout.findViewById(R.id.btnCloseGoAppStore);
        goAppStoreButton = indexCategoryLayout.findViewById(R.id.btnGoAppStore);
        goAppStoreLayout = indexCategoryLayout.findViewById(R.id.flGoAppStore);

        banner.setImageLoader(new BannerImageLoader());

        adapter.b(bannerLayout);
        adapter.b(indexCategoryLayout);

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each data item chooses its own width, in spans out of six.
                return adapter.getData().get(position).getSpanSize();
            }
        });

        mRecycler.setAdapter(adapter);
        // The spinner is shown from the start and is hidden only by showRefreshDone.
        mRefresh.setRefreshing(true);
        LayoutHelper.setEmptyView(adapter, R.mipmap.default_rectangle, 0);
        adapter.i(true);
        adjustSearchTopMargin();
    }

    private void openNewRecommend(final View v) {
        RecommendActivity.startRecommend(getActivity(), C.Recommend.NEW);
    }

    private void openHotRecommend(final View v) {
        RecommendActivity.startRecommend(getActivity(), C.Recommend.HOT);
    }

    private void openCategory(final View v) {
        CategoryActivity.start(getActivity());
    }

    private void openFreeRecommend(final View v) {
        RecommendActivity.startRecommend(getActivity(), C.Recommend.FREE);
    }

    private void adjustSearchTopMargin() {
        mBtnSearch.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBtnSearch.getLayoutParams();
                // Deferred with post. The cast requires the search button's parent to be a
                // FrameLayout, and its top margin becomes the status bar height.
                layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getActivity());
                mBtnSearch.setLayoutParams(layoutParams);
            }
        });

    }


    /**
     * Builds a full-width image, 66dp high with 4dp padding, that loads a GIF from the app's
     * assets, and hands it to the adapter.
     */
    private void addBottomEndImage() {
        ImageView img = new ImageView(getActivity());
        img.setScaleType(ImageView.ScaleType.CENTER);
        int padding = ScreenUtils.dp2px(App.getAppContext(), 4);
        img.setPadding(padding, padding, padding, padding);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(App.getAppContext(), 66)));
        PicLoad.load(getContext(), "file:///android_asset/home_bottom_end.gif", img);
        adapter.d(img);
    }

    private void adjustBannerHeight() {
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        float screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // The height keeps a 750:469 aspect ratio. For example, a screen 1080 px wide gives 1080 ×
        // 469 / 750 = 675.36, which is truncated to 675 px.
        layoutParams.height = (int) (screenWidth * 469 * 1.0f / 750);
        bannerLayout.setLayoutParams(layoutParams);

        LinearLayout bannerIndicator = banner.findViewById(R.id.circleIndicator);
        // The cast requires the indicator's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams bannerIndicatorLayoutParams = (RelativeLayout.LayoutParams) bannerIndicator.getLayoutParams();
        bannerIndicatorLayoutParams.bottomMargin = ScreenUtils.dp2px(getActivity(), 12);
        bannerIndicator.setLayoutParams(bannerIndicatorLayoutParams);

    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        // These views are found in onInitCircle, so attaching listeners here relies on that method
        // having run first; otherwise the fields are null.
        closeGoAppStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goAppStoreLayout.setVisibility(View.GONE);
            }
        });
        goAppStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetFragment.goToAppStore(getActivity());
            }
        });
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), SearchActivity.TYPE_COMICS_FIRST);
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);

        banner.setOnBannerListener(this::onBannerClick);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        HomeMultipleItem item = adapter.getData().get(position);
        // Title rows open a recommendation list for their type and category. Picture rows are
        // repackaged as an AdEntity so they jump the way ads do. Every other row opens its comic
        // theme by id.
        if (item.getItemType() == HomeMultipleItem.STYLE_TITLE) {
            RecommendActivity.startByType(getActivity(), item.getType(), item.getCategory());
        } else if (item.getItemType() == HomeMultipleItem.STYLE_PICTURE) {
            AdEntity adEntity = new AdEntity();
            adEntity.setUrl(item.getWeb_url());
            adEntity.setBook_id(item.getBook_id());
            adEntity.setChapter_id(item.getChapter_id());
            adEntity.setJump_type(item.getJump_type());
            adEntity.handle(getActivity());
        } else {
            ComicThemeActivity.start(getActivity(), item.getId());
        }
    }

    private void onBannerClick(int position) {
        // Positions index into bannerEntities because refreshBanners passes that same list to
        // setImages.
        BannerEntity entity = bannerEntities.get(position);
        // Ad entries carry their own AdEntity and handle the jump themselves. Other entries branch
        // on tag: tags other than 2, 3 and 4 do nothing, and tag 4 with an empty url also does
        // nothing.
        if (entity.getAdEntity() != null) {
            entity.getAdEntity().handle(getActivity());
            return;
        }
        switch (entity.getTag()) {
            case 2://主题
                ComicThemeActivity.start(getActivity(), entity.getWork_id());
                break;
            case 3://指定章节
                ComicReadActivity.start(getActivity(), entity.getWork_id(), entity.getChapter_id());
                break;
            case 4://网页
                if (!TextUtils.isEmpty(entity.getUrl()))
                    HtmlActivity.start(getActivity(), entity.getUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both requests go out together, and the presenter reports back through the show methods.
        presenter.onLoadBanners();
        presenter.onLoadHomeItems();
    }

    @Override
    public void showBanners(List<BannerEntity> data) {
        this.bannerEntities = data;
        refreshBanners();
    }

    @Override
    public void showRefreshDone() {
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showHomeItems(List<HomeMultipleItem> items) {
        // Each section row is followed by its expanded child rows, unless it is a picture row,
        // which stands alone.
        List<HomeMultipleItem> homeItems = new ArrayList<>();
        for (HomeMultipleItem item : items) {
            homeItems.add(item);
            if (item.getStyle() != HomeMultipleItem.STYLE_PICTURE) {
                homeItems.addAll(item.buildListToHomeItemStyle());
            }
        }
        adapter.setNewData(homeItems);
        // addBottomEndImage runs only when adapter.u() returns 0 after the new data is set, and
        // each run builds a new image.
        if (adapter.u() == 0) {
            addBottomEndImage();
        }
    }

    @Override
    public void showAd(AdEntity entity) {
        bottomAd = entity;
        refreshBanners();
    }

    @Override
    public void showPopupAd(AdEntity entity) {
        topAd = entity;
        refreshBanners();
    }

    private void refreshBanners() {
        // Nothing can be shown until the banner list has arrived. Ads that came earlier wait in
        // topAd and bottomAd and are applied on this later call.
        if (bannerEntities == null) {
            return;
        }

        // Old ad entries are stripped first, so repeated calls never stack copies of an ad.
        bannerEntities.removeAll(Stream.of(bannerEntities).filter(HomeHomeFragment::isAdBanner).toList());

        BannerEntity topAdBanner = null;
        // An ad whose status is 0 is left out of the banner.
        if (topAd != null && topAd.getStatus() != 0) {
            topAdBanner = new BannerEntity();
            topAdBanner.setAdEntity(topAd);
            topAdBanner.setThumb(topAd.getImage());
        }

        BannerEntity bottomAdBanner = null;
        if (bottomAd != null && bottomAd.getStatus() != 0) {
            bottomAdBanner = new BannerEntity();
            bottomAdBanner.setAdEntity(bottomAd);
            bottomAdBanner.setThumb(bottomAd.getImage());
        }
        // Ads are inserted only when at least two regular banners exist. With banners [A, B] and
        // both ads, the top ad gives [top, A, B], and the bottom ad then goes to index 1, giving
        // [top, bottom, A, B]. With one banner, neither ad is added.
        if (topAdBanner != null && bannerEntities.size() > 1) {
            bannerEntities.add(0, topAdBanner);
        }
        if (bottomAdBanner != null && bannerEntities.size() > 1) {
            bannerEntities.add(1, bottomAdBanner);
        }

        banner.setImages(bannerEntities);
        banner.start();
    }

    private static boolean isAdBanner(final BannerEntity entity) {
        return entity.getAdEntity() != null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
