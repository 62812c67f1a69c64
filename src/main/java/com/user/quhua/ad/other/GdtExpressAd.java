/*
 * Requests GDT native express ads sized to the screen width and passes the first returned item to
 * the listener. That item is kept in adData; the previous one is released when a new list arrives,
 * and destroy releases the current one.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtExpressAd implements IAdLoader {
    private static final String TAG = "GdtExpressAd";
    private Activity activity;
    private NativeExpressADData2 adData;

    public GdtExpressAd(Activity context) {
        this.activity = context;
    }

    /**
     * Video never starts by itself and is muted both in place and on the detail page.
     */
    private VideoOption2 buildVideoOption() {
        VideoOption2.Builder builder = new VideoOption2.Builder();

        return builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.NEVER)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0)
                .build();
    }

    @Override
    public void load(final IAdListener listener) {
        NativeExpressAD2 expressAd = new NativeExpressAD2(activity, "GDT_EXPRESS_POS_ID", new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> adList) {
                Log.e(TAG, "onLoadSuccess");
                if (listener != null) {
                    // The previous ad is released only when a new list arrives and a listener is
                    // present, so at most one loaded item stays held.
                    if (adData != null) {
                        adData.destroy();
                    }
                    adData = adList.get(0);
                    listener.onLoaded(adData);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "onNoAD errorCode ==" + adError.getErrorCode() + " errorMsg == " + adError.getErrorMsg());
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });

        // The width is DeviceUtil.px2dp applied to DeviceUtil.getScreenWidth; the height argument
        // is 0.
        expressAd.setAdSize(DeviceUtil.px2dp(activity,DeviceUtil.getScreenWidth(activity)),0);
        expressAd.setVideoOption2(buildVideoOption());
        expressAd.loadAd(1);
    }

    @Override
    public void destroy() {
        // The field is nulled after release, so a second destroy does nothing and the next
        // onLoadSuccess finds nothing to release.
        if (adData != null) {
            Log.d(TAG, "destroyAD");
            adData.destroy();
            adData = null;
        }
    }
}
