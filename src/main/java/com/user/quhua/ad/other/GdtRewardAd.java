/*
 * Loads a GDT express reward video and hands the ad object itself to the listener on load, leaving
 * showing it to the caller. Errors become onFailed; reward, close, completion and cache events are
 * ignored, so this loader never calls onDismissed or onTick.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardAd implements IAdLoader {
    private static final String TAG = "GdtRewardAd";
    private Activity activity;
    private ExpressRewardVideoAD rewardAd;

    public GdtRewardAd(Activity context) {
        this.activity = context;
    }

    @Override
    public void load(final IAdListener listener) {
        // A new ad object is made on every load; the callbacks read the rewardAd field when they
        // fire, so onAdLoaded passes the object assigned here.
        rewardAd = new ExpressRewardVideoAD(activity, "GDT_REWARD_POS_ID", new ExpressRewardVideoAdListener() {
            @Override
            public void onReward(Map<String, Object> extra) {

            }

            @Override
            public void onExpose() {
                Log.e(TAG, "onADExpose");
            }

            @Override
            public void onClick() {
                Log.e(TAG, "onADClick");
            }

            @Override
            public void onError(AdError adError) {
                Log.e(TAG, "adError " + adError.getErrorCode() + " errorMsg == " + adError.getErrorMsg());
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoad");
                if (listener != null) {
                    listener.onLoaded(rewardAd);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onShow() {
                Log.e(TAG, "onShow");
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onVideoComplete() {

            }
        });
        rewardAd.loadAD();
    }

    @Override
    public void destroy() {
        // Only drops the references; no release call is made on the ad object.
        activity = null;
        rewardAd = null;
    }
}
