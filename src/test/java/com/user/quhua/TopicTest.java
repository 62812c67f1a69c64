/*
 * Opens topic pages through a post's topic chip, and the topic picker through the publishing
 * screen. It then checks titles, tabs, grid cells and intent extras against the store's topics,
 * users and ads. The picker helpers find the grid on screen by comparing each ViewPager child's
 * left edge with the pager's scroll offset, because the pager also keeps neighbouring pages as
 * children. Following and unfollowing change store().user(10001).followTopics, which the tests
 * read directly.
 */
package com.user.quhua;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.PushPostActivity;
import com.user.quhua.activity.TopicActivity;
import com.user.quhua.activity.TopicDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Topics: a topic's page (header, its posts newest and hottest, following it) reached from a
 * post's topic chip, and the topic picker (TopicActivity with the topic home page) reached from
 * the publishing screen.
 */
public class TopicTest extends CommunityTestSupport {

    /**
     * Post text used to reach the 美食分享 topic page and to check its place in the topic's lists.
     */
    private static final String BENTO = "做了一份星海主题的便当";

    /** Opens the page of the first topic of a post on the circle home's 推荐 tab. */
    private Activity openTopicOf(String post) {
        Activity page = openFromPost(post, R.id.topic, TopicDetailActivity.class);
        // Settles after opening so the topic page's header and post lists have loaded before they
        // are read.
        device.settle();
        return page;
    }

    @Test
    public void topicChipOpensTheTopicsPostsAndFollowsIt() {
        signIn();
        // Adds a second post to topic 5, so the page counts 2 posts; the new post is first on the
        // first tab and second on tab 1.
        addPost(600, 10002, "今晚的咖喱饭", 1717545600000L).topics.add(5);

        Activity page = openTopicOf(BENTO);
        assertEquals("美食分享", text(page, R.id.tvTitle));
        assertEquals("今天吃什么", text(page, R.id.tvDesc));
        assertEquals("2 帖子", text(page, R.id.tvPostNum));
        assertEquals("关注", text(page, R.id.btnFollow));
        assertEquals(Arrays.asList("今晚的咖喱饭", BENTO), postTexts(postList(page, -1)));
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        device.settle();
        assertEquals(Arrays.asList(BENTO, "今晚的咖喱饭"), postTexts(postList(page, -2)));

        click(R.id.btnFollow);
        // Following as the signed-in user 10001 adds topic 5 to their followed topics, and the
        // button turns to 已关注.
        assertTrue(store().user(10001).followTopics.contains(5));
        assertEquals("已关注", text(page, R.id.btnFollow));

        // Unfollowing asks first.
        click(R.id.btnFollow);
        // Unfollowing takes effect only after 确定 is tapped in the confirmation dialog.
        tapInDialog(lastDialog(), "确定");
        assertFalse(store().user(10001).followTopics.contains(5));
        assertEquals("关注", text(page, R.id.btnFollow));
    }

    @Test
    public void aFollowedTopicShowsFollowedAndItsPinnedPost() {
        signIn();
        // 星海旅人讨论 (topic 1) is followed by the signed-in user and pins post 501.
        Activity page = openTopicOf("第三话的星图彩蛋有人发现了吗？");
        assertEquals("星海旅人讨论", text(page, R.id.tvTitle));
        assertEquals("已关注", text(page, R.id.btnFollow));
        ViewGroup roof = page.findViewById(R.id.layoutRoof);
        // The roof area holds exactly one pinned post, shown as its text.
        assertEquals(1, roof.getChildCount());
        assertEquals("第三话的星图彩蛋有人发现了吗？", ((TextView) roof.getChildAt(0)).getText().toString());
    }

    @Test
    public void followingATopicAsAGuestAsksToSignIn() {
        Activity page = openTopicOf(BENTO);
        click(R.id.btnFollow);
        assertTrue(device.current() instanceof LoginActivity);
        // A guest's tap opens the login screen and leaves user 10001's followed topics at their
        // single entry.
        assertEquals(1, store().user(10001).followTopics.size());
    }

    // ------------------------------------------------------------------ the topic picker

    /** From a topic's page: publish a text post there and open the picker of its second topic. */
    private Activity openPicker() {
        signIn();
        Activity page = openTopicOf(BENTO);
        click(R.id.btnPushMsg);
        // The publish popup's text entry opens the publishing screen with the page's topic already
        // chosen.
        tapInPopup(R.id.btnPushDZ);
        Activity push = device.current();
        assertTrue(push instanceof PushPostActivity);
        assertEquals("美食分享", text(push, R.id.btnChooseTopic));
        click(R.id.btnChooseTopicOne);
        Activity picker = device.current();
        assertTrue(picker instanceof TopicActivity);
        layout(picker);
        // Layout and settle give the pager's pages their positions, which shownGrid compares.
        device.settle();
        return picker;
    }

    /** The tab titles of the picker. */
    private static List<String> tabs(Activity picker) {
        ViewPager pager = picker.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // String.valueOf turns each CharSequence page title into a String for comparison.
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /** The titles of the cells of the page shown, in order. */
    private List<String> cells(Activity picker) {
        RecyclerView grid = shownGrid(picker);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Reads each cell through row() in adapter order, so section titles and the ad tile
            // appear in the list too.
            titles.add(((TextView) row(grid, i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private RecyclerView shownGrid(Activity picker) {
        ViewPager pager = picker.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the one whose left edge equals the pager's scroll offset; for
            // example, a child at left 1080 when scrollX is 1080.
            if (page instanceof RecyclerView && page.getLeft() == pager.getScrollX()) {
                return (RecyclerView) page;
            }
        }
        // Fails when no page lines up, as happens while the pager is mid-scroll.
        throw new AssertionError("no page shown");
    }

    private void tapCell(Activity picker, String title) {
        int position = cells(picker).indexOf(title);
        // The failure message lists the cells that were found, so a missing title is easy to see.
        assertNotEquals("no cell " + title + " in " + cells(picker), -1, position);
        row(shownGrid(picker), position).performClick();
        device.settle();
    }

    @Test
    public void pickerListsTheGroupsAndReturnsTheTappedTopic() {
        Activity picker = openPicker();
        // The first tab (推荐) is left out of the picker.
        assertEquals(Arrays.asList("漫画", "生活"), tabs(picker));
        // Two sections per group, the server's ad (slot 8) closing the first one.
        assertEquals(Arrays.asList("热门话题", "星海旅人讨论", "每日涂鸦", "推理爱好者", "广告",
                "全部话题", "星海旅人讨论", "每日涂鸦", "推理爱好者"), cells(picker));

        // A section title is no topic.
        tapCell(picker, "全部话题");
        // Tapping a section header keeps the picker on top and returns nothing.
        assertTrue(device.current() == picker);

        tapCell(picker, "每日涂鸦");
        Activity push = device.current();
        assertTrue(push instanceof PushPostActivity);
        // The picked topic comes back into the first topic button and makes the second button
        // visible.
        assertEquals("每日涂鸦", text(push, R.id.btnChooseTopicOne));
        assertEquals(View.VISIBLE, push.findViewById(R.id.btnChooseTopicTwo).getVisibility());
    }

    @Test
    public void pickerBannerOpensItsPageAndTheAdTileItsComic() {
        Activity picker = openPicker();
        View banner = picker.findViewById(R.id.topicBanner);
        ViewPager slides = findPager(banner);
        View shown = slides.getChildAt(0);
        for (int i = 0; i < slides.getChildCount(); i++) {
            // The same left-edge test picks the banner slide on screen; child 0 is kept when none
            // lines up.
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                shown = slides.getChildAt(i);
            }
        }
        shown.performClick();
        device.settle();
        Activity html = device.current();
        assertTrue(html instanceof HtmlActivity);
        assertEquals("https://example.com/doodle", html.getIntent().getStringExtra("url"));
        // The banner tap must open its page without showing a toast that contains 你在戳.
        assertTrue(lastToast() == null || !lastToast().contains("你在戳"));
        html.finish();
        device.settle();

        tapCell(picker, "广告");
        Activity comic = device.current();
        assertTrue(comic instanceof ComicThemeActivity);
        // The ad tile opens the comic theme page for work 3.
        assertEquals(3, comic.getIntent().getIntExtra("work_id", 0));
    }

    private static ViewPager findPager(View root) {
        // Searches depth-first in child order and returns the first ViewPager found, or null when
        // the tree has none.
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
