/*
 * Tests the post page (ArticleDetailActivity) against the seeded posts 501, 502 and 503. Each post
 * is opened by tapping its text in the circle home's list. The comments RecyclerView shows the
 * post's header at row 0 and its comments after it, and the helpers map a comment's text to its
 * row so a test can tap inside it. After each action the tests check both the backend's Store
 * (likes, replies, reports, buyers, comments) and the views that should have refreshed.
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
import com.user.quhua.activity.TopicDetailActivity;
import com.user.quhua.activity.UserHomeActivity;
import com.user.quhua.adapter.ArticleCommentAdapter;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A post's page (ArticleDetailActivity): the post, its comments and what they offer.
 */
public class ArticleDetailTest extends CommunityTestSupport {

    /** Opens the post from its row in the circle home's 推荐 list, as a reader taps it. */
    private Activity openPost(String text) {
        // The post is found by its text and opened with a tap on that row's tvContent view.
        return openFromPost(text, R.id.tvContent, ArticleDetailActivity.class);
    }

    private static RecyclerView comments(Activity page) {
        return page.findViewById(R.id.recycler);
    }

    private static ArticleCommentAdapter adapter(Activity page) {
        return (ArticleCommentAdapter) comments(page).getAdapter();
    }

    /**
     * Reads the texts from the adapter's data, not from the rows on screen, so it includes
     * comments that are loaded but scrolled out of view.
     */
    private static List<String> commentTexts(Activity page) {
        List<String> texts = new ArrayList<>();
        for (CircleMsgEntity.CommentBean c : adapter(page).getData()) {
            texts.add(c.getTextX());
        }
        return texts;
    }

    /** The row of the comment with this text, the post's header being row 0. */
    private View commentRow(Activity page, String text) {
        int index = commentTexts(page).indexOf(text);
        // Fails with the texts of the loaded comments, which shows what the list held when the
        // text was missing.
        assertTrue("no comment \"" + text + "\" in " + commentTexts(page), index >= 0);
        return rowAt(comments(page), index + adapter(page).t());
    }

    /**
     * An id of 0 taps the whole row, as a click on the comment itself; any other id taps that view
     * inside the row.
     */
    private void tapInComment(Activity page, String text, int id) {
        View row = commentRow(page, text);
        (id == 0 ? row : row.findViewById(id)).performClick();
        device.settle();
    }

    /** Eleven more comments on post 501: with its two, ten on the first page and three on the second. */
    private void addComments() {
        // Adds ids 8001 to 8011, all by user 10003, with times one millisecond apart. With the two
        // seeded comments this makes 13: 10 on the first page and 3 on the second.
        for (int i = 1; i <= 11; i++) {
            Store.ArticleComment c = new Store.ArticleComment();
            c.id = 8000 + i;
            c.articleId = 501;
            c.uid = 10003;
            c.text = "评论" + i;
            c.time = 1717000000000L + i;
            store().articleComments.add(c);
        }
    }

    @Test
    public void showsThePostAndPagesItsComments() {
        addComments();
        Activity page = openPost("第三话的星图彩蛋有人发现了吗？");

        View header = rowAt(comments(page), 0);
        assertEquals("阿青", text(header, R.id.tvNickname));
        assertEquals("第三话的星图彩蛋有人发现了吗？", text(header, R.id.tvContent));
        // msgNum counts all 13 comments, even though only 10 are loaded at this point.
        assertEquals("13", text(header, R.id.msgNum));
        assertEquals("2", text(header, R.id.goodNum));
        assertEquals(10, commentTexts(page).size());
        assertEquals("真的耶，太细了", commentTexts(page).get(0));

        // Scrolling to the end loads the second page. The three extra comments end with "评论1" at
        // index 12.
        scrollToEnd(comments(page));
        assertEquals(13, commentTexts(page).size());
        assertEquals("评论1", commentTexts(page).get(12));
    }

    @Test
    public void aCommentsPageThatFailedIsAskedForAgainOnRetry() {
        addComments();
        Activity page = openPost("第三话的星图彩蛋有人发现了吗？");
        // With the backend stopped, the request for the second page fails and the list keeps its
        // first 10 comments.
        BackendStandIn.stop();
        scrollToEnd(comments(page));
        assertEquals(10, commentTexts(page).size());

        BackendStandIn.start();
        // Without this, the restarted backend would hold only the two seeded comments, and the
        // retry would find no second page.
        addComments(); // the backend starts again from its seed
        // The tap goes to the parent of the text "加载失败，请点我重试", and that parent asks for the failed
        // page again.
        click((View) findText(comments(page), "加载失败，请点我重试").getParent());
        scrollToEnd(comments(page));
        assertEquals(13, commentTexts(page).size());
        assertEquals("评论1", commentTexts(page).get(12));
    }

    @Test
    public void likingThePostAndAComment() {
        signIn();
        Activity page = openPost("第三话的星图彩蛋有人发现了吗？");

        // Liking the post adds user 10001 to post 501's likes and raises the header's count from 2
        // to 3.
        rowAt(comments(page), 0).findViewById(R.id.goodNum).performClick();
        device.settle();
        assertTrue(article(501).likes.contains(10001L));
        assertEquals("3", text(rowAt(comments(page), 0), R.id.goodNum));

        // Liking comment 602 adds the user to that comment's likes, and its row shows a count of
        // 1.
        tapInComment(page, "真的耶，太细了", R.id.imgGood);
        assertTrue(store().articleComment(602).likes.contains(10001L));
        assertEquals("1", text(commentRow(page, "真的耶，太细了"), R.id.num));
    }

    @Test
    public void replyToAnotherUsersCommentGoesThroughThePopupAndItsDialog() {
        signIn();
        Activity page = openPost("第三话的星图彩蛋有人发现了吗？");

        // Comment 602 was written by another user, so tapping its row opens a popup offering "回复";
        // choosing it opens the reply dialog.
        tapInComment(page, "真的耶，太细了", 0);
        assertEquals("回复", ((TextView) shownPopup().findViewById(R.id.tvSave)).getText().toString());
        tapInPopup(R.id.tvSave);
        Dialog dialog = lastDialog();
        assertTrue(dialog.isShowing());

        // Sending with an empty field is refused with a toast, and the dialog stays up for the
        // next try.
        dialog.findViewById(R.id.btRelease).performClick();
        device.settle();
        assertEquals("请输入回复内容", lastToast());

        ((EditText) dialog.findViewById(R.id.etSecondComment)).setText("同感同感");
        dialog.findViewById(R.id.btRelease).performClick();
        device.settle();

        // The newest reply is the last one in the Store's list. It names comment 602 and that
        // comment's author, 10003, as the one replied to.
        Store.CommentReply reply = store().replies.get(store().replies.size() - 1);
        assertEquals(602, reply.commentId);
        assertEquals(10003L, reply.toUid);
        assertEquals("同感同感", reply.content);
        View row = commentRow(page, "真的耶，太细了");
        assertEquals("阿青:", text(row, R.id.tvReplyName));
        assertEquals("同感同感", text(row, R.id.tvReplyContent));
    }

    @Test
    public void sendingACommentAddsItButEmptyIsRefused() {
        signIn();
        Activity page = openPost("第三话的星图彩蛋有人发现了吗？");
        EditText field = page.findViewById(R.id.editComment);

        // A text of spaces only is refused like an empty one, and the post keeps its two comments.
        field.setText("   ");
        click(R.id.btnSendComment);
        assertEquals("请输入评论内容", lastToast());
        assertEquals(2, store().commentsOf(article(501)).size());

        field.setText("写得真好");
        click(R.id.btnSendComment);
        // The new comment is stored, shown first in the list, and the header's count becomes 3.
        assertEquals(3, store().commentsOf(article(501)).size());
        assertEquals("写得真好", commentTexts(page).get(0));
        assertEquals("3", text(rowAt(comments(page), 0), R.id.msgNum));

        // One's own comment offers no reply.
        tapInComment(page, "写得真好", 0);
        // A tap on a comment by the signed-in user opens no popup, so there is nothing to reply
        // to.
        assertNull(shownPopup());
    }

    @Test
    public void reportPicksOneOfTheServersReasons() {
        signIn();
        Activity page = openPost("今天的练习：便利店的猫");

        click(R.id.btnReport);
        Dialog reasons = lastDialog();
        // The dialog lists the five reasons in the order the server sends them.
        assertEquals(java.util.Arrays.asList("色情低俗", "政治敏感", "广告营销", "人身攻击", "其他"), dialogItems(reasons));
        tapDialogItem(reasons, "广告营销");

        // The report is stored as kind "article", with post 502 as its target and the chosen
        // reason.
        Store.Report report = store().reports.get(store().reports.size() - 1);
        assertEquals("article", report.kind);
        assertEquals(502L, report.target);
        assertEquals("广告营销", report.reason);
        assertEquals("举报成功，我们会尽快处理", lastToast());
    }

    @Test
    public void buyingThePaidPostOnItsPage() {
        signIn();
        Activity page = openPost("我的独家线索整理（付费）");
        View header = rowAt(comments(page), 0);
        // Post 503 is paid and not yet bought by user 10001, so its header shows needBuy.
        assertEquals(View.VISIBLE, header.findViewById(R.id.needBuy).getVisibility());

        header.findViewById(R.id.needBuy).performClick();
        device.settle();
        tapInPopup(R.id.btnBuy);

        // The purchase adds the user to post 503's buyers. The header then hides needBuy and shows
        // imgPaid2 without the page being opened again.
        assertTrue(article(503).buyers.contains(10001L));
        assertEquals(View.GONE, header.findViewById(R.id.needBuy).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.imgPaid2).getVisibility());
    }

    @Test
    public void topicRepliesAndAvatarLeadToTheirPages() {
        // No sign-in is needed just to follow these links.
        Activity page = openPost("第三话的星图彩蛋有人发现了吗？");

        rowAt(comments(page), 0).findViewById(R.id.topic).performClick();
        device.settle();
        assertTrue(device.current() instanceof TopicDetailActivity);
        // Closing the opened page and settling brings the post page back before the next tap.
        device.current().finish();
        device.settle();

        tapInComment(page, "在第12页的角落！", R.id.llReply);
        Activity replies = device.current();
        assertTrue(replies instanceof CommentDetailActivity);
        // This comment already has three replies, and CommentDetailActivity reports that count.
        assertEquals("共3条回复", ((TextView) replies.findViewById(R.id.tvNum)).getText().toString());
        replies.finish();
        device.settle();

        tapInComment(page, "在第12页的角落！", R.id.imgHead);
        assertTrue(device.current() instanceof UserHomeActivity);
        // The avatar opens the commenter's home, with user 10002 passed in the intent's "user_id"
        // extra.
        assertEquals(10002L, device.current().getIntent().getLongExtra("user_id", 0));
    }
}
