/*
 * Races two ad networks for one reward, express or banner slot and hands a single winner to the
 * caller's listener. Loader callbacks never change state themselves; they post load or failure
 * messages to handler, and handleMessage alone updates loadedAd, delivered, timedOut and
 * failCount. A 3000 ms timeout message decides when a held non-preferred ad may go out, or, for
 * banners, when the second network starts. When a listener is set, deliverAd clears every pending
 * message, so after the first delivery neither the timeout nor a queued result acts again.
 * Construct, call loadAd, and call destroy when the screen goes away.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads reward, express or banner ads from GDT and TT.
 * A TT ad is delivered as soon as it loads; otherwise the last loaded ad is delivered after the timeout.
 */
public class AdLoadMgr {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_REWARD = 2;
    public static final int TYPE_EXPRESS = 3;
    public static final int TYPE_BANNER = 4;
    private static final int MSG_AD_LOADED = 17;
    private static final int MSG_TIMEOUT = 18;
    private static final int MSG_AD_FAILED = 19;
    private static final int LOAD_TIMEOUT = 3000;
    /**
     * Set once the timeout message has run; after that any loaded ad is delivered on arrival,
     * whatever its network.
     */
    private AtomicBoolean timedOut = new AtomicBoolean();
    /**
     * Counts failures in the current cycle; onFailed fires when it reaches 2, which happens once
     * both networks have failed.
     */
    private AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Most recent ad from either network; a later arrival replaces an earlier one, and deliverAd
     * hands out this field.
     */
    private Object loadedAd;
    /**
     * Guards against a second onLoaded within one loadAd cycle; loadAd clears it.
     */
    private boolean delivered;
    private IAdLoader gdtLoader;
    private IAdLoader ttLoader;
    private int adType;
    private IAdListener listener;
    /**
     * Picks which network's ad may be delivered before the timeout; the constructor sets it to
     * true.
     */
    private boolean ttFirst;

    private final WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.e("ExpressAd", " message == " + msg.what);
            switch (msg.what) {
                // Example with ttFirst true: a GDT ad at 1 s is only held; if a TT ad follows at 2
                // s, it replaces the held one and is delivered, otherwise the GDT ad goes out when
                // the timeout runs at 3 s.
                case MSG_AD_LOADED:
                    loadedAd = msg.obj;
                    if (timedOut.get()) {
                        deliverAd(loadedAd);
                    } else if (ttFirst) {
                        if (isTtAd(loadedAd)) {
                            deliverAd(loadedAd);
                        }
                    } else {
                        if (isGdtAd(loadedAd)) {
                            deliverAd(loadedAd);
                        }
                    }
                    break;
                case MSG_TIMEOUT:
                    // Banners start TT alone in loadAd while ttFirst is true, so reaching the
                    // timeout without a delivery starts GDT here; for the other types a held ad
                    // goes out now.
                    if (adType == TYPE_BANNER) {
                        loadGdtAd();
                    } else {
                        if (loadedAd != null) {
                            deliverAd(loadedAd);
                        }
                    }
                    // Set after the branch, so any ad posted from now on is delivered as soon as
                    // MSG_AD_LOADED is handled.
                    timedOut.set(true);
                    break;
                case MSG_AD_FAILED:
                    failCount.set(failCount.get() + 1);
                    // The test is == rather than >=, so onFailed is reported once per cycle even
                    // if more failures arrive.
                    if (failCount.get() == 2 && listener != null) {
                        listener.onFailed();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Removing all messages cancels the pending timeout and any queued results for this cycle.
     * With no listener nothing is marked delivered and the timeout stays armed.
     */
    private void deliverAd(Object object) {
        if (delivered) {
            return;
        }
        if (listener != null) {
            handler.removeCallbacksAndMessages(null);
            delivered = true;
            listener.onLoaded(loadedAd);
        }
    }

    /**
     * Networks are told apart only by the class of the loaded object, so an ad class a loader
     * starts returning must be listed here or in isTtAd to be preferred.
     */
    private boolean isGdtAd(Object object) {
        return object instanceof SplashAD
                || object instanceof ExpressRewardVideoAD
                || object instanceof NativeExpressADData2;
    }

    private boolean isTtAd(Object object) {
        return object instanceof com.bytedance.sdk.openadsdk.TTSplashAd
                || object instanceof TTRewardVideoAd
                || object instanceof TTNativeExpressAd;
    }

    /**
     * Only TYPE_REWARD, TYPE_EXPRESS and TYPE_BANNER get loaders; with any other adType both stay
     * null and loadAd dereferences them. container is passed only to the GDT banner loader.
     */
    public AdLoadMgr(Activity context, int adType, ViewGroup container, IAdListener listener) {
        this.listener = listener;
        this.adType = adType;
        if (adType == TYPE_REWARD) {
            gdtLoader = new GdtRewardAd(context);
            ttLoader = new TTRewardAd(context);
        } else if (adType == TYPE_EXPRESS) {
            gdtLoader = new GdtExpressAd(context);
            ttLoader = new TTExpressAd(context);
        } else if (adType == TYPE_BANNER) {
            gdtLoader = new GdtBannerAd(context, container);
            ttLoader = new TTBannerAd(context);
        }

        ttFirst = true;
        Log.e("ExpressAd", " random == " + ttFirst);
    }

    /**
     * Every per-cycle field is reset first, so one instance can be reloaded; reward and express
     * start both networks at once, banners start one.
     */
    public void loadAd() {
        delivered = false;
        timedOut.set(false);
        failCount.set(0);
        loadedAd = null;
        Log.e("ExpressAd", " loadAd == " + ttFirst);
        if (adType == TYPE_BANNER) {
            if (ttFirst) {
                loadTtAd();
            } else {
                loadGdtAd();
            }
        } else {
            loadTtAd();
            loadGdtAd();
        }
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, LOAD_TIMEOUT);
    }

    /**
     * Each call builds a fresh adapter that posts onLoaded and onFailed to handler, forwards
     * onDismissed straight to the caller and drops ticks.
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

            }
        });
    }

    /**
     * Same adapter as loadGdtAd; which network won is decided later from the ad's class, not from
     * which adapter posted it.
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
     * Releases both loaders and drops queued messages, so neither an armed timeout nor an already
     * posted result reaches the listener after this.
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
