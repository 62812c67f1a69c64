package com.user.quhua;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.GuideActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.WelcomeActivity;
import com.user.quhua.ad.CSJSplashActivity;
import com.user.quhua.ad.GdtSplashActivity;
import com.user.quhua.ad.HotSplashActivity;
import com.user.quhua.ad.SplashActivity;
import com.user.quhua.ad.other.IAdListener;
import com.user.quhua.ad.other.IAdLoader;
import com.user.quhua.model.entity.AdEntity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The splash screens: the backend's own splash ad (SplashActivity), the ad SDK splashes over the
 * stand-ins that have no ads (GdtSplashActivity, HotSplashActivity through SplashAdMgr,
 * CSJSplashActivity), the hot splash after a long absence (ActivityWatcher) and WelcomeActivity.
 */
public class SplashTest extends AppTestSupport {

    @Test
    public void ownSplashKeepsTheAdAndShowsItWithItsCountdownNextTime() {
        open(SplashActivity.class);
        assertEquals(GuideActivity.class, device.current().getClass());
        closeAll();
        // Nothing kept yet: straight on, while the slot-1 ad is fetched and kept.
        open(SplashActivity.class);
        assertEquals(MainActivity.class, device.current().getClass());
        assertEquals(store().ad(1).book_id, keptAd().getBook_id());
        closeAll();

        SplashActivity splash = open(SplashActivity.class);
        run(1000);
        assertSame(splash, device.current());
        assertNotNull(((ImageView) splash.findViewById(R.id.imgAd)).getDrawable());
        run(store().ad(1).times - 1000 + 300);
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void theKeptAdOpensItsComicOnATapAndCancelSkipsIt() {
        keepSplashAd();
        open(SplashActivity.class);
        click(R.id.adsFl);
        assertEquals(ComicThemeActivity.class, device.current().getClass());
        assertEquals(store().work(store().ad(1).book_id).title,
                ((TextView) device.current().findViewById(R.id.tvTitle)).getText().toString());
        device.current().finish();
        device.settle();
        assertEquals(MainActivity.class, device.current().getClass());
        closeAll();

        open(SplashActivity.class);
        click(R.id.btnCancel);
        assertEquals(MainActivity.class, device.current().getClass());
        // The countdown is stopped: it opens no second main screen.
        int shown = device.shown().size();
        run(store().ad(1).times + 1000);
        assertEquals(shown, device.shown().size());
    }

    @Test
    public void anAdWithdrawnOnTheServerLeavesAtOnce() {
        keepSplashAd();
        store().ad(1).status = 0;
        open(SplashActivity.class);
        // The kept ad was on screen, but the reply ends it before its countdown.
        assertEquals(MainActivity.class, device.current().getClass());
        assertEquals(SplashActivity.class, device.shown().get(device.shown().size() - 2).getClass());
    }

    /**
     * Pangle fails at once and GDT, the fallback, is still fetching when SplashAdMgr's 3 s timeout
     * comes: GDT must not be started a second time, and the splash's own 5 s timer leads on (at
     * its first tick under a second).
     */
    @Test
    public void aSlowFallbackIsStartedOnceAndTheTimerLeadsOn() {
        agreeToPrivacy();
        AtomicInteger gdtLoads = new AtomicInteger();
        device.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostResumed(Activity activity) {
                // Right after the splash asked both networks, before any reply: GDT becomes a
                // network that takes its time.
                if (activity instanceof GdtSplashActivity) {
                    Object mgr = field(activity, "splashAdMgr");
                    set(mgr, "gdtLoader", new IAdLoader() {
                        @Override
                        public void load(IAdListener listener) {
                            gdtLoads.incrementAndGet();
                        }

                        @Override
                        public void destroy() {
                        }
                    });
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });

        device.launch();
        device.settle();
        assertEquals(GdtSplashActivity.class, device.current().getClass());
        run(3500);
        assertEquals(GdtSplashActivity.class, device.current().getClass());
        assertEquals(1, gdtLoads.get());
        run(1000);
        assertEquals(MainActivity.class, device.current().getClass());
        assertEquals(1, gdtLoads.get());
    }

    /**
     * ActivityWatcher measures the time away with System.currentTimeMillis; instrumenting its
     * package lets that clock follow the device's clock, so a minute away takes no real minute.
     */
    @Test
    @Config(instrumentedPackages = "com.user.quhua.ad")
    public void aMinuteAwayShowsTheHotSplashOnceOnReturn() {
        MainActivity main = open(MainActivity.class);
        device.home();
        device.reopen(Duration.ofSeconds(61));
        // The hot splash had no ad and finished, uncovering the screen the user left.
        assertEquals(1, count(HotSplashActivity.class));
        assertSame(main, device.current());

        device.home();
        device.reopen(Duration.ofSeconds(30));
        assertEquals(1, count(HotSplashActivity.class));
        assertSame(main, device.current());
    }

    @Test
    public void csjSplashLeadsToTheGuideFirstThenWithNoAdToMain() {
        open(CSJSplashActivity.class);
        assertEquals(GuideActivity.class, device.current().getClass());
        closeAll();

        open(CSJSplashActivity.class);
        assertEquals(MainActivity.class, device.current().getClass());
        // The SDK's own message is shown before leaving.
        assertNotNull(lastToast());
    }

    @Test
    public void welcomeWaitsThenLeadsToTheGuideFirstThenToMain() {
        open(WelcomeActivity.class);
        waitFor(GuideActivity.class);
        closeAll();

        open(WelcomeActivity.class);
        waitFor(MainActivity.class);
    }

    /** The first two starts of SplashActivity: the guide, then one that fetches and keeps the ad. */
    private void keepSplashAd() {
        open(SplashActivity.class);
        closeAll();
        open(SplashActivity.class);
        keptAd();
        closeAll();
    }

    /** The ad the splash keeps for its next start, once its image is on the device. */
    private AdEntity keptAd() {
        for (int i = 0; i < 100; i++) {
            AdEntity ad = AdEntity.fetchFromLocal();
            if (ad != null && ad.getLocalImage() != null) {
                return ad;
            }
            run(100);
        }
        fail("the splash ad was not kept");
        return null;
    }

    /** Agrees to the terms in the guide's dialog, as the user does on the first run. */
    private void agreeToPrivacy() {
        open(GuideActivity.class);
        clickOnDialog(device.app().getString(R.string.agree));
        closeAll();
    }

    private void closeAll() {
        while (device.current() != null) {
            device.current().finish();
            device.settle();
        }
    }

    /** Runs the device (whose timers run on their own threads too) until this screen is on top. */
    private void waitFor(Class<? extends Activity> cls) {
        for (int i = 0; i < 50 && (device.current() == null || device.current().getClass() != cls); i++) {
            run(100);
        }
        assertEquals(cls, device.current() == null ? null : device.current().getClass());
    }

    private int count(Class<? extends Activity> cls) {
        int n = 0;
        for (Activity a : device.shown()) {
            if (cls.isInstance(a)) {
                n++;
            }
        }
        return n;
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
