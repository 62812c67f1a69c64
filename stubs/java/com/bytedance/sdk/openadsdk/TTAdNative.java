// Stand-in for the Pangle ad SDK's ad loader. There is no ad network behind it: every load
// reports no fill through the listener's onError, on the main thread after the call returns, as
// the SDK does.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class TTAdNative {
    /** The SDK's "no ad" code and message. */
    public static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "没有广告";

    TTAdNative() {
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        noFill(adSlot, () -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        loadSplashAd(adSlot, listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        noFill(adSlot, () -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noFill(adSlot, () -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noFill(adSlot, () -> listener.onError(NO_AD, NO_AD_MSG));
    }

    private static void noFill(AdSlot adSlot, Runnable report) {
        Log.d("TTAdNative", "no fill for code id " + adSlot.getCodeId());
        new Handler(Looper.getMainLooper()).post(report);
    }
}
