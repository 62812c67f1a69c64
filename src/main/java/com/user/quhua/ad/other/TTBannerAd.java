/*
 * Requests one TT express banner and passes the first returned ad to the listener, keeping it in
 * expressAd so the next load and destroy can release it. An empty or missing list ends the
 * callback with no report at all.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTBannerAd implements IAdLoader {
    private static final String TAG = "TTBannerAd";
    private Activity activity;
    private TTNativeExpressAd expressAd;

    public TTBannerAd(Activity context) {
        this.activity = context;
    }

    @Override
    public void load(final IAdListener listener) {
        Log.e(TAG, "loadAd : ");
        // A fresh TTAdNative is created on every load from the SDK's ad manager.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId("TT_BANNER_CODE_ID")
                        .setSupportDeepLink(true)
                        .setDownloadType(1)
                        //广告数量
                        .setAdCount(1)
                        //设置期望模板广告view的size,单位dp
                        .setExpressViewAcceptedSize(DeviceUtil.px2dp(activity, DeviceUtil.getScreenWidth(activity)), 0)
                        .build(),
                //广告加载回调
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {

                        Log.e(TAG, "load Banner error : " + code + ", " + message);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                        Log.e(TAG, "onNativeExpressAdLoad");
                        // No listener call here, so AdLoadMgr sees neither success nor failure and
                        // waits for its timeout.
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }

                        // The previously kept ad is released before the new one is taken, even
                        // when no listener is present to receive it.
                        if (expressAd != null) {
                            expressAd.destroy();
                        }

                        if (listener != null) {
                            expressAd = ads.get(0);
                            listener.onLoaded(expressAd);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Releases the last kept ad.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
