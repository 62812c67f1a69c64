/*
 * Drives the comic page of a work as a user reaches it. Each test signs in or stays a guest, then
 * openWork starts the main screen, taps a row of the home tab's list and takes the
 * ComicThemeActivity that opens. The page's chapter list puts the server's ad at adapter position
 * 0, so names and marks read positions 1 onward, and adapter position n is chapter n. Screens the
 * page launches are checked through the intent of the last activity the device shows, and the
 * backend's state is read back through the store.
 */
package com.user.quhua;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.CommentsActivity;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.server.Store;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The comic page: its info, the chapter list with bought and paid marks, follow, the server's ad,
 * and the chapter and comment screens it opens.
 */
public class ComicThemeTest extends ComicTestSupport {

    @Test
    public void comicPageFromHomeShowsInfoChaptersAndOpensAChapter() {
        signIn(); // owns chapter 103 of work 1
        ComicThemeActivity theme = openWork(2); // 星海旅人

        assertEquals("星海旅人", text(theme, R.id.tvTitle));
        // The author shown is the nickname of user 10001, the signed-in account, so the check
        // follows that user's entry in the store.
        assertEquals(user(10001).nickname, text(theme, R.id.tvAuthor));
        // The tag text keeps a trailing space, so the expected string carries it too.
        assertEquals("热血 ", text(theme, R.id.tvTag));
        assertEquals("少年驾驶旧飞船穿越星海，寻找失踪的父亲。", text(theme, R.id.tvDesc));
        RecyclerView chapters = theme.findViewById(R.id.recycler);
        assertTrue(row(chapters, 0).findViewById(R.id.imgAd).isShown()); // the server's ad of slot 9
        assertEquals(Arrays.asList("第1话", "第2话", "第3话", "第4话", "第5话"), names(chapters));
        // For the signed-in user only 第3话 (chapter 103, the owned one) carries the paid mark, 第4话
        // and 第5话 still need buying, and 第1话 and 第2话 carry neither mark.
        assertEquals(Arrays.asList(false, false, true, false, false), marks(chapters, R.id.imgPaid));
        assertEquals(Arrays.asList(false, false, false, true, true), marks(chapters, R.id.imgNeedBuy));
        // The marks hidden beside the one shown take no room: it ends the row.
        View bought = row(chapters, 3);
        // Row 3 is 第3话, the owned chapter, whose paid mark is the one shown.
        View mark = bought.findViewById(R.id.imgPaid);
        int[] rowAt = new int[2];
        int[] markAt = new int[2];
        bought.getLocationInWindow(rowAt);
        mark.getLocationInWindow(markAt);
        // The mark's left edge must lie within two of its widths of the row's right edge. For a
        // row at x 0 that is 1000 wide and a mark 40 wide, markAt[0] must exceed 920.
        assertTrue(markAt[0] + 2 * mark.getWidth() > rowAt[0] + bought.getWidth());

        // 第2话 carries neither mark, and tapping it starts the reader.
        click(row(chapters, 2));

        // The launched screen is checked by the intent of the last activity in device.shown(), not
        // by its layout.
        Intent reader = device.shown().get(device.shown().size() - 1).getIntent();
        assertEquals(ComicReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("work_id", 0));
        // Home row 2 leads to work 1, and 第2话 is its chapter 102, next to the owned 103.
        assertEquals(102, reader.getIntExtra("chapter_id", 0));
    }

    @Test
    public void followAndUnfollowTheComic() {
        // The default signIn is user 10001, whose followWorks the test reads back.
        signIn();
        ComicThemeActivity theme = openWork(2);
        assertEquals("关注", text(theme, R.id.btnFollow));

        // Following needs no confirmation: one tap flips the button to 已关注 and adds work 1 to the
        // user's follows in the store.
        click(R.id.btnFollow);
        assertEquals("已关注", text(theme, R.id.btnFollow));
        assertTrue(user(10001).followWorks.contains(1));

        // Unfollowing asks first. Only after 确定 does the button return to 关注 and the store drop
        // work 1.
        click(R.id.btnFollow);
        clickOnDialog("确定");
        assertEquals("关注", text(theme, R.id.btnFollow));
        assertFalse(user(10001).followWorks.contains(1));
    }

    @Test
    public void aGuestSeesEveryPaidChapterToBuyAndIsSentToLoginToFollow() {
        // Without signIn the page opens for a guest, so no chapter counts as owned.
        ComicThemeActivity theme = openWork(2);
        RecyclerView chapters = theme.findViewById(R.id.recycler);
        // As a guest, 第3话 needs buying too, since chapter 103 is owned only by the signed-in user.
        assertEquals(Arrays.asList(false, false, true, true, true), marks(chapters, R.id.imgNeedBuy));

        // For a guest, following leads to LoginActivity instead of changing any follows.
        click(R.id.btnFollow);

        current(LoginActivity.class);
    }

    @Test
    public void theAdRowAndTheCommentButtonOpenTheirPages() {
        ComicThemeActivity theme = openWork(2);

        // Tapping the ad row at position 0 opens HtmlActivity with the ad's url extra. back() then
        // returns to the comic page so its comment button can be tapped.
        click(row((RecyclerView) theme.findViewById(R.id.recycler), 0));
        assertEquals("https://example.com/event", current(HtmlActivity.class).getIntent().getStringExtra("url"));
        back();

        click(R.id.btnComment);
        Intent comments = device.shown().get(device.shown().size() - 1).getIntent();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("work_id", 0));
        // The default of -1 tells a missing extra apart, so getting 0 proves the page puts
        // chapter_id explicitly as 0.
        assertEquals(0, comments.getIntExtra("chapter_id", -1));
    }

    @Test
    public void aWorkTheServerNoLongerHasShowsItsMessage() {
        // The home list loads first, while work 6 still exists, and only then is the work removed.
        // Its row still shows, but the page's request finds nothing.
        openHome();
        Store s = store();
        // The store is locked as addWorks and user() do when they touch it.
        synchronized (s) {
            s.works.remove(s.work(6));
        }

        click(row((RecyclerView) onHome(R.id.recycler), 3)); // 月下契约

        // The comic page still opens and reports the server's message as a toast.
        current(ComicThemeActivity.class);
        assertEquals("作品不存在", lastToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the comic page from the home tab's row at this adapter position. */
    private ComicThemeActivity openWork(int homeRow) {
        openHome();
        click(row((RecyclerView) onHome(R.id.recycler), homeRow));
        return current(ComicThemeActivity.class);
    }

    /** The names of the chapter rows (the ad row left out). */
    private java.util.List<String> names(RecyclerView chapters) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Starts at 1 to skip the ad row at position 0, and fetches each later position through
        // row.
        for (int i = 1; i < chapters.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(chapters, i).findViewById(R.id.tvChapterName)).getText().toString());
        }
        return out;
    }

    /** Whether the mark with this id shows on each chapter row (the ad row left out). */
    private java.util.List<Boolean> marks(RecyclerView chapters, int id) {
        java.util.List<Boolean> out = new java.util.ArrayList<>();
        for (int i = 1; i < chapters.getAdapter().getItemCount(); i++) {
            View mark = row(chapters, i).findViewById(id);
            // getVisibility checks only the mark's own flag, so a mark under a hidden parent still
            // counts by its own setting.
            out.add(mark.getVisibility() == View.VISIBLE);
        }
        return out;
    }
}
