/*
 * Loads and shows ads from two SDKs through one singleton: TTAdNative reward videos and express
 * ads, and ExpressRewardVideoAD and NativeExpressAD2 ads. Both reward paths need the phone and
 * location permissions and 3 seconds since the last accepted request. They then show a loading
 * dialog on the current activity, which the ad callbacks dismiss once the ad shows or fails, and
 * closing the ad calls the optional callback with null. showAdByTurn alternates between the two
 * reward paths, and express and feed ads pass the rendered ad to a callback. Fields such as
 * expressAd, rewardVideoAD and downloadTipShown are shared, so each new request replaces earlier
 * state.
 */
package com.user.quhua.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.user.quhua.R;
import com.user.quhua.ad.other.DeviceUtil;
import com.user.quhua.adapter.DislikeDialog;
import com.user.quhua.base.App;
import com.user.quhua.callback.GenericEventCallback;
import com.user.quhua.util.BooActivityManager;
import com.user.quhua.util.LogUtil;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdHelper {

    /**
     * Latest ExpressRewardVideoAD, assigned before loadAD so that onVideoCached can show it; each
     * new request replaces it.
     */
    ExpressRewardVideoAD rewardVideoAD;
    /**
     * Plain store of code ids by type: a repeated type overwrites its entry, and an unknown type
     * reads back null.
     */
    private Map<Integer, String> valueMap = new HashMap<>();

    /**
     * Only the dialog from the latest showLoading is kept, so dismissLoading closes that one.
     */
    private AlertDialog loadingDialog;
    /**
     * Built once from the application context when the singleton is created, and reused for every
     * TT load.
     */
    private TTAdNative adNative;
    /**
     * Most recent express ad. The render callbacks pass this field on, so they hand over whatever
     * the latest load stored.
     */
    private TTNativeExpressAd expressAd;
    private AdHelper(){
        adNative = TTAdSdk.getAdManager().createAdNative(App.getAppContext());
    }

    /**
     * Zero lets the first request through, since the time elapsed from 0 is far more than 3
     * seconds.
     */
    private long lastRequestTime = 0;

    /**
     * 两次广告请求间隔不足3秒时返回true
     */
    private boolean isRequestThrottled() {
        // The time is recorded only for accepted requests, so refused calls do not extend the
        // wait: requests at 0 s, 2 s and 3.5 s are accepted, refused (2000 < 3000 ms) and accepted
        // (3500 ms since 0).
        long now = System.currentTimeMillis();
        if ((now - lastRequestTime) < 3 * 1000L) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    //单例模式
    private static AdHelper instance = null;
    /**
     * Created on the first call; the constructor needs App.getAppContext() to be ready.
     */
    public static AdHelper getInstance(){
        if (instance == null){
            synchronized (AdHelper.class){
                instance = new AdHelper();
            }
        }
        return instance;
    }

    /**
     * Needs a current activity from BooActivityManager to host the dialog. The user cannot cancel
     * it, so the ad callbacks must dismiss it.
     */
    private void showLoading() {
        Activity activity = BooActivityManager.getInstance().getCurrentActivity();
        loadingDialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .show();
        // Clears the dialog window's background so that only the spinning ProgressBar is visible.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ToastUtil.showText("\u5373\u5c06\u8fdb\u5165\u5e7f\u544a\u9636\u6bb5......");
    }

    /**
     * Does nothing when no dialog was shown or it is already closed, so several callbacks can call
     * it in turn.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void putValue(int type, String codeId) {
        valueMap.put(type, codeId);
    }

    public String getValue(int type) {
        return valueMap.get(type);
    }

    /**
     * Same alternation as showAdByTurn, with no callback on close.
     */
    public boolean showAd() {
        return showAdByTurn(null);
    }

    /**
     * Starts at random and is flipped before each use: starting from false, the first call goes to
     * showExpressRewardVideo and the second to showRewardVideo.
     */
    private boolean showRewardNext = new Random().nextBoolean();
    public boolean showAdByTurn(GenericEventCallback eventCallback) {
        showRewardNext = !showRewardNext;
        if (showRewardNext) {
            return showExpressRewardVideo(BooActivityManager.getInstance().getCurrentActivity(), eventCallback);
        }
        return showRewardVideo(eventCallback);
    }

     /**
      * Returns false when permissions are missing (a permission request is started) or when the
      * call is throttled; true only means the load was sent, not that the ad played. The
      * permission check runs first, so a refusal there does not use up the 3-second window.
      */
     public boolean showRewardVideo(GenericEventCallback callback) {
        if (!requestPhonePermissions(BooActivityManager.getInstance().getCurrentActivity())) return false;
        if (isRequestThrottled()) return false;
        showLoading();
        //创建广告请求参数AdSlot

         AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_REWARD_CODE_ID")   //广告代码位ID
                .setSupportDeepLink(true)
                .setDownloadType(1)
                .setRewardName("\u91d1\u5e01") //奖励的名称
                .setRewardAmount(50)        //奖励的数量
                .setUserID(SPUtil.getUserInfo() == null ? "user_id" : SPUtil.getUserId())//用户id,必传参数
                .setOrientation(1)//设置期望视频播放的方向：竖版
                .build();

        // Loads asynchronously. On success the interaction and download listeners are attached
        // before the ad is shown, and a load error dismisses the dialog and shows an error toast.
        // The user ID falls back to the literal "user_id" when SPUtil has no user info.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                ToastUtil.showText(App.getAppContext().getString(R.string.ad_video_error));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The dialog stays up until the video actually appears.
                        dismissLoading();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // The callback is optional here and receives null, with no reward data.
                        if (callback != null) {
                            callback.event(null);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // Closes the dialog in case playback fails before onAdShow.
                        dismissLoading();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                        // Resets the shared flag so that the next download shows the in-progress
                        // toast again.
                        downloadTipShown = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Shows the in-progress toast once per download instead of on every
                        // progress tick.
                        if (!downloadTipShown) {
                            downloadTipShown = true;
                            ToastUtil.getInstance().showToast("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6682\u505c");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        ToastUtil.getInstance().showToast("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u7ee7\u7eed");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        ToastUtil.getInstance().showToast("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                        ToastUtil.getInstance().showToast("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
                // Shows on whichever activity is current when the load completes, which need not
                // be the one that started it.
                ttRewardVideoAd.showRewardVideoAd(BooActivityManager.getInstance().getCurrentActivity());
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });

        return true;
    }

    /**
     * The width is the screen width converted from pixels to dp, and a height of 0 is passed to
     * the slot unchanged.
     */
    public void loadExpressAd(ViewGroup container, GenericEventCallback<TTNativeExpressAd> callback) {
        float expressViewWidth = DeviceUtil.px2dp(container.getContext(), DeviceUtil.getScreenWidth(container.getContext()));
        float expressViewHeight = 0;
        loadNativeExpress("YOUR_CSJ_EXPRESS_CODE_ID", container, expressViewWidth, expressViewHeight, callback);
    }

    /**
     * Set just before render and used only to log the render time in milliseconds.
     */
    private long expressLoadTime = 0;
    //下载中的提示只弹一次，onIdle时重置
    private boolean downloadTipShown = false;

    /**
     * The container may be null. A non-null container is emptied and made visible before the
     * request so no old ad remains, and it is emptied and hidden again if the load fails. One ad
     * is requested.
     */
    private void loadNativeExpress(String codeId, ViewGroup container, float expressViewWidth, float expressViewHeight, GenericEventCallback<TTNativeExpressAd> callback) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setDownloadType(1)
                .setAdCount(1)
                .setImageAcceptedSize(480, 320)//传入iv宽高，单位px
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (container != null) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                //设置监听
                if (ads != null && ads.size() != 0) {
                    // Only the first ad is used. A null or empty list leaves the container empty
                    // but visible, and the callback is not called.
                    expressAd = ads.get(0);
                    bindExpressAd(expressAd, container, expressViewWidth, expressViewHeight, callback);
                    expressLoadTime = System.currentTimeMillis();
                    // Rendered after the listeners are bound, so the render result reaches them.
                    expressAd.render();
                }
            }
        });
    }

    /**
     * Wires the express ad: a successful render puts its view into the container and passes the ad
     * to the callback, dislike is set up with the SDK dialog, and download ads get toast feedback.
     */
    private void bindExpressAd(TTNativeExpressAd expressAd, ViewGroup container, float expressViewWidth, float expressViewHeight, GenericEventCallback<TTNativeExpressAd> callback) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - expressLoadTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - expressLoadTime));
                //返回view的宽高 单位 dp
                if (container == null) {
                    // With no container nothing is added, and the caller only receives the ad.
                    callback.event(AdHelper.this.expressAd);
                    return;
                }
                // Old views are removed first, so the container holds just this ad's view.
                container.removeAllViews();
                container.addView(view);
                callback.event(AdHelper.this.expressAd);
            }
        });
        // 设置反馈回调
        setupDislike(expressAd, false, container, callback);
        //设置下载监听
        if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // The download listener is attached only for download-type ads. Other types return
            // here.
            return;
        }
        // This listener's onIdle leaves downloadTipShown unchanged, so its in-progress toast shows
        // only once until a reward-video download goes idle.
        expressAd.setDownloadListener(new TTAppDownloadListener() {


            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadTipShown) {
                    downloadTipShown = true;
                    ToastUtil.getInstance().showToast("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u6682\u505c");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.getInstance().showToast("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u7ee7\u7eed");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.getInstance().showToast("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u4e0b\u8f7d");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * With setFilterWord, a custom DislikeDialog is built from the ad's filter words, and nothing
     * is set up when that list is null or empty; otherwise the SDK's dislike callback is attached
     * to the current activity. Either way, a chosen reason empties and hides the container, or
     * sends null to the callback when there is no container.
     */
    private void setupDislike(TTNativeExpressAd expressAd, boolean setFilterWord,ViewGroup container, GenericEventCallback<TTNativeExpressAd> callback) {
        if (setFilterWord) {
            List<FilterWord> words = expressAd.getDislikeInfo().getFilterWords();
            if (words == null || words.isEmpty()) return;
            DislikeDialog dialog = new DislikeDialog(BooActivityManager.getInstance().getCurrentActivity(), words);
            dialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后,移除广告展示
                    ToastUtil.getInstance().showToast("\u70b9\u51fb " + filterWord.getName());
                    if (container == null) {
                        callback.event(null);
                        return;
                    }
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            });
            expressAd.setDislikeDialog(dialog);
        } else {
            expressAd.setDislikeCallback(BooActivityManager.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    ToastUtil.getInstance().showToast("\u70b9\u51fb " + value);
                    //用户选择不喜欢原因后,移除广告展示
                    if (container == null) {
                        callback.event(null);
                        return;
                    }
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    ToastUtil.getInstance().showToast("\u70b9\u51fb\u53d6\u6d88 ");
                }
            });
        }

    }


    /**
     * The context must be an Activity, because onVideoCached casts it to show the ad.
     */
    public boolean showExpressRewardVideo(Context context, GenericEventCallback genericEventCallback) {
        String appId = "YOUR_GDT_APP_ID";
        String codeId = "YOUR_GDT_REWARD_POS_ID";
        return loadExpressRewardVideo(context, appId, codeId, false, genericEventCallback);
    }

    /**
     * Requests one feed ad at a size of 1080 by 1920, with fixed ids.
     */
    public void loadNativeExpressFeed(Context context, GenericEventCallback<NativeExpressADData2> callback) {
        String appId = "YOUR_GDT_APP_ID";
        String posId = "YOUR_GDT_FEED_POS_ID";
        ADSize adSize = new ADSize(1080, 1920);
        loadNativeExpressAd(context, appId, posId, adSize, callback);
    }

    /**
     * Takes the first ad of a successful load. The callback gets it once it renders with a
     * non-null view, and gets null when the ad is closed. onNoAD only logs, so the callback is not
     * called on failure.
     */
    private void loadNativeExpressAd(Context context, String appId, String posId, ADSize adSize, GenericEventCallback<NativeExpressADData2> callback) {
        final NativeExpressAD2 nativeExpressAD2 = new NativeExpressAD2(context, posId, new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                if (list.isEmpty()) return;
                list.get(0).setAdEventListener(new AdEventListener() {
                    @Override
                    public void onRenderFail() {
                    }

                    @Override
                    public void onRenderSuccess() {
                        if (list.get(0).getAdView() != null) {
                            callback.event(list.get(0));
                        }
                    }

                    @Override
                    public void onExposed() {
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onAdClosed() {
                        callback.event(null);
                    }
                });
                // Rendered after the listener is set, so onRenderSuccess cannot be missed.
                list.get(0).render();
            }

            @Override
            public void onNoAD(AdError adError) {
                if (adError != null) {
                    LogUtil.print(adError.getErrorMsg());
                }
            }
        });

        // The video options are set before loadAd so they apply to this request: videos autoplay
        // muted, within duration limits of 5 and 60.
        nativeExpressAD2.setVideoOption2(new VideoOption2.Builder()
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS) // 设置流量网络自动播放策略
                .setAutoPlayMuted(true)// 设置是否静音
                .setDetailPageMuted(true) // 设置详情页面点击后是否静音
                .setMaxVideoDuration(60) // 设置视频最大时长
                .setMinVideoDuration(5) // 设置视频最小时长
                .build());

        // Requests one ad.
        nativeExpressAD2.loadAd(1);
    }

    /**
     * Uses the same gate as showRewardVideo: permissions, then the throttle, then the loading
     * dialog. The ad is shown from onVideoCached rather than onAdLoaded, so playback starts only
     * after the video is cached. Returns true once the load is sent.
     */
    private boolean loadExpressRewardVideo(Context context, String appId, String codeId, boolean isDownload, GenericEventCallback callback) {
        if (!requestPhonePermissions(BooActivityManager.getInstance().getCurrentActivity())) return false;
        if (isRequestThrottled()) return false;
        showLoading();
        ExpressRewardVideoAdListener adListener = new ExpressRewardVideoAdListener() {
            @Override
            public void onReward(Map<String, Object> extra) {
                // 激励视频奖励时的回调
            }

            @Override
            public void onVideoComplete() {
                // 视频播放完毕的回调
            }

            @Override
            public void onShow() {
                // 激励视频的展示回调
            }

            @Override
            public void onExpose() {
                // 激励视频的曝光回调
            }

            @Override
            public void onError(AdError adError) {
                // 广告加载失败的回调
                dismissLoading();

                LogUtil.log(adError.getErrorCode() + " :: " + adError.getErrorMsg());
                ToastUtil.showText(App.getAppContext().getString(R.string.ad_video_error));
            }

            @Override
            public void onVideoCached() {
                dismissLoading();
                // Reads the field assigned before loadAD, so the ad shown is the latest request's
                // ad, even if a newer request has replaced the one that finished caching.
                rewardVideoAD.showAD((Activity) context);
            }

            @Override
            public void onClose() {
                if (callback != null) {
                    callback.event(null);
                }
            }

            @Override
            public void onClick() {
                // 广告点击回调
            }

            @Override
            public void onAdLoaded() {
                // 激励视频加载完成的回调
            }
        };

        // Assigned before loadAD, so the field is already set when the callbacks fire.
        rewardVideoAD = new ExpressRewardVideoAD(context, codeId, adListener);
        rewardVideoAD.loadAD();

        return true;
    }

    /**
     * Below API 23, permissions are granted at install, so this returns true. Otherwise any
     * missing READ_PHONE_STATE and ACCESS_FINE_LOCATION permissions are requested together with
     * request code 1025 and false is returned, so the caller drops this attempt; a later call,
     * after both are granted, returns true.
     */
    public boolean requestPhonePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissions.size() == 0) {
            return true;
        }
        String[] requestArr = new String[permissions.size()];
        permissions.toArray(requestArr);
        activity.requestPermissions(requestArr, 1025);
        return false;
    }
}
