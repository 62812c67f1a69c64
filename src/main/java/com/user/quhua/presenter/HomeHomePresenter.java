/*
 * Loads the home screen: start makes a new disposables set and then sends the banner, ad and
 * home-item requests one after another without waiting on any result. Banners and home items each
 * call showRefreshDone when they finish, on success and on failure, so the view gets it once per
 * request. The ad call sends two requests for separate slots, one shown as a normal ad and one as
 * a popup.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.HomeHomeContract;
import com.user.quhua.model.HomeHomeModel;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BannerEntity;
import com.user.quhua.model.entity.HomeMultipleItem;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomeHomePresenter extends BasePresenter<HomeHomeContract.View, HomeHomeModel>
        implements HomeHomeContract.Presenter {


    @Override
    public void start() {
        super.start();
        // The set is created before the three loads below, so each of their requests is added to
        // this new set.
        disposables = new CompositeDisposable();
        onLoadBanners();
        onLoadAd();
        onLoadHomeItems();
    }

    @Override
    public void onLoadBanners() {
        model.loadBanners(disposables, new NetRequestListenerImp<Result<List<BannerEntity>>>() {
            @Override
            public void onSuccess(Result<List<BannerEntity>> result) {
                view.showBanners(result.getData());
                view.showRefreshDone();
            }

            @Override
            public void onError(String msg) {
                // super.onError keeps NetRequestListenerImp's default error handling, and the
                // refresh state is cleared after it.
                super.onError(msg);
                view.showRefreshDone();
            }
        });
    }

    @Override
    public void onLoadHomeItems() {
        model.loadHomeItems(disposables, new NetRequestListenerImp<Result<List<HomeMultipleItem>>>() {
            @Override
            public void onSuccess(Result<List<HomeMultipleItem>> result) {
                view.showHomeItems(result.getData());
                view.showRefreshDone();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Home items clear the refresh state on failure too, so a failed load does not
                // leave it pending.
                view.showRefreshDone();
            }
        });
    }

    @Override
    public void onLoadAd() {
        // Slot 7 goes to showAd and slot 10 to showPopupAd; the two requests are independent and
        // only their successes are handled.
        model.loadAd(7, disposables, new NetRequestListenerImp<Result<AdEntity>>() {
            @Override
            public void onSuccess(Result<AdEntity> result) {
                view.showAd(result.getData());
            }
        });
        model.loadAd(10, disposables, new NetRequestListenerImp<Result<AdEntity>>() {
            @Override
            public void onSuccess(Result<AdEntity> result) {
                view.showPopupAd(result.getData());
            }
        });
    }
}
