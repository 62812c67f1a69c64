/*
 * Requests one TT native express ad sized to the screen width and passes the first result to the
 * listener. No reference to the ad is kept here, so releasing it falls to whoever receives it, and
 * destroy has nothing to do.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTExpressAd implements IAdLoader {
    private static final String TAG = "TTExpressAd";
    private Activity activity;

    public TTExpressAd(Activity context) {
        this.activity = context;
    }

    @Override
    public void load(final IAdListener listener) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        // Without an ad manager the load ends with no listener call, so a manager sees neither
        // result.
        if (adManager == null) {
            return;
        }

        TTAdNative adNative = adManager.createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_EXPRESS_CODE_ID")
                .setSupportDeepLink(true)
                //期望模板广告的大小,单位dp
                .setExpressViewAcceptedSize(DeviceUtil.px2dp(activity, DeviceUtil.getScreenWidth(activity)), 0)
                .setImageAcceptedSize(480, 320)
                .setAdCount(1) //请求广告数量
                .setDownloadType(1)
                .build();
        //请求广告
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load muban error : " + code + ", " + message);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onNativeExpressAdLoad");
                // An empty list is not reported as a failure either.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                if (listener != null) {
                    listener.onLoaded(ads.get(0));
                }
            }

        });
    }

    @Override
    public void destroy() {

    }
}
