/*
 * Robolectric tests of the reader's ad slots: the bottom banner, the template feed ad added to a
 * chapter's page list, and the phone-permission request on a later chapter turn. Each test opens
 * ComicReadActivity straight from a work and chapter id, then advances the main looper clock with
 * run so that delayed ad callbacks fire. An Ads listener records what each AdLoadMgr reports. The
 * tests that need a filled feed replace NativeExpressAD2 with FilledFeed, which hands out one
 * FeedAd a second after each request and keeps the newest one in a static field for the
 * assertions.
 */
package com.user.quhua;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.ad.other.AdLoadMgr;
import com.user.quhua.ad.other.IAdListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader's ads. The ad SDK stand-ins have no ads: the TT banner fails, the GDT
 * banner takes its place after 3 s and fails too. The feed-ad test fills the GDT feed itself,
 * through its own shadow of the SDK loader, to play the ad's render and close.
 */
public class ReaderAdsTest extends ReaderTestSupport {

    @Test
    public void bannerFallsBackToGdtAndEachLoadThatFindsNoAdIsReported() {
        ComicReadActivity reader = openReader(2, 201);
        ViewGroup adView = reader.findViewById(R.id.adView);
        // 3500 ms passes the 3 s switch to the second network, so the slot is expected to hold
        // exactly one child, that network's banner view, even though it finds no ad.
        run(3500);
        assertEquals(1, adView.getChildCount());
        assertTrue(adView.getChildAt(0) instanceof UnifiedBannerView);

        // The reader loads the banner again on every chapter change; each load reports its failure.
        Ads ads = new Ads();
        // A separate manager on a detached FrameLayout leaves the reader's own slot alone. Waiting
        // a full 3500 ms after each load lets both networks fail, and the count moves by one per
        // load (1, then 2), not one per network.
        AdLoadMgr banner = new AdLoadMgr(reader, AdLoadMgr.TYPE_BANNER, new FrameLayout(reader), ads);
        banner.loadAd();
        run(3500);
        assertEquals(1, ads.failures.get());
        banner.loadAd();
        run(3500);
        assertEquals(2, ads.failures.get());

        // So does a reward video that neither network has.
        new AdLoadMgr(reader, AdLoadMgr.TYPE_REWARD, null, ads).loadAd();
        // The reward manager gets no container, and its failure takes the shared count from 2 to
        // 3.
        run(3500);
        assertEquals(3, ads.failures.get());
    }

    /** A second load keeps the template ad on screen until the next one has come. */
    @Test
    @Config(shadows = FilledFeed.class, instrumentedPackages = "com.qq.e.ads.nativ.express2")
    public void anExpressAdStaysUntilTheNextHasLoaded() {
        ComicReadActivity reader = openReader(2, 201);
        Ads ads = new Ads();
        AdLoadMgr express = new AdLoadMgr(reader, AdLoadMgr.TYPE_EXPRESS, null, ads);
        express.loadAd();
        run(3500);
        // FilledFeed delivers this first result after 1000 ms, so it is the ad now on screen.
        FeedAd shown = (FeedAd) ads.loaded.get(0);

        express.loadAd();
        // Settling without advancing the clock leaves the second 1000 ms delayed result pending,
        // so the shown ad must still be alive here.
        device.settle();
        assertFalse(shown.destroyed);
        run(3500);
        // Once the second ad has arrived, loaded has two entries: the first ad is released and the
        // second is kept.
        assertEquals(2, ads.loaded.size());
        assertTrue(shown.destroyed);
        assertFalse(((FeedAd) ads.loaded.get(1)).destroyed);
    }

    @Test
    @Config(shadows = FilledFeed.class, instrumentedPackages = "com.qq.e.ads.nativ.express2")
    public void feedAdFollowsTheChapterAndClosingItLeavesNoEmptyRow() {
        ComicReadActivity reader = openReader(2, 201);
        // 1500 ms lets the 1000 ms delayed feed result arrive and its posted render callback run.
        run(1500);
        RecyclerView list = reader.findViewById(R.id.recycler);
        // Chapter 201 has 6 pages, so 7 rows means the ad takes one extra row at index 6, after
        // the last page.
        assertEquals(7, pages(reader));
        FeedAd ad = FilledFeed.last;
        View lastRow = row(list, 6);
        assertTrue("the last row shows the ad", isUnder(ad.view, lastRow));

        // Closing goes through the listener the reader set on the ad. The ad row is removed rather
        // than left blank, so 7 rows drop to 6.
        ad.close();
        device.settle();
        assertEquals(6, pages(reader));

        // Leaving the reader must also release the ad it still holds.
        click(R.id.btnBack);
        assertTrue(reader.isDestroyed());
        assertTrue(ad.destroyed);
    }

    @Test
    @Config(shadows = FilledFeed.class, instrumentedPackages = "com.qq.e.ads.nativ.express2")
    public void previousOnTheFirstChapterPutsTheNewFeedAdInPlaceOfTheOld() {
        ComicReadActivity reader = openReader(2, 201);
        run(1500);
        FeedAd old = FilledFeed.last;
        // Previous on the first chapter makes a new feed request. After its 1000 ms delay the row
        // count is still 7, the old ad is released, and the newest ad sits in row 6.
        click(R.id.btnPre);
        run(1500);
        assertEquals(7, pages(reader));
        assertTrue(old.destroyed);
        assertTrue(isUnder(FilledFeed.last.view, row(reader.findViewById(R.id.recycler), 6)));
    }

    @Test
    public void sixthNextWithoutPhonePermissionsAsksForThemAndStillTurnsTheChapter() {
        ComicReadActivity reader = openReader(5, 501);
        // Four next presses reach 第5话. Then pre, next and pre leave the reader on 第4话 after five
        // next presses in all.
        for (int i = 0; i < 4; i++) {
            click(R.id.btnNext);
        }
        click(R.id.btnPre);
        click(R.id.btnNext);
        click(R.id.btnPre);
        assertEquals("第4话", title(reader));

        // The sixth next press, with neither permission granted, requests READ_PHONE_STATE and
        // ACCESS_FINE_LOCATION under code 1025 instead of showing the ad-loading toast, and the
        // chapter still turns.
        click(R.id.btnNext);
        ShadowActivity.PermissionsRequest asked = shadowOf(reader).getLastRequestedPermission();
        assertEquals(1025, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        assertFalse(ShadowToast.showedToast("即将进入广告阶段......"));
        assertEquals("第5话", title(reader));
    }

    /** The reader on a chapter, as the reading history opens it. */
    private ComicReadActivity openReader(int workId, int chapterId) {
        // Skips the comic page, so the reader is the only screen this test opened. start settles
        // and lays it out before returning.
        return (ComicReadActivity) start(new Intent(device.app(), ComicReadActivity.class)
                .putExtra("work_id", workId).putExtra("chapter_id", chapterId));
    }

    private static boolean isUnder(View view, View ancestor) {
        // Walks up the parent chain, counting the view itself. The walk ends when a parent is not
        // a View, such as the window root, or is null.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** What the ad managers report. */
    private static class Ads implements IAdListener {
        /**
         * Every object passed to onLoaded, in order of arrival. The express test casts the entries
         * to FeedAd.
         */
        final List<Object> loaded = new ArrayList<>();
        /**
         * Counts onFailed calls from every manager that shares this listener.
         */
        final AtomicInteger failures = new AtomicInteger();

        @Override
        public void onLoaded(Object object) {
            loaded.add(object);
        }

        @Override
        public void onFailed() {
            failures.incrementAndGet();
        }

        /**
         * Dismissals and countdown ticks play no part in these tests and are ignored.
         */
        @Override
        public void onDismissed() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /** A GDT template ad as the SDK hands it out: it renders for the listener it has then. */
    public static class FeedAd implements NativeExpressADData2 {
        /**
         * The ad's whole view. Tests find where the reader placed it with isUnder.
         */
        final TextView view = new TextView(RuntimeEnvironment.getApplication());
        private AdEventListener listener;
        boolean destroyed;

        FeedAd() {
            view.setText("广告");
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            // The listener is read when render is called, so one set afterwards is not told.
            // Success is posted to the main looper, and with no listener at that point nothing is
            // reported.
            AdEventListener target = listener;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (target != null) {
                    target.onRenderSuccess();
                }
            });
        }

        @Override
        public void destroy() {
            // Only recorded, so tests can assert which ads the reader released.
            destroyed = true;
        }

        @Override
        public void setAdEventListener(AdEventListener listener) {
            this.listener = listener;
        }

        /** The user closes the ad. */
        void close() {
            // The reader must have set a listener before this is called; otherwise this throws.
            listener.onAdClosed();
        }
    }

    /** The GDT feed loader filled by this test: one ad, a second after the request. */
    @Implements(NativeExpressAD2.class)
    public static class FilledFeed {
        static FeedAd last;
        private NativeExpressAD2.AdLoadListener listener;

        @Implementation
        protected void __constructor__(Context context, String posId, NativeExpressAD2.AdLoadListener listener) {
            // Robolectric routes the SDK constructor here, keeping the load listener the reader
            // passes.
            this.listener = listener;
        }

        @Implementation
        protected void loadAd(int count) {
            // The requested count is ignored: each request yields one new ad, stored in last so
            // tests reach the newest, and reported 1000 ms later.
            FeedAd ad = new FeedAd();
            last = ad;
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onLoadSuccess(Collections.singletonList(ad)), 1000);
        }
    }
}
