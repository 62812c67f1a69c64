/*
 * Loads a splash ad through the TTAdSdk ad manager and reports the result to an IAdListener. load
 * posts its work to the activity's UI thread, builds a native ad loader and an ad slot there, then
 * starts the splash request. The SDK callback sends an error to onFailed and a loaded ad to
 * onLoaded. adNative and adSlot are rebuilt on every load call, and destroy releases nothing.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTSplashAd implements IAdLoader {
    private static final String TAG = "TTSplashAd";
    private TTAdNative adNative;
    private Activity activity;
    private AdSlot adSlot;
    /**
     * Requested image size in pixels, a portrait 1080 by 1920 frame passed to
     * setImageAcceptedSize.
     */
    private static final int IMAGE_WIDTH = 1080;
    private static final int IMAGE_HEIGHT = 1920;

    public TTSplashAd(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void load(IAdListener listener) {
        // SDK setup and the load request run on the UI thread, so load itself may be called from
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                // Without an ad manager the load stops quietly and the listener is never called.
                if (ttAdManager == null) {
                    return;
                }
                adNative = ttAdManager.createAdNative(activity);
                adSlot = new AdSlot.Builder()
                        .setCodeId("887483168")
                        .setSupportDeepLink(true)
                        .setDownloadType(1)
                        .setImageAcceptedSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                        .build();
                // The trailing timeout passed to loadSplashAd is the load timeout in milliseconds.
                if (adNative != null)
                    adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "load splash error : " + code + ", " + message);
                            // The listener may be null; the error is still logged first.
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }

                        @Override
                        public void onTimeout() {

                        }

                        // The parameter is the SDK's own splash ad type, which shares this class's
                        // simple name, so it is fully qualified; it goes to the listener
                        // unchanged.
                        @Override
                        public void onSplashAdLoad(com.bytedance.sdk.openadsdk.TTSplashAd ttSplashAd) {
                            Log.e(TAG, "onSplashAdLoad");
                            if (listener != null) {
                                listener.onLoaded(ttSplashAd);
                            }
                        }

                    }, timeout);
            }
        });

    }

    @Override
    public void destroy() {

    }
}
