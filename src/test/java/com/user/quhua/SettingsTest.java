/*
 * Checks the settings page, which the me tab's settings button opens inside MainActivity as
 * SetFragment. opens() taps one entry, asserts the class and "url" extra of the screen it starts,
 * finishes that screen and asserts the same MainActivity is back on top. Because of this, several
 * entries can be checked one after another from the same settings view. The tests cover a guest,
 * who has no logout button, the app store intent and the toast shown when no store exists, the
 * cache clear, and a signed-in user logging out.
 */
package com.user.quhua;

import android.content.Intent;
import android.view.View;

import com.user.quhua.activity.AboutOurActivity;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.SetFragment;
import com.user.quhua.fragment.HomeMyselfFragment;
import com.user.quhua.util.SPUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, opened from the "me" tab: the agreement pages, the app store, clearing the cache, the
 * about page and logging out.
 */
public class SettingsTest extends MainTabsTestSupport {

    private View openSettings(MainActivity main) {
        click(fragment(main, HomeMyselfFragment.class).getView().findViewById(R.id.btnSet));
        // Lays out the activity before the fragment's view is returned, so its buttons are
        // measured.
        layout(main);
        return fragment(main, SetFragment.class).getView();
    }

    /** Taps the entry and checks the screen it opens, then closes that screen again. */
    private void opens(View settings, int id, Class<?> screen, String url) {
        MainActivity main = (MainActivity) device.current();
        click(settings.findViewById(id));
        assertSame(screen, device.current().getClass());
        // For the about page the expected url is null, so its intent must carry no "url" extra.
        assertEquals(url, device.current().getIntent().getStringExtra("url"));
        device.current().finish();
        device.settle();
        // assertSame requires the very same MainActivity instance, not a newly created one.
        assertSame(main, device.current());
    }

    @Test
    public void settingsOpenTheirPagesAndClearTheCache() throws Exception {
        MainActivity main = openTab(R.id.rbMyself);
        View settings = openSettings(main);
        // Nobody is logged in, so there is nobody to log out.
        assertEquals(View.GONE, settings.findViewById(R.id.btnLogout).getVisibility());

        opens(settings, R.id.btnProtocol, HtmlActivity.class, "http://host.example/user.html");
        opens(settings, R.id.btnPrivacy, HtmlActivity.class, "http://host.example/privacy.html");
        opens(settings, R.id.btnAboutOur, AboutOurActivity.class, null);

        // The store intent is read from Robolectric's record of started activities; it must be a
        // VIEW intent for the market details of this package.
        settings.findViewById(R.id.btnGoAppStore).performClick();
        Intent store = shadowOf(device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        device.settle();

        // Writes a one-byte file into the cache directory, so the clear has something to delete.
        File cached = new File(main.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        click(settings.findViewById(R.id.btnClearCache));
        assertEquals("缓存已清除", lastToast());
        // Waits with real sleeps, up to 50 × 20 ms = 1 s, for the file to disappear before
        // asserting it is gone.
        for (int i = 0; i < 50 && cached.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(cached.exists());
    }

    @Test
    public void withoutAnAppStoreTheUserIsTold() {
        MainActivity main = openTab(R.id.rbMyself);
        View settings = openSettings(main);
        // With checkActivities(true), starting an intent that no activity handles fails; the page
        // then shows a toast and stays on the main screen.
        shadowOf(device.app()).checkActivities(true);
        click(settings.findViewById(R.id.btnGoAppStore));
        assertEquals("没有发现应用商店", lastToast());
        assertSame(main, device.current());
    }

    @Test
    public void logoutForgetsTheUserAndTheMeTabShowsTheGuest() {
        signIn();
        MainActivity main = openTab(R.id.rbMyself);
        View me = fragment(main, HomeMyselfFragment.class).getView();
        // The signed-in user's nickname, 阿青, is shown before logging out.
        assertEquals("阿青", text(me, R.id.tvNickname));
        View settings = openSettings(main);

        click(settings.findViewById(R.id.btnLogout));
        // Logout clears the stored user and hides its own button on the settings page, which is
        // still open.
        assertNull(SPUtil.getUser());
        assertEquals("已退出登录", lastToast());
        assertEquals(View.GONE, settings.findViewById(R.id.btnLogout).getVisibility());

        // After back, the same me fragment view is checked again; it now shows the guest label and
        // the login button.
        back();
        assertSame(main, device.current());
        assertEquals("点击登录", text(me, R.id.tvNickname));
        assertEquals(View.VISIBLE, me.findViewById(R.id.btnGoLogin).getVisibility());
        assertTrue(fragment(main, HomeMyselfFragment.class).isVisible());
    }
}
