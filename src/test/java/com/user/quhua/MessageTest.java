/*
 * Checks the messages screen reached from the me tab. tab() taps a tab by its title and returns
 * the list of whichever MessageFragment reports itself visible to the user, while size() counts
 * the adapter's data. The test checks that user 10001's read time moves from 0 once the screen is
 * laid out, then inspects the first row of each kind.
 */
package com.user.quhua;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.MessageActivity;
import com.user.quhua.fragment.HomeMyselfFragment;
import com.user.quhua.fragment.MessageFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My messages: one tab per kind (official, likes, comments, follows); opening the screen marks
 * them read.
 */
public class MessageTest extends MainTabsTestSupport {

    /** Taps the tab with this title and returns the list of the page it shows. */
    private RecyclerView tab(MessageActivity messages, String title) {
        // The tab is found by its visible title inside the tab strip; a null result fails the test
        // with the title named.
        View tab = findText(messages.findViewById(R.id.tab), title);
        assertNotNull("no tab " + title, tab);
        click(tab);
        layout(messages);
        // Pages are searched on the activity now on top. The first MessageFragment with its
        // user-visible hint set is taken as the shown page, and its root view is itself the list.
        for (MessageFragment page : ((MessageActivity) device.current()).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof MessageFragment).map(f -> (MessageFragment) f)
                .toArray(MessageFragment[]::new)) {
            if (page.getUserVisibleHint()) {
                return (RecyclerView) page.getView();
            }
        }
        throw new AssertionError("no page shown for " + title);
    }

    private static int size(RecyclerView list) {
        // Counts the adapter's data rather than the laid-out rows, so items scrolled out of view
        // still count; the adapter must be a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void eachKindShowsInItsTabAndOpeningMarksThemRead() {
        signIn();
        MainActivity main = openTab(R.id.rbMyself);
        // msgReadAt is 0 before the screen opens, so any positive value afterwards shows that
        // opening it recorded a read time.
        assertEquals(0, store().user(10001).msgReadAt);
        click(fragment(main, HomeMyselfFragment.class).getView().findViewById(R.id.btnMyMsg));
        MessageActivity messages = (MessageActivity) device.current();
        layout(messages);
        assertTrue(store().user(10001).msgReadAt > 0);

        RecyclerView official = tab(messages, "官方消息");
        assertEquals(1, size(official));
        // row scrolls to the position and lays the screen out again before returning the item
        // view, so each call returns a bound row.
        assertEquals("欢迎", text(row(official, 0), R.id.tvTitle));
        assertEquals("欢迎来到趣画，每天签到可领取积分。", text(row(official, 0), R.id.tvContent));

        RecyclerView likes = tab(messages, "点赞");
        assertEquals(1, size(likes));
        assertEquals("路人甲", text(row(likes, 0), R.id.tvNicknam));
        assertEquals("赞了你的帖子", text(row(likes, 0), R.id.tvContent));
        // A post without a picture shows no thumbnail.
        assertEquals(View.GONE, row(likes, 0).findViewById(R.id.ivRightImg).getVisibility());

        RecyclerView comments = tab(messages, "评论");
        assertEquals(1, size(comments));
        assertEquals("小墨", text(row(comments, 0), R.id.tvNicknam));
        assertEquals("评论了你的帖子：在第12页的角落！", text(row(comments, 0), R.id.tvContent));
        assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.ivRightImg).getVisibility());

        RecyclerView follows = tab(messages, "关注");
        assertEquals(1, size(follows));
        assertEquals("关注了你", text(row(follows, 0), R.id.tvContent));
    }
}
