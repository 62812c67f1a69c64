package com.user.quhua;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.GuideActivity;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.ad.GdtSplashActivity;
import com.user.quhua.dialog.AdDialog;
import com.user.quhua.dialog.PrivacyDialogHelper;
import com.user.quhua.fragment.HomeHomeFragment;
import com.user.quhua.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a phone makes it: the launcher splash, the guide with the privacy consent on a first
 * run, MainActivity with its home tab; and the main screen's own popup ad (AdListener).
 */
public class LaunchTest extends AppTestSupport {

    @Test
    public void firstRunGoesThroughTheConsentAndLaterRunsStraightToMain() {
        device.launch();
        device.settle();
        assertEquals(GuideActivity.class, device.current().getClass());
        String agree = device.app().getString(R.string.agree);
        clickOnDialog(agree);

        assertTrue(PrivacyDialogHelper.isAgreed());
        MainActivity main = (MainActivity) device.current();
        click(R.id.rbComic);
        run(500);
        View home = null;
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeHomeFragment) {
                home = page.getView();
            }
        }
        // The banner shows the stand-in's banners and, in front of them, its two home ads.
        int ads = (store().ad(7) == null ? 0 : 1) + (store().ad(10) == null ? 0 : 1);
        assertEquals(store().banners.size() + ads,
                ((android.view.ViewGroup) home.findViewById(R.id.circleIndicator)).getChildCount());
        // The first section's title and first work, as the stand-in lists them.
        Store.Section first = store().sections.get(0);
        List<String> shown = texts(home.findViewById(R.id.recycler));
        assertTrue(shown + "", shown.contains(first.category));
        assertTrue(shown + "", shown.contains(store().work(first.works.get(0)).title));

        // The user closes the app and taps its icon again: no guide this time.
        main.finish();
        device.settle();
        assertNull(device.current());
        device.launch();
        device.settle();
        assertEquals(Arrays.asList(GdtSplashActivity.class, GuideActivity.class, MainActivity.class,
                GdtSplashActivity.class, MainActivity.class), classes(device.shown()));
    }

    @Test
    public void consentLinksOpenTheTermsAndDecliningLeaves() {
        device.launch();
        device.settle();
        Dialog privacy = lastDialog();

        click(privacy.findViewById(R.id.tvService));
        assertEquals("http://app-site.example/docs/user.html", loadedUrl());
        device.current().onBackPressed();
        device.settle();
        click(privacy.findViewById(R.id.tvPrivacy));
        assertEquals("http://app-site.example/docs/privacy.html", loadedUrl());
        device.current().onBackPressed();
        device.settle();

        assertEquals(GuideActivity.class, device.current().getClass());
        assertTrue(privacy.isShowing());
        click(privacy.findViewById(R.id.cancel));
        assertNull(device.current());
        assertFalse(PrivacyDialogHelper.isAgreed());
    }

    /**
     * MainPresenter asks for the main screen's ad (slot 11) through AdListener; AdDialog shows it
     * and a tap opens what it points at: a web page, a comic or one of its chapters.
     */
    @Test
    public void mainScreenAdOpensWhatItPointsAt() {
        Store.Ad ad = new Store.Ad();
        ad.slot = 11;
        ad.status = 1;
        ad.type = 1;
        ad.times = 5000;
        synchronized (store()) {
            store().ads.add(ad);
        }
        Store.Work work = store().work(3);
        Store.Chapter chapter = store().chapter(work, 301);

        ad.url = "https://example.com/event";
        assertEquals(HtmlActivity.class, tapMainScreenAd());
        assertEquals(ad.url, loadedUrl());

        ad.url = null;
        ad.jump_type = 2;
        ad.book_id = work.id;
        assertEquals(ComicThemeActivity.class, tapMainScreenAd());
        assertEquals(work.title, ((TextView) device.current().findViewById(R.id.tvTitle)).getText().toString());

        ad.jump_type = 3;
        ad.chapter_id = chapter.chapterId;
        assertEquals(ComicReadActivity.class, tapMainScreenAd());
        assertEquals(chapter.title, ((TextView) device.current().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Opens a fresh main screen, taps the ad in its dialog and returns the screen that opened. */
    private Class<?> tapMainScreenAd() {
        while (device.current() != null) {
            device.current().finish();
            device.settle();
        }
        open(MainActivity.class);
        Dialog dialog = lastDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.img));
        return device.current().getClass();
    }

    private String loadedUrl() {
        return shadowOf((android.webkit.WebView) device.current().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static List<Class<?>> classes(List<Activity> activities) {
        List<Class<?>> out = new ArrayList<>();
        for (Activity a : activities) {
            out.add(a.getClass());
        }
        return out;
    }
}
