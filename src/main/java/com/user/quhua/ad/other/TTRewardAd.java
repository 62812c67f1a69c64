/*
 * Requests a TT reward video and passes the ad to the listener as soon as it loads. Errors become
 * onFailed, cache events are ignored, and nothing here calls onDismissed or onTick. No reference
 * to the ad is kept, so destroy has nothing to release.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardAd implements IAdLoader {
    private final static String TAG = "TTRewardAd";
    private Activity activity;

    public TTRewardAd(Activity context) {
        this.activity = context;
    }

    @Override
    public void load(final IAdListener listener) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        // A missing ad manager ends the load with no listener call.
        if (adManager == null) {
            return;
        }
        TTAdNative adNative = adManager.createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_REWARD_CODE_ID")
                .setDownloadType(1)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1) //期望视频的播放方向
                .build();

        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load rewardVideo error : " + code + ", " + message);
                if (listener != null) {
                    listener.onFailed();
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "onRewardVideoAdLoad");
                if (listener != null) {
                    listener.onLoaded(ad);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });
    }

    @Override
    public void destroy() {

    }
}
