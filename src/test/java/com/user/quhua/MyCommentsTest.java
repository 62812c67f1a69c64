/*
 * Checks the my-comments screen. list() finds the CommentFragment whose getType matches and
 * returns its recycler after a layout, a settle and another layout, and rows() counts the attached
 * children that carry a tvComment view. openFromMeTab reaches the screen through the me tab,
 * openMyComments starts it directly, and showPostTab taps the topic tab by its title. Deletions
 * are checked against the store, including a comment removed on the server before the tap.
 */
package com.user.quhua;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.MyCommentActivity;
import com.user.quhua.fragment.CommentFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My comments (Me tab → 我的评论): the comic tab lists the user's chapter comments, the topic tab
 * the comments on posts; each can be deleted after the confirm, through its own endpoint.
 */
public class MyCommentsTest extends MainTabsTestSupport {

    /** The list of the tab of this type (11 comics, 12 posts), laid out. */
    private RecyclerView list(MyCommentActivity screen, int type) {
        layout(screen);
        device.settle();
        layout(screen);
        // Only fragments placed directly on the activity are searched; a missing type fails with
        // an AssertionError that names it.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentFragment && ((CommentFragment) f).getType() == type) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no comment page of type " + type);
    }

    /** Comment rows shown (the list's end row aside). */
    private static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without tvComment, such as the end row, add 0 to the count.
            rows += list.getChildAt(i).findViewById(R.id.tvComment) != null ? 1 : 0;
        }
        return rows;
    }

    private MyCommentActivity openFromMeTab() {
        signIn();
        openTab(R.id.rbMyself);
        click(R.id.btnMyComments);
        assertTrue(String.valueOf(device.current()), device.current() instanceof MyCommentActivity);
        return (MyCommentActivity) device.current();
    }

    /** As the Me tab's button starts it. */
    private MyCommentActivity openMyComments() {
        signIn();
        return open(MyCommentActivity.class);
    }

    private void showPostTab(MyCommentActivity screen) {
        layout(screen);
        // The tab is found by its title anywhere under the decor view.
        click(findText(screen.getWindow().getDecorView(), "话题"));
    }

    @Test
    public void comicCommentIsListedAndDeletedAfterTheConfirm() {
        MyCommentActivity screen = openFromMeTab();
        RecyclerView comics = list(screen, 11);
        assertEquals(1, rows(comics));
        View row = row(comics, 0);
        assertEquals("父亲到底去哪了", text(row, R.id.tvComment));
        assertEquals("阿青", text(row, R.id.tvName));

        click(row.findViewById(R.id.btnDelete));
        assertTrue(dialogShows("确认删除该评论？"));
        clickOnDialog("确定");

        // list is called again so the page is laid out after the delete before the rows are
        // counted.
        assertEquals(0, rows(list(screen, 11)));
        assertNull(store().comicComment(803));
    }

    @Test
    public void postCommentTabDeletesOnlyThePostComment() {
        MyCommentActivity screen = openMyComments();
        showPostTab(screen);
        RecyclerView posts = list(screen, 12);
        assertEquals(1, rows(posts));
        assertEquals("看起来好好吃", text(row(posts, 0), R.id.tvComment));

        click(row(posts, 0).findViewById(R.id.btnDelete));
        clickOnDialog("确定");

        assertEquals(0, rows(list(screen, 12)));
        assertNull(store().articleComment(603));
        // Comic comment 803 must survive, which shows that the post tab's delete reached only its
        // own endpoint.
        assertNotNull(store().comicComment(803));
    }

    @Test
    public void commentGoneOnTheServerStaysListedWithTheServersAnswer() {
        MyCommentActivity screen = openMyComments();
        RecyclerView comics = list(screen, 11);
        // Comment 803 is removed from the store after the list has loaded, so the row is still
        // shown while the server no longer has it.
        store().comicComments.remove(store().comicComment(803));

        click(row(comics, 0).findViewById(R.id.btnDelete));
        clickOnDialog("确定");

        assertEquals("评论不存在", lastToast());
        // On the server's refusal its message is shown as a toast and the row stays: one row
        // before the tap and one after.
        assertEquals(1, rows(list(screen, 11)));
    }
}
