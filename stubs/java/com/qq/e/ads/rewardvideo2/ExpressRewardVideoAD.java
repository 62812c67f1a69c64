// Stand-in for the GDT ad SDK's reward video. There is no ad network behind it: loadAD, and
// showAD of the video that never loaded, report no ad through onError, on the main thread after
// the call returns.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class ExpressRewardVideoAD {
    private ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        reportNoAd();
    }

    public void showAD(Activity activity) {
        reportNoAd();
    }

    /** Nothing is ever shown. */
    public boolean hasShown() {
        return false;
    }

    public void setVolumeOn(boolean volumeOn) {
    }

    /**
     * After destroy no callback arrives.
     */
    public void destroy() {
        listener = null;
    }

    private void reportNoAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(AdError.noAd());
            }
        });
    }
}
