/*
 * Tests buying a locked chapter from the popup that ComicReadActivity shows. Each test opens a
 * chapter through openChapter and reads the popup's title, price, coin and button texts. It then
 * presses the button and checks the outcome: the coins and purchases in the backend Store, which
 * page is in front, whether the popup is still up, and the reader's page count. Signed-in,
 * low-coin, guest and auto-buy cases each take a different path from the same button. The one test
 * that edits Store state does so while holding the store's lock.
 */
package com.user.quhua;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.WalletActivity;
import com.user.quhua.server.Store;

import org.junit.Test;

import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a chapter in the reader. Work 1 of the seed: chapters 3-5 (103-105) cost 5 coins
 * and have 4, 6 and 8 pages; user 10001 (100 coins) owns 103, user 10002 has no coins.
 */
public class BuyChapterTest extends ReaderTestSupport {

    /**
     * Reads the user record straight from the backend store, so the asserts see the server's coins
     * and purchases rather than what the screen shows.
     */
    private Store.User user(long id) {
        return store().user(id);
    }

    /**
     * bought maps a work id to chapter ids; work 1's set is returned, or an empty set when the
     * user bought nothing in it, so callers need no null check.
     */
    private Set<Integer> bought(long id) {
        Set<Integer> ids = user(id).bought.get(1);
        return ids == null ? Collections.emptySet() : ids;
    }

    @Test
    public void buyingWithCoinsOpensTheWholeChapter() {
        signIn();
        ComicReadActivity reader = openChapter(1, "第4话");
        assertEquals("第4话", popupText(R.id.chapterTitle));
        assertEquals("5", popupText(R.id.price));
        assertEquals("100", popupText(R.id.tvMyCoin));
        assertEquals("立即解锁", popupText(R.id.btnBuy));
        assertEquals(4, pages(reader));

        clickInPopup(R.id.btnBuy);
        assertEquals(95, user(10001).xcoin);
        assertTrue(bought(10001).contains(104));
        assertFalse(popupShowing());
        assertFalse(reader.isFinishing());
        assertEquals(6, pages(reader));
    }

    @Test
    public void tooFewCoinsOpenTheWalletAndTheReaderWaits() {
        signIn("13800000002", "654321");
        ComicReadActivity reader = openChapter(1, "第3话");
        assertEquals("0", popupText(R.id.tvMyCoin));
        assertEquals("去充值", popupText(R.id.btnBuy));

        clickInPopup(R.id.btnBuy);
        assertTrue(device.current() instanceof WalletActivity);
        assertTrue(device.current().getIntent().getBooleanExtra("close_page", false));
        assertEquals(0, user(10002).xcoin);
        assertTrue(user(10002).bought.isEmpty());

        // Back from the wallet lands on the same reader, with the popup still up and the page
        // count unchanged.
        click(walletBack());
        assertEquals(reader, device.current());
        assertTrue(popupShowing());
        assertEquals(4, pages(reader));
    }

    @Test
    public void aGuestIsSentToSignInAndComesBackToThePopup() {
        ComicReadActivity reader = openChapter(1, "第4话");
        assertEquals("请登录后查看", popupText(R.id.tvMyCoin));
        assertEquals("去登录", popupText(R.id.btnBuy));

        clickInPopup(R.id.btnBuy);
        LoginActivity login = (LoginActivity) device.current();
        assertFalse(reader.isFinishing());

        // Back from signing in, the popup shows the account's coins; nothing is bought unasked.
        type(login.findViewById(R.id.etAccount), USER_PHONE);
        type(login.findViewById(R.id.etPassword), USER_PASSWORD);
        click(R.id.btnLogin);
        assertEquals(reader, device.current());
        assertEquals("100", popupText(R.id.tvMyCoin));
        assertEquals("立即解锁", popupText(R.id.btnBuy));
        // After sign-in the popup only refreshes: coins stay 100 and purchases stay the seeded
        // chapter 103.
        assertEquals(100, user(10001).xcoin);
        assertEquals(Collections.singleton(103), bought(10001));
    }

    @Test
    public void autoBuyBuysTheNextChapterWithoutThePopup() {
        signIn();
        ComicReadActivity reader = openChapter(1, "第4话");
        Switch autoBuy = popup().getContentView().findViewById(R.id.switchAutoBuyNextChapter);
        assertTrue("auto-buy is on by default", autoBuy.isChecked());
        PopupWindow buy = popup();
        clickInPopup(R.id.btnBuy);

        click(R.id.btnNext);
        assertEquals("第5话", title(reader));
        assertEquals(8, pages(reader));
        assertEquals("已自动购买本章，消耗5X币", lastToast());
        assertFalse(popupShowing());
        // The latest popup is still the one from chapter 4, so no new popup was created for
        // chapter 5.
        assertEquals(buy, latestPopup());
        assertEquals(90, user(10001).xcoin);
        assertTrue(bought(10001).contains(105));
    }

    @Test
    public void withAutoBuyOffTheNextChapterAsksAgain() {
        signIn();
        ComicReadActivity reader = openChapter(1, "第4话");
        Switch autoBuy = popup().getContentView().findViewById(R.id.switchAutoBuyNextChapter);
        autoBuy.performClick();
        assertFalse(autoBuy.isChecked());
        clickInPopup(R.id.btnBuy);

        click(R.id.btnNext);
        assertEquals("第5话", title(reader));
        assertTrue(popupShowing());
        assertEquals("95", popupText(R.id.tvMyCoin));
        assertFalse(((Switch) popup().getContentView().findViewById(R.id.switchAutoBuyNextChapter)).isChecked());
        assertEquals(4, pages(reader));
        assertEquals(95, user(10001).xcoin);
        assertFalse(bought(10001).contains(105));
    }

    @Test
    public void autoBuyShortOfCoinsShowsThePopup() {
        signIn();
        // The balance is changed while holding the store's lock so the edit doesn't interleave
        // with the backend reading the same record.
        synchronized (store()) {
            user(10001).xcoin = 7;
        }
        ComicReadActivity reader = openChapter(1, "第4话");
        clickInPopup(R.id.btnBuy);
        // 7 − 5 = 2 after buying chapter 104. Chapter 105 also costs 5, so auto-buy cannot pay and
        // the popup for 第5话 offers top-up instead.
        assertEquals(2, user(10001).xcoin);

        click(R.id.btnNext);
        assertEquals("X币不足，请先充值", lastToast());
        assertTrue(popupShowing());
        assertEquals("第5话", popupText(R.id.chapterTitle));
        assertEquals("2", popupText(R.id.tvMyCoin));
        assertEquals("去充值", popupText(R.id.btnBuy));
        assertFalse(reader.isFinishing());
        assertFalse(bought(10001).contains(105));
    }

    @Test
    public void closingThePopupWithoutBuyingLeavesTheReader() {
        signIn();
        ComicReadActivity reader = openChapter(1, "第4话");
        // The comic page is the activity shown just before the reader, the second last entry of
        // device.shown().
        ComicThemeActivity comic = (ComicThemeActivity) device.shown().get(device.shown().size() - 2);
        // Clicking the popup's content view closes it without buying; the reader finishes and the
        // comic page comes back to the front.
        popup().getContentView().performClick();
        device.settle();
        assertTrue(reader.isFinishing());
        assertEquals(comic, device.current());
        assertEquals(100, user(10001).xcoin);
        assertFalse(bought(10001).contains(104));
    }

    /** The wallet's back arrow, first in its title bar (it has no id, only its onClick). */
    private View walletBack() {
        // Walks from the content frame to the page's root, then to its first child (the title
        // bar), whose first child is the arrow.
        ViewGroup page = (ViewGroup) ((ViewGroup) device.current().findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) page.getChildAt(0)).getChildAt(0);
    }

    private PopupWindow latestPopup() {
        // Robolectric records the most recently created popup; it may already be dismissed, so
        // callers check isShowing.
        return shadowOf(device.app()).getLatestPopupWindow();
    }

    private boolean popupShowing() {
        // No popup created yet counts as not showing.
        PopupWindow popup = latestPopup();
        return popup != null && popup.isShowing();
    }
}
