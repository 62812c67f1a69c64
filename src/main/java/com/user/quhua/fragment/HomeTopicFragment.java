/*
 * Shows topic pages with a rotating banner above them and one three-column grid per topic, fed by
 * three independent network requests. onLazyLoad starts the ad, topic and banner requests. The
 * topic callback flattens each topic's items into one list per page and builds the pager, the
 * banner callback fills the banner, and the ad callback inserts one ad entry into each page. The
 * topics field and each page's grid share the same lists, so an ad inserted later appears once the
 * visible grids are refreshed. Inside TopicActivity the fragment loads at once, drops the first
 * page and returns the picked topic as an activity result.
 */
package com.user.quhua.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.TopicActivity;
import com.user.quhua.activity.TopicDetailActivity;
import com.user.quhua.adapter.HomeTopicAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.HomeTopicEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.TopicBannerEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.util.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTopicFragment extends BaseFragment {

    @BindView(R.id.status)
    View status;
    @BindView(R.id.tab)
    SmartTabLayout mTab;
    @BindView(R.id.topicBanner)
    Banner mBanner;

    //banner
    private List<String> bannerTitles;
    /**
     * Filled together with bannerTitles by the banner callback, in the response's order, so index
     * i of both lists and of the response data describe the same slide.
     */
    private List<String> bannerImages;
    MyImageLoader imageLoader;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Flattened pages kept so a late ad can still be inserted; each element's list is the same
     * object its page's grid is given.
     */
    private List<HomeTopicEntity> topics;
    /**
     * Null until an ad arrives with a nonzero status; the same entry object is inserted into every
     * page.
     */
    private HomeTopicEntity adTopic;//广告

    /**
     * Passed to each observer created in onLazyLoad and cleared in onDestroyView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Outside TopicActivity the status spacer is resized to the status bar height on API 20 and
     * up; inside TopicActivity data loads immediately instead of waiting for the lazy-load call.
     */
    @Override
    public void onInitCircle() {
        super.onInitCircle();
        if (!(getActivity() instanceof TopicActivity)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // Posted so the resize runs later on the UI thread, once the spacer is attached.
                status.post(() -> adjustStatusHeight());
            }
        } else {
            onLazyLoad();
        }
    }

    private void adjustStatusHeight() {
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(getActivity());
        status.setLayoutParams(params);
    }

    /**
     * bannerTitles and bannerImages must already be filled from this same result; the click
     * handler indexes the result's data by slide position, so all three must stay in the same
     * order.
     */
    public void showBanner(Result<List<TopicBannerEntity>> result) {
        // 轮播图
        imageLoader = new MyImageLoader();
        mBanner.setBannerStyle(4);
        mBanner.setImageLoader(imageLoader);
        mBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        mBanner.setBannerTitles(bannerTitles);
        // 3000 ms between slides.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        mBanner.setImages(bannerImages)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        HtmlActivity.start(getActivity(), result.getData().get(position).getUrl());
                    }
                })
                .start();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The adapter is set only when topics arrive, so once the pages exist, later lazy-load
        // calls start no new requests.
        if (mViewPager.getAdapter() == null) {
            Observer adObserver = ModelHelper.createObserver(disposables, new NetRequestListenerImp<Result<AdEntity>>() {
                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                @Override
                public void onSuccess(Result<AdEntity> result) {
                    AdEntity ad = result.getData();
                    // A missing ad or a status of 0 leaves adTopic null, so no page gets an ad.
                    if (ad != null && ad.getStatus() != 0) {
                        adTopic = new HomeTopicEntity();
                        adTopic.setAdEntity(ad);
                        adTopic.setTitle("广告");
                        adTopic.setTopicType(HomeTopicEntity.ITEM);
                        adTopic.setThumb(ad.getImage());
                        // The ad and topic requests run in parallel and may finish in either
                        // order. Both call insertAdTopic, so the ad is placed by whichever arrives
                        // last. If the ad arrives first, topics is still null and nothing is
                        // inserted here; if it arrives last, the pages already shown are redrawn.
                        insertAdTopic(topics);
                        // insertAdTopic changed lists that existing grids already show; only
                        // attached pages are RecyclerView children here, and pages created later
                        // read the updated list anyway.
                        for (int i = 0; i < mViewPager.getChildCount(); i++) {
                            if (mViewPager.getChildAt(i) instanceof RecyclerView) {
                                ((RecyclerView) mViewPager.getChildAt(i)).getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            }, true);
            Observer topicObserver = ModelHelper.createObserver(disposables, new
                    NetRequestListenerImp<Result<List<HomeTopicEntity>>>() {
                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                        }

                        @Override
                        public void onSuccess(Result<List<HomeTopicEntity>> result) {
                            showTopics(result.getData());
                        }
                    }, true);
            //显示banner
            Observer bannerObserver = ModelHelper.createObserver(disposables, new
                    NetRequestListener<Result<List<TopicBannerEntity>>>() {
                        // Banner errors are ignored, which leaves the banner unconfigured.
                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onSuccess(Result<List<TopicBannerEntity>> result) {
                            bannerTitles = new ArrayList<>();
                            bannerImages = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                bannerTitles.add(result.getData().get(i).getTitle());
                                bannerImages.add(result.getData().get(i).getImg());
                            }
                            showBanner(result);
                        }
                    }, true);
            // All three requests start only after every observer exists, and their callbacks may
            // arrive in any order.
            Http.getInstance().loadAd(8, adObserver);
            Http.getInstance().getHomeTopics(topicObserver);
            Http.getInstance().getTopicBanner(bannerObserver);
        }
    }

    @SuppressWarnings("unchecked")
    private void showTopics(List<HomeTopicEntity> topics) {
        // In TopicActivity the first page is removed from the response list itself; the size check
        // keeps an empty response from throwing.
        if (getActivity() instanceof TopicActivity && topics.size() > 0) {
            topics.remove(0);
        }
        List<String> titles = new ArrayList<>();
        // Each topic's list is rebuilt so every item is followed by its buildToItemList entries,
        // e.g. items A and B expanding to [a1, a2] and [b1] give [A, a1, a2, B, b1]; titles gets
        // one label per page in the same order, which getPageTitle relies on.
        for (HomeTopicEntity topic : topics) {
            titles.add(topic.getTitle());
            List<HomeTopicEntity> list = new ArrayList<>();
            for (HomeTopicEntity item : topic.getList()) {
                list.add(item);
                List<HomeTopicEntity> items = item.buildToItemList();
                list.addAll(items);
            }
            topic.setList(list);
        }
        // Stored before insertAdTopic so an ad arriving later can find the pages; if the ad is
        // already here, it is inserted now, before the adapter is built.
        this.topics = topics;
        insertAdTopic(topics);
        mViewPager.setAdapter(new TopicPageAdapter(getActivity(), topics, titles));
        // The tabs take their labels from the adapter's getPageTitle, so this must follow
        // setAdapter.
        mTab.setViewPager(mViewPager);
    }


    /*****
     * 轮播图
     *****/
    private class MyImageLoader extends ImageLoader {

        /**
         * Loads with the application context, so the image request is not tied to the fragment's
         * or activity's lifecycle.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path).into(imageView);
        }
    }


    /**
     * Static, and holds the activity only through a WeakReference, so an adapter kept by the pager
     * does not keep the activity alive.
     */
    @SuppressWarnings("all")
    static class TopicPageAdapter extends PagerAdapter {

        /**
         * 4 dp converted to pixels once per adapter.
         */
        private final int padding = ScreenUtils.dp2px(App.getAppContext(), 4.0F);
        private final WeakReference<Activity> activityRef;
        private final List<HomeTopicEntity> topics;
        private final List<String> titles;

        public TopicPageAdapter(Activity activity, List<HomeTopicEntity> topics, List<String> titles) {
            activityRef = new WeakReference<>(activity);
            this.topics = topics;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new three-column grid whose adapter is given the topic's own list,
            // which is how a later ad insertion shows up after notifyDataSetChanged.
            RecyclerView recycler = new RecyclerView(container.getContext());
            recycler.setPadding(padding, 0, padding, padding);
            GridLayoutManager layoutManager = new GridLayoutManager(container.getContext(), 3);
            recycler.setLayoutManager(layoutManager);
            List<HomeTopicEntity> entries = topics.get(position).getList();
            HomeTopicAdapter adapter = new HomeTopicAdapter(entries);
            adapter.bindToRecyclerView(recycler);
            adapter.setSpanSizeLookup((manager, pos) -> getSpanSize(adapter, manager, pos));
            adapter.setOnItemClickListener((quickAdapter, v, pos) -> onTopicClicked(adapter, container, quickAdapter, v, pos));
            container.addView(recycler);
            // The returned RecyclerView is also the page key, which matches the identity test in
            // isViewFromObject.
            return recycler;
        }

        /**
         * Title rows fill all 3 columns and other entries one cell, so a title followed by x, y,
         * z, w shows the title alone, then x y z, then w.
         */
        private static int getSpanSize(HomeTopicAdapter adapter, GridLayoutManager manager, int position) {
            HomeTopicEntity entity = adapter.getData().get(position);
            return entity.getItemType() == HomeTopicEntity.TITLE ? 3 : 1;
        }

        private void onTopicClicked(HomeTopicAdapter adapter, ViewGroup container, BaseQuickAdapter quickAdapter, View v, int position) {
            HomeTopicEntity entity = adapter.getData().get(position);
            // Title rows are headers and do nothing on click.
            if (entity.getItemType() == HomeTopicEntity.TITLE) {
                return;
            }
            if (entity.getAdEntity() != null) {
                entity.getAdEntity().handle(container.getContext());
            } else {
                // In TopicActivity the choice goes back as the activity result with topic_id and
                // topic_title, and the activity closes; elsewhere the topic's detail screen opens.
                if (activityRef.get() instanceof TopicActivity) {
                    Intent data = new Intent();
                    data.putExtra("topic_id", entity.getId());
                    data.putExtra("topic_title", entity.getTitle());
                    activityRef.get().setResult(Activity.RESULT_OK, data);
                    activityRef.get().finish();
                } else {
                    TopicDetailActivity.start(container.getContext(), entity.getId());
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Puts adTopic just before the second title row of each page, e.g. [T1, x, y, T2, z] becomes
     * [T1, x, y, ad, T2, z]; does nothing when topics or the ad are absent, and a page with no
     * second title gets no ad.
     */
    private void insertAdTopic(List<HomeTopicEntity> topics) {
        if (topics == null) {
            return;
        }
        for (HomeTopicEntity topic : topics) {
            List<HomeTopicEntity> entries = topic.getList();
            if (adTopic == null) {
                continue;
            }
            for (int i = 0; i < entries.size(); i++) {
                HomeTopicEntity entity = entries.get(i);
                // Stops at an ad already present, so running this from both the ad callback and
                // the topic callback never inserts it twice; the ad sits before the second title,
                // so the scan meets it first.
                if (entity.getAdEntity() != null) {
                    break;
                }
                // i > 0 skips the page's leading title.
                if (i > 0 && entity.getTopicType() == HomeTopicEntity.TITLE) {
                    entries.add(i, adTopic);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes whatever was added to the composite through createObserver, so responses that
        // arrive after the view is gone do not reach the destroyed views.
        disposables.clear();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_topic;
    }
}
