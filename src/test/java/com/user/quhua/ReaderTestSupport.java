package com.user.quhua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the reader, buy, comment and wallet tests: the comic page's chapter list, the
 * reader's page list and tap zones, rows of any list, and the popup windows these screens show.
 */
public abstract class ReaderTestSupport extends AppTestSupport {

    /** Starts a screen with the given intent, as Android does for startActivity. */
    protected Activity start(Intent intent) {
        Activity activity = device.start(intent);
        device.settle();
        layout(activity);
        return activity;
    }

    /** Lays out and draws the screen, as a frame of the phone does. */
    protected void frame(Activity activity) {
        layout(activity);
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The comic page of a work, as the home list, search or a banner opens it. */
    protected ComicThemeActivity openComic(int workId) {
        return (ComicThemeActivity) start(new Intent(device.app(), ComicThemeActivity.class).putExtra("work_id", workId));
    }

    /** Opens the comic page of the work and taps the chapter with that title in its list. */
    protected ComicReadActivity openChapter(int workId, String chapterTitle) {
        ComicThemeActivity comic = openComic(workId);
        click(row(comic.findViewById(R.id.recycler), chapterTitle));
        Activity reader = device.current();
        assertTrue("reader not opened: " + reader, reader instanceof ComicReadActivity);
        layout(reader);
        return (ComicReadActivity) reader;
    }

    /** The row of a list showing the given text, scrolled into view. */
    protected View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            // an ad row drawn in a recycled chapter row keeps that chapter's text under its picture
            View ad = row.findViewById(R.id.imgAd);
            if (hasText(row, text) && (ad == null || ad.getVisibility() != View.VISIBLE)) {
                return row;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    protected static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /** The chapter title the reader shows. */
    protected static String title(ComicReadActivity reader) {
        return text(reader, R.id.tvTitle);
    }

    /** Number of rows (pages and ads) in the reader's page list. */
    protected static int pages(ComicReadActivity reader) {
        return ((RecyclerView) reader.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** A tap without movement at the given height (0 top, 1 bottom) of the reader's page list. */
    protected void tap(ComicReadActivity reader, float height) {
        View list = reader.findViewById(R.id.recycler);
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * height;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        run(1000);
    }

    /** How far the reader's page list is scrolled down, in pixels. */
    protected static int scrolled(ComicReadActivity reader) {
        return ((RecyclerView) reader.findViewById(R.id.recycler)).computeVerticalScrollOffset();
    }

    /** The popup window shown last, which must still be showing. */
    protected PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        assertTrue("popup closed", popup.isShowing());
        return popup;
    }

    /** Taps a view of the popup shown last. */
    protected void clickInPopup(int id) {
        View view = popup().getContentView().findViewById(id);
        assertNotNull("no view " + id + " in the popup", view);
        view.performClick();
        device.settle();
    }

    protected String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }
}
