/*
 * Tests of a user's page, opened by finding a post by its text and tapping its author button. The
 * tests check the page against Store users 10001 (signed in) and 10003 (the author): follow and
 * unfollow with a confirm dialog, a report dialog that stores a Store.Report, and one's own page.
 * They then cover the paged fan and follow lists, which open further user pages, and whether a
 * list screen rebuilt from saved state keeps a single list.
 */
package com.user.quhua;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.user.quhua.activity.EditUserInfoActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.UserHomeActivity;
import com.user.quhua.activity.UserListActivity;
import com.user.quhua.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user's page (profile, follow, report, own page) reached from a post's author button, and the
 * lists of their fans and of the users they follow.
 */
public class UserHomeTest extends CommunityTestSupport {

    /** Post of 路人甲 (10003), who has no signature, follows nobody and has no fans. */
    private static final String COMMUTE = "早高峰地铁上看漫画是最快乐的时间";

    /**
     * Finds the post with this text and taps its author button; the returned activity must be a
     * UserHomeActivity.
     */
    private Activity openAuthorOf(String post) {
        return openFromPost(post, R.id.btnUserHome, UserHomeActivity.class);
    }

    @Test
    public void authorsPageShowsTheProfileAndFollowsWithConfirm() {
        // Signing in first makes 10001 the viewer, so the page offers follow and report and not
        // edit.
        signIn();
        Activity page = openAuthorOf(COMMUTE);
        assertEquals("路人甲", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // The author has no signature, so this placeholder text shows instead.
        assertEquals("这个人很懒，什么也没留下", text(page, R.id.tvUserAutograph));
        // The post count 1 is the COMMUTE post alone.
        assertEquals("1", text(page, R.id.tvPost));
        assertEquals("0", text(page, R.id.tvFansNum));
        assertEquals("0", text(page, R.id.tvFollowNum));
        assertEquals("关注", text(page, R.id.btnFollow));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvReport).getVisibility());

        click(R.id.btnFollow);
        // A follow changes the store at once; the label then changes to match.
        assertTrue(store().user(10001).followUsers.contains(10003L));
        assertEquals("已关注", text(page, R.id.btnFollow));

        // Unfollowing asks first; cancelling keeps the follow.
        click(R.id.btnFollow);
        // Unfollowing asks first; the follow stays in the store until 确定 is tapped.
        assertTrue(dialogShows("确定取消关注吗？"));
        tapInDialog(lastDialog(), "取消");
        assertTrue(store().user(10001).followUsers.contains(10003L));
        click(R.id.btnFollow);
        tapInDialog(lastDialog(), "确定");
        assertFalse(store().user(10001).followUsers.contains(10003L));
        assertEquals("关注", text(page, R.id.btnFollow));
    }

    @Test
    public void followingAsAGuestLeadsToSignIn() {
        // Without signIn the viewer is a guest, so the follow tap opens sign-in instead of
        // writing.
        openAuthorOf(COMMUTE);
        click(R.id.btnFollow);
        assertTrue(device.current() instanceof LoginActivity);
        assertFalse(store().user(10001).followUsers.contains(10003L));
    }

    @Test
    public void reportSendsTheCheckedTypesOfTheServer() {
        signIn();
        Activity page = openAuthorOf(COMMUTE);
        click(R.id.tvReport);
        Dialog dialog = lastDialog();
        assertTrue(dialog.isShowing());
        // The boxes are taken in child order, so indices below match the names list.
        List<CheckBox> types = checkBoxes(dialog.findViewById(R.id.rgGroup));
        List<String> names = new ArrayList<>();
        types.forEach(t -> names.add(t.getText().toString()));
        assertEquals(Arrays.asList("头像或昵称违规", "发布广告", "骚扰他人", "其他"), names);

        // Nothing checked: refused, the dialog stays.
        dialog.findViewById(R.id.btnEnter).performClick();
        // With nothing checked the tap is refused with a toast, the dialog stays, and no report is
        // stored.
        device.settle();
        assertEquals("请选择举报内容！", lastToast());
        assertTrue(dialog.isShowing());
        assertTrue(store().reports.isEmpty());

        // Checking the second and fourth boxes (发布广告 and 其他) stores reason "2,7", not their
        // positions 1 and 3.
        types.get(1).setChecked(true);
        types.get(3).setChecked(true);
        ((EditText) dialog.findViewById(R.id.etDetails)).setText("头像里有广告二维码");
        dialog.findViewById(R.id.btnEnter).performClick();
        device.settle();
        // A valid report closes the dialog and records kind "user", the target 10003 and the
        // reporter 10001.
        assertFalse(dialog.isShowing());
        assertEquals("举报成功，我们会尽快处理", lastToast());
        Store.Report report = store().reports.get(0);
        assertEquals("user", report.kind);
        assertEquals(10003L, report.target);
        assertEquals(10001L, report.uid);
        assertEquals("2,7", report.reason);
        assertEquals("头像里有广告二维码", report.content);
        // Reporting leaves the same page on top.
        assertTrue(page == device.current());
    }

    /**
     * Every child of the group is cast to CheckBox, so any other kind of child would throw
     * ClassCastException.
     */
    private static List<CheckBox> checkBoxes(View group) {
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < ((android.view.ViewGroup) group).getChildCount(); i++) {
            boxes.add((CheckBox) ((android.view.ViewGroup) group).getChildAt(i));
        }
        return boxes;
    }

    @Test
    public void ownPageOffersEditInsteadOfFollowAndReport() {
        signIn();
        // This post is by the signed-in user, so the page is their own.
        Activity page = openAuthorOf("新人报到，请多关照");
        assertEquals("喜欢热血和冒险漫画", text(page, R.id.tvUserAutograph));
        // The follow button is GONE and frees its space, while report is only INVISIBLE and keeps
        // its place.
        assertEquals(View.GONE, page.findViewById(R.id.btnFollow).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvReport).getVisibility());
        click(R.id.btnEdit);
        assertTrue(device.current() instanceof EditUserInfoActivity);
    }

    // ------------------------------------------------------------------ fans and follows

    @Test
    public void fansAndFollowsArePagedAndOpenTheirPages() {
        signIn();
        // 12 fans of 路人甲, one more than fits a page; the signed-in user follows the first.
        for (int i = 1; i <= 12; i++) {
            Store.User fan = new Store.User();
            fan.id = 20000 + i;
            fan.nickname = "读者" + i;
            fan.followUsers.add(10003L);
            store().users.add(fan);
        }
        // Only 20001 is followed by the viewer, so row 0 shows 已关注 and row 1 hides the state.
        store().user(10001).followUsers.add(20001L);
        Activity page = openAuthorOf(COMMUTE);
        // The fan count comes from the users who follow 10003.
        assertEquals("12", text(page, R.id.tvFansNum));

        click(R.id.btnFans);
        Activity fans = device.current();
        assertTrue(fans instanceof UserListActivity);
        // Laying out the screen makes the RecyclerView create the rows that row() reads.
        layout(fans);
        assertEquals("粉丝", text(fans, R.id.tvTitle));
        RecyclerView list = fans.findViewById(R.id.recycler);
        // The first page loads 10 of the 12 fans.
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View first = row(list, 0);
        assertEquals("读者1", ((TextView) first.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("已关注", ((TextView) first.findViewById(R.id.tvFollowState)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvFollowState).getVisibility());

        // Scrolling to the end loads the next page, here the last 2, bringing the list to 12.
        scrollToEnd(list);
        assertEquals(12, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // Row 11 is 读者12, since rows keep the order in which the fans were added.
        row(list, 11).performClick();
        device.settle();
        Activity fanPage = device.current();
        assertTrue(fanPage instanceof UserHomeActivity);
        layout(fanPage);
        assertEquals("读者12", ((Toolbar) fanPage.findViewById(R.id.toolbar)).getTitle().toString());

        // The fan follows one user: 路人甲.
        click(R.id.btnFollows);
        // This list is of users that 读者12 follows, so its single entry is 10003.
        Activity follows = device.current();
        layout(follows);
        assertEquals("关注", text(follows, R.id.tvTitle));
        RecyclerView followList = follows.findViewById(R.id.recycler);
        assertEquals("路人甲", ((TextView) row(followList, 0).findViewById(R.id.tvNickname)).getText().toString());
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) followList.getAdapter()).getData().size());

        // Turned sideways, the screen is made again from its saved state, still with one list.
        Bundle saved = new Bundle();
        // This saves the list screen's state as on a rotation, then builds a new UserListActivity
        // from the same intent and that bundle. Restoring must leave layoutGroup with one child,
        // not add a second list.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(follows, saved);
        Activity turned = Robolectric.buildActivity(UserListActivity.class, follows.getIntent()).setup(saved).get();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.layoutGroup)).getChildCount());
    }
}
