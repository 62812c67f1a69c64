// Stand-in for the GDT ad SDK's banner view. There is no ad network behind it: the view stays
// empty and loadAD reports no ad through onNoAD, on the main thread after the call returns.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAD(AdError.noAd());
            }
        });
    }

    /**
     * After destroy no callback arrives.
     */
    public void destroy() {
        listener = null;
    }
}
