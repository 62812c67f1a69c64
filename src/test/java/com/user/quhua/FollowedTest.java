/*
 * Drives the follows screen reached from the Myself tab's follow button. openFollows walks there
 * and lays the activity out so its lists have rows, and works and size read the works list and its
 * adapter data. Each test seeds user 10001's follow sets in store(), then unfollows or cancels
 * through the confirm dialog. It then checks both the rows shown and the set stored on the server
 * side. signIn must come before openFollows for the signed-in cases; without it the list stays
 * empty.
 */
package com.user.quhua;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.activity.FollowedActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.base.FollowedTopicFragment;
import com.user.quhua.fragment.FollowedFragment;
import com.user.quhua.fragment.HomeMyselfFragment;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My follows, opened from the "me" tab: the works followed and the topics followed, each
 * unfollowed after a confirm; a guest is led to login.
 */
public class FollowedTest extends MainTabsTestSupport {

    /**
     * Fails at once if the follow button did not open FollowedActivity. The layout call at the end
     * is what gives the lists measured rows to read.
     */
    private FollowedActivity openFollows() {
        MainActivity main = openTab(R.id.rbMyself);
        click(fragment(main, HomeMyselfFragment.class).getView().findViewById(R.id.btnMyFollow));
        assertTrue(device.current() instanceof FollowedActivity);
        FollowedActivity follows = (FollowedActivity) device.current();
        layout(follows);
        return follows;
    }

    /**
     * Counts the adapter's data items rather than getItemCount, so an empty view or footer row is
     * not counted. The cast assumes a BaseQuickAdapter.
     */
    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private RecyclerView works(FollowedActivity follows) {
        // The FollowedFragment's root view is itself the RecyclerView.
        return (RecyclerView) fragment(follows, FollowedFragment.class).getView();
    }

    @Test
    public void unfollowingAWorkAfterTheConfirmRemovesItsRow() {
        signIn();
        // Together with work 2, which the user already follows, this gives two rows. The title in
        // row 0 survives the unfollow and the set ends as {4}, so row 1 is work 2.
        store().user(10001).followWorks.add(4);
        FollowedActivity follows = openFollows();
        RecyclerView list = works(follows);
        assertEquals(2, size(list));
        assertEquals("剑与茶", text(row(list, 0), R.id.tvTitle));
        assertEquals("已关注", text(row(list, 0), R.id.btnFollow));

        click(row(list, 1).findViewById(R.id.btnFollow));
        assertTrue(dialogShows("确定取消关注吗？"));
        clickOnDialog("确定");

        assertEquals(1, size(list));
        assertEquals("剑与茶", text(row(list, 0), R.id.tvTitle));
        assertEquals(Collections.singleton(4), store().user(10001).followWorks);
    }

    @Test
    public void cancellingTheConfirmKeepsTheFollow() {
        signIn();
        RecyclerView list = works(openFollows());
        click(row(list, 0).findViewById(R.id.btnFollow));
        clickOnDialog("取消");

        assertFalse(dialogShows("确定取消关注吗？"));
        assertEquals(1, size(list));
        assertEquals(Collections.singleton(2), store().user(10001).followWorks);
    }

    @Test
    public void aGuestIsLedToLogin() {
        // As a guest the data is empty (size 0), yet row 0 still exists. Tapping its first child
        // is what leads to LoginActivity.
        RecyclerView list = works(openFollows());
        assertEquals(0, size(list));
        click(((ViewGroup) row(list, 0)).getChildAt(0));
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void unfollowingATopicAfterTheConfirmRemovesIt() {
        signIn();
        store().user(10001).followTopics.add(3);
        FollowedActivity follows = openFollows();
        click(findText(follows.findViewById(R.id.tab), "话题"));
        // Laid out again so the topic page shown by the tab switch has measured rows.
        layout(follows);
        RecyclerView list = fragment(follows, FollowedTopicFragment.class).getView().findViewById(R.id.recycler);
        assertEquals("星海旅人讨论", text(row(list, 0), R.id.tvTitle));
        assertEquals("推理爱好者", text(row(list, 1), R.id.tvTitle));

        // Unfollowing row 0 leaves only topic 3 in the set, so row 0 was the topic followed before
        // 3 was added.
        click(row(list, 0).findViewById(R.id.btnFollow));
        clickOnDialog("确定");

        assertEquals(1, size(list));
        assertEquals("推理爱好者", text(row(list, 0), R.id.tvTitle));
        assertEquals(Collections.singleton(3), store().user(10001).followTopics);
    }
}
