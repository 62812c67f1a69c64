/*
 * Contract for the home tab, loading ads, banners and the mixed home item list.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BannerEntity;
import com.user.quhua.model.entity.HomeMultipleItem;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface HomeHomeContract {

    interface Model extends XContract.Model {

        /**
         * There is one ad loader with an ad type, while the view has two ad callbacks: showAd and
         * showPopupAd.
         */
        void loadAd(int adType, CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> callback);

        void loadBanners(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<BannerEntity>>> callback);

        /**
         * Banners and home items come from separate calls, each with its own Presenter trigger and
         * View method, so they can load independently.
         */
        void loadHomeItems(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<HomeMultipleItem>>> callback);
    }

    interface View extends XContract.View {

        /**
         * Carries no data, and the contract does not tie it to any one load.
         */
        void showRefreshDone();

        void showAd(AdEntity entity);

        void showBanners(List<BannerEntity> data);

        void showPopupAd(AdEntity entity);

        void showHomeItems(List<HomeMultipleItem> data);
    }

    interface Presenter extends XContract.Presenter {

        void onLoadBanners();

        void onLoadHomeItems();

        /**
         * Takes no ad type, yet Model.loadAd needs one. The presenter picks the type and whether
         * the result goes to showAd or showPopupAd.
         */
        void onLoadAd();
    }
}
