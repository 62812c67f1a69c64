/*
 * Robolectric tests of ComicReadActivity as a user drives it: chapter turns with the previous and
 * next buttons, drawn page pictures, tap zones on the page list, night mode, the reading history
 * on the bookshelf, and the ad requested on a later chapter turn. Tests reach the reader through
 * the comic page's chapter list or the history. They press its buttons with click and read the
 * title and the page-list row count through ReaderTestSupport. Stored settings such as the
 * page-turning switch carry over to a reader opened later in the same test.
 */
package com.user.quhua;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.piasy.biv.view.BigImageView;
import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.fragment.HomeBookshelfFragment;
import com.user.quhua.util.SPUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comic reader, reached from the comic page's chapter list or the reading history.
 * Work 2 of the seed has four free chapters (6, 8, 4 and 6 pages), work 5 five.
 */
public class ReaderTest extends ReaderTestSupport {

    @Test
    public void readsChaptersOneAfterAnother() {
        ComicThemeActivity comic = openComic(2);
        click(row(comic.findViewById(R.id.recycler), "第1话"));
        ComicReadActivity reader = (ComicReadActivity) device.current();
        assertEquals("第1话", title(reader));
        // Chapter 1 of work 2 has 6 pages and chapter 2 has 8, so the row count confirms the list
        // was reloaded for each chapter.
        assertEquals(6, pages(reader));

        click(R.id.btnNext);
        assertEquals("第2话", title(reader));
        assertEquals(8, pages(reader));
        click(R.id.btnPre);
        // The second previous press is already on chapter 1, so the title stays and the
        // start-of-comic toast is shown instead.
        click(R.id.btnPre);
        assertEquals("第1话", title(reader));
        assertEquals(reader.getString(R.string.already_start_page), lastToast());

        // The comic page is still open below: the chapter list goes back to it.
        click(R.id.btnLookList);
        // The reader finishes and the existing comic page comes back; exactly one
        // ComicThemeActivity among the shown screens proves no second copy was started.
        assertTrue(reader.isFinishing());
        assertSame(comic, device.current());
        assertEquals(1, device.shown().stream().filter(a -> a instanceof ComicThemeActivity).count());
    }

    /** The page decoder reaches the picture file only through the host's native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChapterDrawsItsPagePictures() {
        ComicReadActivity reader = openChapter(2, "第1话");
        // Wait, draw one frame, wait again: the check needs the first row's image view to report a
        // decoded picture.
        run(1000);
        frame(reader);
        run(1000);
        BigImageView page = row((RecyclerView) reader.findViewById(R.id.recycler), 0).findViewById(R.id.img);
        assertTrue(page.getSSIV().isImageLoaded());
    }

    @Test
    public void tapZonesTurnPagesAndToggleTheBarsUntilPageTurningIsSwitchedOff() {
        ComicReadActivity reader = openChapter(2, "第2话");
        View top = reader.findViewById(R.id.layoutTop);
        View bottom = reader.findViewById(R.id.layoutBottom);

        // A tap in the middle of the list toggles both bars: hidden first, then shown again.
        tap(reader, 0.5f);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        tap(reader, 0.5f);
        assertEquals(View.VISIBLE, top.getVisibility());

        tap(reader, 0.9f);
        // A tap at 90% of the height scrolls down. A tap at 10% then scrolls back, leaving a
        // smaller offset.
        int down = scrolled(reader);
        assertTrue("bottom third scrolls down", down > 0);
        tap(reader, 0.1f);
        assertTrue("top third scrolls up", scrolled(reader) < down);

        click(R.id.btnSetting);
        Switch byClick = popup().getContentView().findViewById(R.id.switchPage);
        assertTrue(byClick.isChecked());
        byClick.performClick();
        // Turning the switch off stores false under isCanScrollPageByClick. After that, a bottom
        // tap leaves the offset unchanged.
        assertEquals(false, SPUtil.get(reader, "isCanScrollPageByClick", true));
        popup().dismiss();
        int at = scrolled(reader);
        tap(reader, 0.9f);
        assertEquals(at, scrolled(reader));

        // The stored choice holds for the next reader too.
        click(R.id.btnBack);
        ComicReadActivity again = openChapter(2, "第2话");
        tap(again, 0.9f);
        // In a fresh reader the bottom tap still does not scroll, yet the middle tap still hides
        // the bars.
        assertEquals(0, scrolled(again));
        tap(again, 0.5f);
        assertEquals(View.GONE, again.findViewById(R.id.layoutTop).getVisibility());
    }

    @Test
    public void nightModeDimsTheReaderAndIsRemembered() {
        ComicReadActivity reader = openChapter(2, "第1话");
        click(R.id.btnSetting);
        Switch night = popup().getContentView().findViewById(R.id.switchNight);
        assertFalse(night.isChecked());
        night.performClick();
        // Night mode sets the window brightness to 0.1.
        assertEquals(0.1f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        popup().dismiss();

        click(R.id.btnSetting);
        night = popup().getContentView().findViewById(R.id.switchNight);
        // The reopened popup shows the switch still on. Turning it off sets
        // BRIGHTNESS_OVERRIDE_NONE again, so the system brightness applies.
        assertTrue(night.isChecked());
        night.performClick();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, reader.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void historyListsTheLastChapterReadAndReopensIt() {
        ComicReadActivity reader = openChapter(2, "第1话");
        click(R.id.btnNext);
        click(R.id.btnBack);
        // The first back closes the reader on 第2话, the second closes the comic page, so history is
        // read on a fresh main screen.
        click(R.id.btnBack);

        MainActivity main = open(MainActivity.class);
        click(R.id.rbBookshelf);
        layout(main);
        HomeBookshelfFragment shelf = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // The bookshelf tab's fragment is found by type, because the fragment manager also
            // holds the other tabs.
            if (page instanceof HomeBookshelfFragment) shelf = (HomeBookshelfFragment) page;
        }
        RecyclerView history = shelf.historyFragment.getView().findViewById(R.id.recycler);
        View row = row(history, "樱花便利店");
        // The work's history row names the last chapter reached, 第2话, not the one first opened.
        assertTrue(hasText(row, "阅读至：第2话"));
        click(row);
        ComicReadActivity again = (ComicReadActivity) device.current();
        // Reopening from the history starts a new reader on 第2话 rather than returning to the
        // earlier one.
        assertNotEquals(reader, again);
        assertEquals("第2话", title(again));

        // The chapter list of the reader opens the comic page, which was not open.
        click(R.id.btnLookList);
        assertTrue(again.isFinishing());
        Activity comic = device.current();
        assertTrue(comic instanceof ComicThemeActivity);
        // With no comic page under it, the chapter list starts one for the reader's work, 2.
        assertEquals(2, comic.getIntent().getIntExtra("work_id", 0));
    }

    @Test
    public void everyNextChapterOpensWhileAdsHaveNoFillAndTheSixthPressAsksForAnAd() {
        // Unlike the permission test in ReaderAdsTest, both permissions are granted here, so the
        // sixth press goes on to request an ad.
        shadowOf(device.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        ComicReadActivity reader = openChapter(5, "第1话");
        String adLoading = "即将进入广告阶段......";
        String[] expected = {"第2话", "第3话", "第4话", "第5话"};
        for (String chapter : expected) {
            click(R.id.btnNext);
            assertEquals(chapter, title(reader));
        }
        click(R.id.btnPre);
        click(R.id.btnPre);
        click(R.id.btnNext);
        // Five next presses so far: four to 第5话, then pre, pre and next, ending on 第4话.
        assertEquals("第4话", title(reader));
        assertFalse(shown(adLoading));

        click(R.id.btnNext);
        assertTrue("the sixth press asks for an ad", shown(adLoading));
        // With no ad to show, the error toast follows, and the chapter still turns to 第5话 with its
        // 8 pages.
        assertEquals(reader.getString(R.string.ad_video_error), lastToast());
        assertEquals("第5话", title(reader));
        assertEquals(8, pages(reader));
    }

    private static boolean shown(String toast) {
        // Checks every toast shown during the test, not only the last one.
        return ShadowToast.showedToast(toast);
    }
}
