/*
 * Tests CircleListFragment as it appears in different hosts: the circle home tabs, a user's page,
 * a topic page, search results and the bookshelf post history. Each list is picked out by the type
 * number given to postList. Rows are located by their post text, tapped through tapInPost, and the
 * result is checked on screen and in the backend's article and user records. Ads, likes, paid
 * posts, the picture viewer, failed loads and next-page loading are each covered. Some tests alter
 * the backend first, either by editing an article or by stopping and starting BackendStandIn.
 */
package com.user.quhua;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.TopicDetailActivity;
import com.user.quhua.activity.UserHomeActivity;
import com.user.quhua.activity.WalletActivity;
import com.user.quhua.fragment.CircleListFragment;
import com.user.quhua.server.BackendStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The post lists (CircleListFragment) of every kind and what a row offers.
 */
public class CircleListTest extends CommunityTestSupport {

    /** The circle home page's category tabs, in the backend's order: 推荐, 视频, 图片, 段子. */
    private CircleListFragment categoryTab(Activity host, int index, int type) {
        // Index picks the pager page and type picks which list on it to return; for example index
        // 1 with type 1 gives the 视频 list.
        ViewPager pager = host.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        device.settle();
        layout(host);
        return postList(host, type);
    }

    @Test
    public void videoTabListsVideoPostsWithTheServersAd() {
        Activity host = openCircleHome();
        CircleListFragment videos = categoryTab(host, 1, 1);

        // Type 1 asks for ad slot 3; a list this short gets the ad at its end.
        assertEquals(Arrays.asList("做了一份星海主题的便当", "ad:月下契约"), postTexts(videos));
        // The ad row shows the ad's own text in tvContent.
        assertEquals("新作连载中", ((TextView) rowOfPost(videos, "ad:月下契约").findViewById(R.id.tvContent)).getText().toString());

        // The ad's author button has no user behind it and opens nothing.
        tapInPost(videos, "ad:月下契约", R.id.btnUserHome);
        // The host staying in front shows the author button opened nothing.
        assertSame(host, device.current());

        // The ad button opens the advertised comic, which is closed again so the host is in front
        // for the next tap.
        tapInPost(videos, "ad:月下契约", R.id.btnAd);
        assertTrue(device.current() instanceof ComicThemeActivity);
        device.current().finish();
        device.settle();

        // Removing the ad drops its row and leaves only the video post.
        tapInPost(videos, "ad:月下契约", R.id.btnRemoveAd);
        assertEquals(Arrays.asList("做了一份星海主题的便当"), postTexts(videos));
    }

    @Test
    public void leavingTheCircleHomeBeforeItsCategoriesArriveIsQuiet() {
        // What would end the app on a phone reaches the main thread's uncaught handler here.
        List<Throwable> crashes = new ArrayList<>();
        // The thread's handler is swapped in a try and restored in finally, so later tests keep
        // the original handler even if this one fails.
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The backend answers nothing while the test holds its state, so the user leaves first.
            synchronized (store()) {
                // Holding the store's lock keeps the backend from answering until the activity has
                // gone through setup, pause, stop and destroy. Settling then delivers the late
                // answer to a destroyed page.
                Robolectric.buildActivity(CircleHomeHost.class).setup().pause().stop().destroy();
            }
            device.settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(was);
        }
        // Comparing with an empty list makes a failure print the caught throwables.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void likeOnARowIsTakenBackAndGivenAgain() {
        signIn();
        CircleListFragment videos = categoryTab(openCircleHome(), 1, 1);
        String post = "做了一份星海主题的便当";
        TextView likes = rowOfPost(videos, post).findViewById(R.id.goodNum);
        // User 10001 already likes post 505, so its count starts at 2. The first tap drops it to 1
        // and the second brings it back to 2.
        assertEquals("2", likes.getText().toString());

        tapInPost(videos, post, R.id.goodNum);
        assertFalse(article(505).likes.contains(10001L));
        // The row is looked up again after each tap rather than reusing likes, since the list may
        // rebind its views.
        assertEquals("1", ((TextView) rowOfPost(videos, post).findViewById(R.id.goodNum)).getText().toString());

        tapInPost(videos, post, R.id.goodNum);
        assertTrue(article(505).likes.contains(10001L));
        assertEquals("2", ((TextView) rowOfPost(videos, post).findViewById(R.id.goodNum)).getText().toString());
    }

    @Test
    public void buyingAPaidPostUnlocksItsRow() {
        signIn();
        CircleListFragment all = postList(openCircleHome(), 4);
        String post = "我的独家线索整理（付费）";
        assertEquals(View.VISIBLE, rowOfPost(all, post).findViewById(R.id.needBuy).getVisibility());

        // Post 503 costs 5; buying takes 100 to 95 and puts user 10001 among its buyers.
        tapInPost(all, post, R.id.needBuy);
        assertEquals("5", ((TextView) shownPopup().findViewById(R.id.price)).getText().toString());
        assertEquals("立即解锁", ((TextView) shownPopup().findViewById(R.id.btnBuy)).getText().toString());
        tapInPopup(R.id.btnBuy);

        assertTrue(article(503).buyers.contains(10001L));
        assertEquals(95, store().user(10001).xcoin);
        View row = rowOfPost(all, post);
        // A bought post shows the paid mark and hides the buy prompt.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgPaid2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.needBuy).getVisibility());
    }

    @Test
    public void authorButtonOpensTheirPostsNewestAndHottest() {
        Activity page = openFromPost("今天的练习：便利店的猫", R.id.btnUserHome, UserHomeActivity.class);
        // Type 11 is the author's newest posts and type 12, on the second pager page, the hottest;
        // the same two posts appear in opposite order.
        assertEquals(Arrays.asList("我的独家线索整理（付费）", "今天的练习：便利店的猫"), postTexts(postList(page, 11)));
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        device.settle();
        assertEquals(Arrays.asList("今天的练习：便利店的猫", "我的独家线索整理（付费）"), postTexts(postList(page, 12)));
    }

    @Test
    public void tooFewCoinsLeadToTheWalletInsteadOfBuying() {
        // Post 501 is made paid for this test only, so user 10002 with no coins hits the top-up
        // path.
        article(501).paid = true;
        signIn("13800000002", "654321");
        CircleListFragment all = postList(openCircleHome(), 4);

        tapInPost(all, "第三话的星图彩蛋有人发现了吗？", R.id.needBuy);
        assertEquals("去充值", ((TextView) shownPopup().findViewById(R.id.btnBuy)).getText().toString());
        tapInPopup(R.id.btnBuy);

        assertTrue(device.current() instanceof WalletActivity);
        assertTrue(article(501).buyers.isEmpty());
        // Back from the wallet the offer is closed and the list loaded again.
        device.current().finish();
        device.settle();
        // After the wallet closes no popup is showing, and the list still holds the post, having
        // been loaded again.
        assertEquals(null, shownPopup());
        assertTrue(postTexts(all).contains("第三话的星图彩蛋有人发现了吗？"));
    }

    @Test
    public void pictureTapCountsAViewOpensTheViewerAndKeepsThePostInHistory() {
        // Opens user 10002's page directly with a user_id extra, without going through a post.
        Intent intent = new Intent(device.app(), UserHomeActivity.class).putExtra("user_id", 10002L);
        Activity page = start(intent);
        CircleListFragment posts = postList(page, 11);
        View pictures = rowOfPost(posts, "今天的练习：便利店的猫").findViewById(R.id.messagePictures);
        ((ViewGroup) pictures).getChildAt(1).performClick();
        device.settle();

        assertEquals(1, article(502).playnum);
        ImageWatcher viewer = imageViewer(page);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        // Back closes the viewer first and keeps the page.
        page.onBackPressed();
        assertEquals(View.GONE, viewer.getVisibility());
        assertFalse(page.isFinishing());

        Activity main = open(MainActivity.class);
        click(R.id.rbBookshelf);
        ((ViewPager) postList(main, 9).getParentFragment().getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        device.settle();
        assertEquals(Arrays.asList("今天的练习：便利店的猫"), postTexts(postList(main, 9)));
    }

    private static ImageWatcher imageViewer(Activity activity) {
        return find(activity.getWindow().getDecorView(), ImageWatcher.class);
    }

    /**
     * Depth-first, parent before children: returns the first view of the class, or null when the
     * tree has none.
     */
    private static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void failedLoadOfAUsersPostsEndsTheSpinner() {
        // User 99999 does not exist. The load fails with a toast, the refresh spinner stops and
        // the list stays empty.
        Activity page = start(new Intent(device.app(), UserHomeActivity.class).putExtra("user_id", 99999L));
        CircleListFragment posts = postList(page, 11);

        assertEquals("用户不存在", lastToast());
        assertFalse(((SwipeRefreshLayout) posts.getView().findViewById(R.id.refresh)).isRefreshing());
        assertTrue(postTexts(posts).isEmpty());
    }

    @Test
    public void topicChipOpensTheTopicWithItsHeaderAndPosts() {
        // The topic chip of post 505 opens TopicDetailActivity with the topic's title. Lists -1
        // and -2 are its two pager pages, both holding the same two posts.
        Activity topic = openFromPost("做了一份星海主题的便当", R.id.topicOne, TopicDetailActivity.class);
        assertEquals("星海旅人讨论", ((TextView) topic.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("做了一份星海主题的便当", "第三话的星图彩蛋有人发现了吗？"), postTexts(postList(topic, -1)));
        ((ViewPager) topic.findViewById(R.id.viewPager)).setCurrentItem(1);
        device.settle();
        assertEquals(Arrays.asList("做了一份星海主题的便当", "第三话的星图彩蛋有人发现了吗？"), postTexts(postList(topic, -2)));
    }

    /** Twelve posts that a search for 攻略笔记 finds: ten on the first page, two on the second. */
    private void addGuidePosts() {
        for (int i = 1; i <= 12; i++) {
            // Times grow with i, so post 12 is newest and, newest first, post 1 ends the second
            // page.
            addPost(900 + i, 10003, "攻略笔记第" + i + "篇", 1718000000000L + i * 1000L);
        }
    }

    @Test
    public void searchResultsLoadTheNextPageAtTheEnd() {
        addGuidePosts();
        // Type 10 is the search result list. scrollToEnd asks for page two, bringing the count
        // from 10 to 12.
        CircleListFragment list = postList(morePostsFor("攻略笔记"), 10);
        assertEquals(10, postTexts(list).size());
        scrollToEnd(recycler(list));
        assertEquals(12, postTexts(list).size());
        assertEquals("攻略笔记第1篇", postTexts(list).get(11));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnRetry() {
        addGuidePosts();
        CircleListFragment list = postList(morePostsFor("攻略笔记"), 10);
        // With the backend stopped, the next-page request fails and the 10 loaded rows stay.
        BackendStandIn.stop();
        scrollToEnd(recycler(list));
        assertEquals(10, postTexts(list).size());

        BackendStandIn.start();
        addGuidePosts(); // the backend starts again from its seed
        // The retry row is the parent of its message text; tapping it asks for the failed page
        // again.
        click((View) findText(recycler(list), "加载失败，请点我重试").getParent());
        scrollToEnd(recycler(list));
        assertEquals(12, postTexts(list).size());
        assertEquals("攻略笔记第1篇", postTexts(list).get(11));
    }
}
