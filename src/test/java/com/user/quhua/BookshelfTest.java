/*
 * Tests for MainActivity's bookshelf tab. Each test first builds history by opening and finishing
 * the reader or a post page, then switches to the bookshelf tab and lays the activity out before
 * reading the lists. Rows are read through the BaseQuickAdapter's data and each row's views:
 * titles, read marks and check states. The edit bar helpers compare the positions of the edit bar
 * and the tab bar to tell whether edit mode is on. Deletions are checked both in the list and in
 * SQLHelper's counts, so the database is covered as well as the screen.
 */
package com.user.quhua;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.activity.ArticleDetailActivity;
import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.fragment.HomeBookshelfFragment;
import com.user.quhua.helper.SQLHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The bookshelf tab: the reading history and the post history, each with the edit mode that
 * MainActivity's bar serves.
 */
public class BookshelfTest extends MainTabsTestSupport {

    /** Reads a chapter in the reader (which keeps the work in the history), then closes it. */
    private void read(int workId, int chapterId) {
        // The reader is launched from whatever page is in front, so consecutive reads both start
        // from MainActivity once the previous reader is closed.
        ComicReadActivity.start(device.current(), workId, chapterId);
        device.settle();
        // Failing here makes a launch problem show up at once instead of as a wrong history list
        // later.
        assertTrue("reader not opened", device.current() instanceof ComicReadActivity);
        // Finishing and settling brings MainActivity back to the front before the next step.
        device.current().finish();
        device.settle();
        run(1000);
    }

    /** Opens a post (its page keeps it in the post history), then closes it. */
    private void readPost(int articleId) {
        // Same pattern as read: launch from the front page, check the page opened, close it and
        // settle.
        ArticleDetailActivity.start(device.current(), articleId);
        device.settle();
        assertTrue("post not opened", device.current() instanceof ArticleDetailActivity);
        device.current().finish();
        device.settle();
        run(1000);
    }

    private HomeBookshelfFragment shelf(MainActivity main) {
        return fragment(main, HomeBookshelfFragment.class);
    }

    /**
     * The history fragment's root view is itself the RecyclerView; the cast fails if that root
     * ever stops being the list.
     */
    private RecyclerView history(MainActivity main) {
        return (RecyclerView) shelf(main).historyFragment.getView();
    }

    /**
     * The post history sits inside circleFragment under the id recycler rather than being its
     * root.
     */
    private RecyclerView posts(MainActivity main) {
        return shelf(main).circleFragment.getView().findViewById(R.id.recycler);
    }

    /**
     * Counts the adapter's data, not getItemCount, so header, footer or load-more rows of a
     * BaseQuickAdapter are left out.
     */
    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Returns the text of view id in each data row, in list order; for example the titles of the
     * history rows, newest first.
     */
    private List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < size(list); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /**
     * Reads each row's R.id.radio CheckBox, giving the pattern of chosen rows, such as [false,
     * false, true] after a long press on row 2.
     */
    private List<Boolean> checks(RecyclerView list) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < size(list); i++) {
            out.add(((CheckBox) row(list, i).findViewById(R.id.radio)).isChecked());
        }
        return out;
    }

    /** The edit bar has slid over the tab bar (true) or away below it (false). */
    private static boolean editBarShown(MainActivity main) {
        // Shown means the bar is visible at its resting place and the tab bar has moved down by
        // exactly its own height. The exact float comparisons only hold once the slide has ended.
        View bar = main.findViewById(R.id.layoutEditControl);
        View tabs = main.findViewById(R.id.radioGroup);
        return bar.getVisibility() == View.VISIBLE && bar.getTranslationY() == 0
                && tabs.getTranslationY() == tabs.getHeight();
    }

    private static boolean editBarHidden(MainActivity main) {
        // Hidden accepts a bar that is either not visible or moved down at least its height, with
        // the tab bar back at zero offset.
        View bar = main.findViewById(R.id.layoutEditControl);
        View tabs = main.findViewById(R.id.radioGroup);
        return (bar.getVisibility() != View.VISIBLE || bar.getTranslationY() >= bar.getHeight())
                && tabs.getTranslationY() == 0;
    }

    @Test
    public void historyListsWorksNewestFirstAndOpensTheChapterRead() {
        MainActivity main = open(MainActivity.class);
        // Work 1 is read first, so newest first puts work 2 in row 0 and work 1 in row 1, read to
        // chapter 102, shown as 第2话.
        read(1, 102);
        read(2, 201);
        click(main.findViewById(R.id.rbBookshelf));
        layout(main);

        RecyclerView list = history(main);
        assertEquals(Arrays.asList("樱花便利店", "星海旅人"), column(list, R.id.tvTitle));
        assertEquals("阅读至：第2话", text(row(list, 1), R.id.tvReadNum));
        // The edit button is offered while the history has rows. The post test checks that it goes
        // once nothing is left.
        assertEquals(View.VISIBLE, shelf(main).getView().findViewById(R.id.btnEdit).getVisibility());

        // Tapping row 1 opens the reader at the chapter last read, passed as the work_id and
        // chapter_id extras (1 and 102).
        click(row(list, 1));
        assertTrue(device.current() instanceof ComicReadActivity);
        assertEquals(1, device.current().getIntent().getIntExtra("work_id", 0));
        assertEquals(102, device.current().getIntent().getIntExtra("chapter_id", 0));
    }

    @Test
    public void editModeSelectsDeletesChosenWorksAndBackLeavesIt() {
        MainActivity main = open(MainActivity.class);
        // Three reads give rows work 3, work 2, work 1. Row 2 is therefore work 1 and row 0 is
        // work 3.
        read(1, 101);
        read(2, 201);
        read(3, 301);
        click(main.findViewById(R.id.rbBookshelf));
        layout(main);
        RecyclerView list = history(main);
        // btnChoose is looked up inside the edit bar; its label switches between choose_all and
        // cancel_choose_all.
        TextView choose = main.findViewById(R.id.layoutEditControl).findViewById(R.id.btnChoose);

        // A long press enters edit mode with the pressed work chosen.
        row(list, 2).performLongClick();
        // The bar is checked only after run(1000), since editBarShown reads its final position.
        run(1000);
        assertTrue(editBarShown(main));
        assertEquals(Arrays.asList(false, false, true), checks(list));

        // The first tap chooses every row and the second clears them all, with the label following
        // each time.
        click(choose);
        assertEquals(Arrays.asList(true, true, true), checks(list));
        assertEquals(main.getString(R.string.cancel_choose_all), choose.getText().toString());
        click(choose);
        assertEquals(Arrays.asList(false, false, false), checks(list));
        assertEquals(main.getString(R.string.choose_all), choose.getText().toString());

        // In edit mode a tap chooses the work instead of opening it.
        click(row(list, 0));
        assertSame(main, device.current());
        // Only row 0, work 3, is chosen when delete is pressed, so works 2 and 1 remain.
        click(main.findViewById(R.id.layoutEditControl).findViewById(R.id.btnDelete));
        run(1000);
        assertEquals(Arrays.asList("樱花便利店", "星海旅人"), column(list, R.id.tvTitle));
        // A count of 2 shows the deletion reached SQLHelper's store, not only the adapter.
        assertEquals(2, SQLHelper.getInstance().countWorks());
        assertTrue(editBarHidden(main));

        // Back leaves edit mode and keeps the app open; the rows open their chapters again.
        row(list, 0).performLongClick();
        run(1000);
        assertTrue(editBarShown(main));
        // Back in edit mode is taken by edit mode: MainActivity stays in front, the bar goes and
        // the choices are cleared.
        back();
        run(1000);
        assertSame(main, device.current());
        assertTrue(editBarHidden(main));
        assertEquals(View.VISIBLE, shelf(main).getView().findViewById(R.id.btnEdit).getVisibility());
        assertEquals(Arrays.asList(false, false), checks(list));
        // After edit mode ends, a tap opens the reader again instead of choosing the row.
        click(row(list, 0));
        assertTrue(device.current() instanceof ComicReadActivity);
    }

    @Test
    public void postHistoryIsReadAgainOnResumeAndDeletesChosenPosts() {
        MainActivity main = open(MainActivity.class);
        // Post 502 is opened last, so it heads the list; its text is 今天的练习：便利店的猫.
        readPost(501);
        readPost(502);
        click(main.findViewById(R.id.rbBookshelf));
        layout(main);
        // The post history is the bookshelf's second inner tab, picked by its label 帖子.
        click(findText(shelf(main).getView(), "帖子"));
        layout(main);
        RecyclerView list = posts(main);
        assertEquals(Arrays.asList("今天的练习：便利店的猫", "第三话的星图彩蛋有人发现了吗？"), column(list, R.id.tvContent));

        // Coming back from a post shows the same two posts, not the list twice.
        click(row(list, 1));
        assertTrue(device.current() instanceof ArticleDetailActivity);
        device.current().finish();
        device.settle();
        layout(main);
        // The list is loaded again on resume; a size of 2 rather than 4 shows the reload replaces
        // the rows instead of appending them.
        assertEquals(2, size(list));

        // Long press the first post, choose the second with its check button, delete both.
        row(list, 0).performLongClick();
        run(1000);
        assertTrue(editBarShown(main));
        // In post rows a row is chosen through its historyBtn rather than the CheckBox. The
        // not-null check makes a missing button fail here.
        View checkButton = row(list, 1).findViewById(R.id.historyBtn);
        assertNotNull(checkButton);
        click(checkButton);
        assertEquals(Arrays.asList(true, true), checks(list));
        // With both posts chosen, the choose button offers to cancel the choice.
        assertEquals(main.getString(R.string.cancel_choose_all), ((TextView) main.findViewById(R.id.layoutEditControl).findViewById(R.id.btnChoose)).getText().toString());
        click(main.findViewById(R.id.layoutEditControl).findViewById(R.id.btnDelete));
        run(1000);
        // Deleting both empties the list and the database, ends edit mode and removes the edit
        // button.
        assertEquals(0, size(list));
        assertEquals(0, SQLHelper.getInstance().countCircleMsgs());
        assertTrue(editBarHidden(main));
        assertFalse(shelf(main).getView().findViewById(R.id.btnEdit).isShown());
    }
}
