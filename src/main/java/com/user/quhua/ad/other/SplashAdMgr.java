/*
 * Runs a splash ad through two networks one after the other: the preferred one starts first, and
 * the other is tried after its failure or after 3000 ms without a result. Loader callbacks only
 * post messages to handler, and handleMessage keeps loadedAd, delivered, timedOut and failCount.
 * The first ad to load from either network is delivered at once, and deliverAd then clears every
 * pending message. onFailed is reported once both networks have failed, and countdown ticks reach
 * the caller only from the GDT loader.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdMgr {
    private static final int MSG_AD_LOADED = 17;
    private static final int MSG_TIMEOUT = 18;
    private static final int MSG_AD_FAILED = 19;
    private static final int TIMEOUT = 3000;
    /**
     * True once the timeout has run; a failure after that no longer starts the other network,
     * because the timeout already did.
     */
    private AtomicBoolean timedOut = new AtomicBoolean();
    /**
     * Each network is started at most once per cycle, either by the timeout or by the first
     * failure, so reaching 2 means both failed.
     */
    private AtomicInteger failCount = new AtomicInteger(0);
    private Object loadedAd;
    private boolean delivered;
    private IAdLoader gdtLoader;
    private IAdLoader ttLoader;
    private IAdListener listener;
    private boolean ttFirst;

    private final WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.e("ExpressAd", " message == " + msg.what);
            switch (msg.what) {
                case MSG_AD_LOADED:
                    loadedAd = msg.obj;
                    // No network is preferred here: whichever ad arrives first is delivered,
                    // including a late one from the first network after the fallback has started.
                    deliverAd(loadedAd);
                    break;
                case MSG_TIMEOUT:
                    // With nothing loaded when time runs out, the second network is started
                    // instead of reporting failure, unless a failure of the first has started it.
                    if (loadedAd != null) {
                        deliverAd(loadedAd);
                    } else if (failCount.get() == 0) {
                        if(ttFirst) {
                            loadGdtAd();
                        } else {
                            loadTtAd();
                        }
                    }
                    // Example: TT silent for 3 s starts GDT in the branch above; a TT failure at 4
                    // s then only counts to 1, and a GDT failure at 5 s makes 2 and reports
                    // onFailed.
                    timedOut.set(true);
                    break;
                case MSG_AD_FAILED:
                    failCount.set(failCount.get() + 1);
                    // The second failure means both networks failed; the first failure starts the
                    // other network instead, unless the timeout has started it already.
                    if (failCount.get() == 2) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    } else if (!timedOut.get()) {
                        // With ttFirst true, TT went first and GDT is the fallback.
                        if (ttFirst) {
                            loadGdtAd();
                        } else {
                            loadTtAd();
                        }
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Marks delivered before removing messages and calling out; with no listener nothing is marked
     * and the timeout stays armed.
     */
    private void deliverAd(Object object) {
        if (delivered) {
            return;
        }
        if (listener != null) {
            delivered = true;
            handler.removeCallbacksAndMessages(null);
            listener.onLoaded(loadedAd);
        }
    }

    /**
     * The GDT loader gets the container and skip view, so its ad shows itself there; the TT loader
     * gets only the activity.
     */
    public SplashAdMgr(Activity context, ViewGroup container, View skipView, IAdListener listener) {
        this.listener = listener;
        gdtLoader = new GdtSplashAd(context, container, skipView);
        ttLoader = new TTSplashAd(context);
        ttFirst = true;
        Log.e("ExpressAd", " random == " + ttFirst);
    }

    /**
     * Starts only the preferred network; delivered, failCount and timedOut are not reset here, so
     * they carry over if this is called again.
     */
    public void loadAd() {
        if (ttFirst) {
            loadTtAd();
        } else {
            loadGdtAd();
        }

        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT);
    }

    /**
     * Adapter that posts results to handler and passes onDismissed and onTick straight through to
     * the caller.
     */
    private void loadGdtAd() {
        gdtLoader.load(new IAdListener() {
            @Override
            public void onLoaded(Object object) {
                Message message = handler.obtainMessage();
                message.what = MSG_AD_LOADED;
                message.obj = object;
                handler.sendMessageAtTime(message, 0);
            }

            @Override
            public void onFailed() {
                Message message = handler.obtainMessage();
                message.what = MSG_AD_FAILED;
                handler.sendMessageAtTime(message, 0);
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }
        });
    }

    /**
     * Same as loadGdtAd, except ticks from this loader are dropped.
     */
    private void loadTtAd() {
        ttLoader.load(new IAdListener() {
            @Override
            public void onLoaded(Object object) {
                Message message = handler.obtainMessage();
                message.what = MSG_AD_LOADED;
                message.obj = object;
                handler.sendMessageAtTime(message, 0);
            }

            @Override
            public void onFailed() {
                Message message = handler.obtainMessage();
                message.what = MSG_AD_FAILED;
                handler.sendMessageAtTime(message, 0);
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        });

    }

    /**
     * Releases both loaders and drops queued messages, so an armed timeout cannot start a fallback
     * after this.
     */
    public void destroy() {
        if (gdtLoader != null) {
            gdtLoader.destroy();
        }

        if (ttLoader != null) {
            ttLoader.destroy();
        }

        handler.removeCallbacksAndMessages(null);
    }
}
