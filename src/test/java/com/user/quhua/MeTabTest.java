/*
 * Drives the main screen's me tab. Each test opens MainActivity on the rbMyself tab, takes the
 * HomeMyselfFragment's view through me(), and checks texts, enabled states and visibility against
 * user 10001 as store() holds it. Tests that need a logged-in user call signIn() before openTab,
 * while the guest test logs in through LoginActivity. dotShown reads the badge over the me tab on
 * the bottom bar.
 */
package com.user.quhua;

import android.app.Activity;
import android.view.View;

import com.user.quhua.activity.EditUserInfoActivity;
import com.user.quhua.activity.FollowedActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.ManagerSafeActivity;
import com.user.quhua.activity.MessageActivity;
import com.user.quhua.activity.MyArticleActivity;
import com.user.quhua.activity.MyCommentActivity;
import com.user.quhua.activity.SetFragment;
import com.user.quhua.activity.UserListActivity;
import com.user.quhua.activity.WalletActivity;
import com.user.quhua.fragment.HomeMyselfFragment;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The "me" tab: the user's centre, the guest state, the daily check-in and its detail, the unread
 * dot on the bottom bar and the entries to the personal screens.
 */
public class MeTabTest extends MainTabsTestSupport {

    /**
     * Looks the fragment up afresh on each call, so after a second openTab it returns the view of
     * that new activity's fragment, as the check-in test does with again.
     */
    private View me(MainActivity main) {
        return fragment(main, HomeMyselfFragment.class).getView();
    }

    /**
     * True only when the badge is VISIBLE; GONE and INVISIBLE both count as hidden.
     */
    private static boolean dotShown(MainActivity main) {
        return main.findViewById(R.id.tipButtonBarMyself).getVisibility() == View.VISIBLE;
    }

    @Test
    public void guestLogsInFromTheMeTabAndSeesTheirCentre() {
        // There is no signIn here, so the tab opens in the guest state: the placeholder nickname,
        // zero coins and no badge.
        MainActivity main = openTab(R.id.rbMyself);
        View me = me(main);
        assertEquals("点击登录", text(me, R.id.tvNickname));
        assertEquals("0", text(me, R.id.tvCoinNum));
        assertFalse(dotShown(main));

        // A guest's personal entries lead to login first.
        click(me.findViewById(R.id.btnMyWallet));
        assertTrue(device.current() instanceof LoginActivity);
        // Closing the login screen without logging in, then settling, brings the main screen back
        // on top so the next button can be tapped.
        device.current().finish();
        device.settle();

        click(me.findViewById(R.id.btnGoLogin));
        Activity login = device.current();
        assertTrue(login instanceof LoginActivity);
        type(login.findViewById(R.id.etAccount), USER_PHONE);
        type(login.findViewById(R.id.etPassword), USER_PASSWORD);
        // Logging in finishes the login screen and returns to the same main screen, whose fragment
        // view is refreshed in place, which is why the earlier me reference is still used below.
        click(R.id.btnLogin);

        assertSame(main, device.current());
        assertEquals("阿青", text(me, R.id.tvNickname));
        assertEquals("ID:10001", text(me, R.id.tvUserID));
        assertEquals("喜欢热血和冒险漫画", text(me, R.id.tvAutograph));
        // These values come from user 10001 in the store: 100 coins and 30 points before any
        // check-in.
        assertEquals("100", text(me, R.id.tvCoinNum));
        assertEquals("30", text(me, R.id.tvIntegralNum));
        assertEquals(View.GONE, me.findViewById(R.id.btnGoLogin).getVisibility());
        // Unread messages and no check-in yet today: the dot on the "me" tab shows.
        assertTrue(dotShown(main));
    }

    @Test
    public void checkInAddsPointsOnceAndTheDayIsRemembered() {
        // The user starts at 30 points and the check-in adds 5, giving the 35 expected in the
        // store, in the label and in the detail toast.
        signIn();
        MainActivity main = openTab(R.id.rbMyself);
        View me = me(main);
        View checkIn = me.findViewById(R.id.btnCheckIn);
        assertTrue(checkIn.isEnabled());

        click(checkIn);
        assertEquals("签到成功，积分+5", lastToast());
        assertEquals(35, store().user(10001).integral);
        assertEquals("35", text(me, R.id.tvIntegralNum));
        // The button is disabled right after a successful check-in, so a second tap in the same
        // session cannot send another request.
        assertFalse(checkIn.isEnabled());

        // The sign detail tells the streak and the points.
        click(me.findViewById(R.id.btnTask));
        assertEquals("已连续签到1天，当前积分35", lastToast());

        // Started again the same day, the app shows today's check-in as done.
        MainActivity again = openTab(R.id.rbMyself);
        assertFalse(me(again).findViewById(R.id.btnCheckIn).isEnabled());
    }

    @Test
    public void checkInTwiceADayIsAnsweredAlreadySigned() {
        signIn();
        // Signed in today on another phone.
        store().user(10001).signDays.add(LocalDate.now().toEpochDay());
        MainActivity main = openTab(R.id.rbMyself);
        View checkIn = me(main).findViewById(R.id.btnCheckIn);
        assertTrue(checkIn.isEnabled());

        click(checkIn);
        assertEquals("今天已经签到过了", lastToast());
        // Points stay at 30: a refused check-in adds nothing, yet the button still ends disabled.
        assertEquals(30, store().user(10001).integral);
        assertFalse(checkIn.isEnabled());
    }

    @Test
    public void dotOnTheMeTabGoesOnceCheckedInAndMessagesRead() {
        signIn();
        MainActivity main = openTab(R.id.rbMyself);
        View me = me(main);
        assertTrue(dotShown(main));
        // Both the bottom-bar badge and the message entry's own badge start visible for user
        // 10001.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tipButtonBarMyMsg).getVisibility());

        click(me.findViewById(R.id.btnCheckIn));
        // Messages are still unread.
        assertTrue(dotShown(main));

        // Opening the messages screen marks them read. Since the check-in is already done,
        // returning with back must clear both badges.
        click(me.findViewById(R.id.btnMyMsg));
        assertTrue(device.current() instanceof MessageActivity);
        back();
        assertSame(main, device.current());
        assertFalse(dotShown(main));
        assertEquals(View.GONE, me.findViewById(R.id.tipButtonBarMyMsg).getVisibility());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        signIn();
        MainActivity main = openTab(R.id.rbMyself);
        View me = me(main);
        // The two arrays are paired by index: buttons[i] must open screens[i], so a new entry goes
        // into both at the same position.
        int[] buttons = {R.id.btnMyMsg, R.id.btnMyWallet, R.id.btnMyFollow, R.id.btnMyComments, R.id.btnPost,
                R.id.btnFans, R.id.imgHead, R.id.btnMyWeiXin};
        Class<?>[] screens = {MessageActivity.class, WalletActivity.class, FollowedActivity.class, MyCommentActivity.class,
                MyArticleActivity.class, UserListActivity.class, EditUserInfoActivity.class, ManagerSafeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(me.findViewById(buttons[i]));
            assertSame(screens[i], device.current().getClass());
            // Each screen is finished and the device settled, so the main screen is on top again
            // before the next tap.
            device.current().finish();
            device.settle();
            assertSame(main, device.current());
        }

        // Settings opens as a SetFragment inside the main activity rather than as a new activity,
        // so it is looked up among the activity's fragments.
        click(me.findViewById(R.id.btnSet));
        assertTrue(fragment(main, SetFragment.class).isVisible());
        back();
        // After back, no SetFragment may remain; only the activity's top-level fragment list is
        // checked here.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SetFragment));
    }
}
