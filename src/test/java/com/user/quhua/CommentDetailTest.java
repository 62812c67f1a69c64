/*
 * Exercises the replies screen of comment 601 on post 501. openReplies opens the circle home, taps
 * the post's text to reach its detail, taps the reply total under the comment and lays out the
 * CommentDetailActivity that opens. Replies are found by their text in the adapter's data, and
 * that data index is used directly as the row's adapter position. Tests that like or answer sign
 * in first, then check both the store and what the list shows.
 */
package com.user.quhua;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.ArticleDetailActivity;
import com.user.quhua.activity.CommentDetailActivity;
import com.user.quhua.adapter.CommentDetailAdapter;
import com.user.quhua.model.entity.CommentDetailEntity;
import com.user.quhua.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A comment's replies (CommentDetailActivity), reached from the reply area of a post's comment.
 */
public class CommentDetailTest extends CommunityTestSupport {

    /** Opens the replies of the first comment of post 501 (在第12页的角落！, by 小墨). */
    private Activity openReplies() {
        Activity post = openFromPost("第三话的星图彩蛋有人发现了吗？", R.id.tvContent, ArticleDetailActivity.class);
        RecyclerView comments = post.findViewById(R.id.recycler);
        // Row 0 is the post itself; the comments follow newest first.
        // Two of its three or more replies show, and the total below them opens them all.
        TextView total = rowAt(comments, 2).findViewById(R.id.tvReplyTotal);
        // The expected total is counted from the store's replies of comment 601, so it still holds
        // when a test adds replies before opening.
        assertEquals("共有" + store().repliesOf(store().articleComment(601)).size() + "条回复>", total.getText().toString());
        click(total);
        Activity page = device.current();
        assertTrue(String.valueOf(page), page instanceof CommentDetailActivity);
        // Laid out so its list has rows before tests read or tap them.
        layout(page);
        return page;
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.recyclerView);
    }

    private static List<String> replyTexts(Activity page) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's data, so replies not yet laid out count too.
        for (CommentDetailEntity e : ((CommentDetailAdapter) list(page).getAdapter()).getData()) {
            texts.add(e.getContent());
        }
        return texts;
    }

    private View replyRow(Activity page, String content) {
        // indexOf takes the first reply with this text, and that data index is then used as the
        // row's adapter position.
        int index = replyTexts(page).indexOf(content);
        assertTrue("no reply \"" + content + "\" in " + replyTexts(page), index >= 0);
        return rowAt(list(page), index);
    }

    @Test
    public void repliesOfACommentPageAtTheEnd() {
        // Ten extra replies to comment 601, from user 10003 to user 10002, with times one apart so
        // their order is fixed. With the three seeded replies this makes 13, more than one page of
        // 10.
        for (int i = 1; i <= 10; i++) {
            Store.CommentReply r = new Store.CommentReply();
            r.id = 7100 + i;
            r.commentId = 601;
            r.uid = 10003;
            r.toUid = 10002;
            r.content = "楼中楼" + i;
            r.time = 1717050000000L + i;
            store().replies.add(r);
        }
        Activity page = openReplies();

        // The header counts all 13 while only the first page of 10 is loaded. Scrolling to the end
        // loads the remaining 3.
        assertEquals("共13条回复", ((TextView) page.findViewById(R.id.tvNum)).getText().toString());
        assertEquals(10, replyTexts(page).size());
        scrollToEnd(list(page));
        assertEquals(13, replyTexts(page).size());
        // A reply to someone other than the comment's author names them.
        assertEquals("@路人甲：", ((TextView) replyRow(page, "哈哈").findViewById(R.id.tvRemind)).getText().toString());
    }

    @Test
    public void likingAReply() {
        signIn();
        Activity page = openReplies();

        // The like view is tapped directly, and the device is settled so the server call and the
        // list update finish.
        replyRow(page, "我也找到了").findViewById(R.id.imgGood).performClick();
        device.settle();

        // Reply 702 is 我也找到了. The signed-in user 10001 joins its likes, and the row is looked up
        // again before its count is read.
        assertTrue(store().reply(702).likes.contains(10001L));
        assertEquals("1", ((TextView) replyRow(page, "我也找到了").findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void answeringAReplyAddsOneToItsAuthor() {
        signIn();
        Activity page = openReplies();

        // One's own reply offers no answer box.
        Dialog before = lastDialog();
        // Comparing the last dialog by identity shows that tapping one's own reply opened none.
        replyRow(page, "谢谢提醒").performClick();
        device.settle();
        assertSame(before, lastDialog());

        replyRow(page, "我也找到了").performClick();
        device.settle();
        Dialog box = lastDialog();
        EditText field = box.findViewById(R.id.etSecondComment);
        assertEquals("回复 路人甲", field.getHint().toString());
        // Releasing an empty field is refused with a toast, and nothing is stored.
        box.findViewById(R.id.btRelease).performClick();
        device.settle();
        assertEquals("请输入回复内容", lastToast());

        field.setText("一起看");
        box.findViewById(R.id.btRelease).performClick();
        device.settle();

        // The new reply is the last one in the store. It goes to comment 601 from user 10001 and
        // is addressed to 10003, the author of 我也找到了.
        Store.CommentReply reply = store().replies.get(store().replies.size() - 1);
        assertEquals(601, reply.commentId);
        assertEquals(10001L, reply.uid);
        assertEquals(10003L, reply.toUid);
        // After the send, the box closes and the list gains the reply, marked @路人甲： because 路人甲 is
        // not the comment's author.
        assertTrue(!box.isShowing());
        assertTrue(replyTexts(page).contains("一起看"));
        assertEquals("@路人甲：", ((TextView) replyRow(page, "一起看").findViewById(R.id.tvRemind)).getText().toString());
    }
}
