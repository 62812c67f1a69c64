/*
 * Fetches a GDT splash ad and shows it directly in the container, with skipView as the skip
 * button, building it on the UI thread through runOnUiThread. The listener hears onLoaded when the
 * ad is presented, onTick for each countdown tick, onDismissed when it closes and onFailed when
 * none comes. destroy only clears the activity, which turns later or still-queued loads into
 * no-ops.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashAd implements IAdLoader {
    public static final String TAG = "GdtSplashAd";
    private Activity activity;
    private ViewGroup container;
    private View skipView;
    private SplashAD splashAd;

    public GdtSplashAd(Activity context, ViewGroup container, View skipView) {
        this.activity = context;
        this.container = container;
        this.skipView = skipView;
    }

    @Override
    public void load(final IAdListener listener) {
        // After destroy the load ends here without any listener call.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked again because destroy can run between posting this runnable and running
                // it.
                if (activity == null) {
                    return;
                }

                splashAd = new SplashAD(activity, skipView, "GDT_SPLASH_POS_ID", new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        Log.e(TAG, "onTimeout");
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e(TAG, "adError " + adError.getErrorCode() + " errorMsg == " + adError.getErrorMsg());
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {

                    }

                    // onLoaded is sent at presentation rather than from onADLoaded, so a manager's
                    // timeout keeps counting until the ad is actually on screen.
                    @Override
                    public void onADPresent() {
                        Log.e(TAG, "onAdPresent");
                        if (listener != null) {
                            listener.onLoaded(splashAd);
                        }
                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        if (listener != null) {
                            listener.onTick(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onADExposure() {
                        Log.e(TAG, "onADExposure");
                    }
                }, 0);

                // Fetching and showing are one call, so a loaded splash is already displayed by
                // the time the manager is told of it.
                splashAd.fetchAndShowIn(container);
            }
        });
    }

    @Override
    public void destroy() {
        activity = null;
    }
}
