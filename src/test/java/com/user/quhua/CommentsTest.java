/*
 * Checks the comments screen of work 1 as reached from its comic page: openComments opens the
 * comic, taps its comment button and lays out the CommentsActivity. The screen holds two
 * CommentsFragment pages told apart by their "type" argument, 1 for latest and 2 for hot. comments
 * reads the tvComment texts of whichever rows are laid out on that page. Sending and liking are
 * checked both on screen and in the store, where commentsOn counts a work's comments to show that
 * nothing was stored.
 */
package com.user.quhua;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.CommentsActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.fragment.CommentsFragment;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The comments of a work, opened from its comic page. Work 1 of the seed has three
 * comments: newest "父亲到底去哪了", then "飞船画得真好", then "开篇就很燃！" (two likes).
 */
public class CommentsTest extends ReaderTestSupport {

    private CommentsActivity openComments(int workId) {
        openComic(workId);
        click(R.id.btnComment);
        // Asserted before the cast, so a wrong screen fails as an assertion rather than a
        // ClassCastException.
        assertTrue(device.current() instanceof CommentsActivity);
        layout(device.current());
        return (CommentsActivity) device.current();
    }

    /** The comment texts of the page of this type (1 latest, 2 hot), top to bottom. */
    private List<String> comments(CommentsActivity page, int type) {
        // The page is laid out after the list is found so that rows from a send or a tab switch
        // are bound. Only child views are read, so rows without a tvComment are skipped and rows
        // off screen are not counted.
        RecyclerView list = pageOf(page, type).getView().findViewById(R.id.recycler);
        layout(page);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.tvComment);
            if (text != null) out.add(((android.widget.TextView) text).getText().toString());
        }
        return out;
    }

    private Fragment pageOf(FragmentActivity page, int type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The first page whose type argument matches is returned; if none matches, the test
            // fails.
            if (f instanceof CommentsFragment && f.getArguments().getInt("type") == type) return f;
        }
        throw new AssertionError("no comments page of type " + type);
    }

    private int commentsOn(int workId) {
        int n = 0;
        // Counts from the store, not the screen, so a refused send shows as the seeded 3 staying
        // 3.
        for (Store.ComicComment c : store().comicComments) if (c.workId == workId) n++;
        return n;
    }

    @Test
    public void readsLatestAndHotAndSendsAComment() {
        // Signs in as user 10002, the uid checked on the sent comment.
        signIn("13800000002", "654321");
        CommentsActivity page = openComments(1);
        assertEquals(List.of("父亲到底去哪了", "飞船画得真好", "开篇就很燃！"), comments(page, 1));
        // The hot page ranks 开篇就很燃！ first, the comment with two likes.
        click(findText(page.findViewById(R.id.tab), "最热评论"));
        assertEquals("开篇就很燃！", comments(page, 2).get(0));

        // Typed with spaces around it. The stored content is trimmed, the box is cleared, the
        // comment tops the latest page, and the hot page grows to 4.
        type(page.findViewById(R.id.editComment), "  等下一话  ");
        click(R.id.btnSendComment);
        assertEquals(page.getString(R.string.comment_success), lastToast());
        assertEquals("", ((EditText) page.findViewById(R.id.editComment)).getText().toString());
        Store.ComicComment sent = store().comicComments.get(store().comicComments.size() - 1);
        assertEquals("等下一话", sent.content);
        assertEquals(10002, sent.uid);
        assertEquals(1, sent.workId);
        assertEquals("等下一话", comments(page, 1).get(0));
        assertEquals(4, comments(page, 2).size());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        signIn();
        CommentsActivity page = openComments(1);
        // Spaces alone count as empty: the please_input_comment toast shows and work 1 keeps its 3
        // comments.
        type(page.findViewById(R.id.editComment), "   ");
        click(R.id.btnSendComment);
        assertEquals(page.getString(R.string.please_input_comment), lastToast());
        assertEquals(3, commentsOn(1));
    }

    @Test
    public void aCommentRefusedByTheServerIsNotReportedAsSent() {
        // Opened as a guest, so the server refuses the send with its login message and neither the
        // store nor the list gains a comment.
        CommentsActivity page = openComments(1);
        type(page.findViewById(R.id.editComment), "游客评论");
        click(R.id.btnSendComment);
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals(3, commentsOn(1));
        assertEquals(3, comments(page, 1).size());
    }

    @Test
    public void aCommentThatCannotBeSentIsKeptAndTheFailureShown() {
        signIn();
        CommentsActivity page = openComments(1);
        // With the backend stopped, the send fails with a network toast, and the typed text stays
        // in the box to be sent again.
        BackendStandIn.stop();
        type(page.findViewById(R.id.editComment), "断网时写的评论");
        click(R.id.btnSendComment);
        assertEquals("网络连接失败，请检查网络", lastToast());
        assertEquals("断网时写的评论", ((EditText) page.findViewById(R.id.editComment)).getText().toString());
    }

    @Test
    public void likingACommentCountsOnce() {
        signIn("13800000002", "654321");
        CommentsActivity page = openComments(1);
        // Type 1 is the latest page, where the seeded rows are looked up by their text.
        RecyclerView list = pageOf(page, 1).getView().findViewById(R.id.recycler);
        View row = row(list, "飞船画得真好");
        // Comment 802 is 飞船画得真好. After the tap, user 10002 is in its praises, and the row found
        // again shows 1.
        click(row.findViewById(R.id.imgGood));
        assertTrue(store().comicComment(802).praises.contains(10002L));
        row = row(list, "飞船画得真好");
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.num)).getText().toString());

        // A second tap does not take the like back.
        click(row.findViewById(R.id.imgGood));
        // The user stays in the praises, and the set still holds that one entry only.
        assertTrue(store().comicComment(802).praises.contains(10002L));
        assertEquals(1, store().comicComment(802).praises.size());
    }

    @Test
    public void aGuestIsSentToSignInToLike() {
        CommentsActivity page = openComments(1);
        RecyclerView list = pageOf(page, 1).getView().findViewById(R.id.recycler);
        // A guest's tap goes to LoginActivity, and no praise is stored.
        click(row(list, "飞船画得真好").findViewById(R.id.imgGood));
        assertTrue(device.current() instanceof LoginActivity);
        assertEquals(0, store().comicComment(802).praises.size());
    }
}
