// Stand-in for shareutil's LoginUtil (third-party sign-in, not served). No platform app is
// present, so a sign-in reports cancel, unless a test has called setAccount: then it reports
// success with that account id for the platform asked. Results arrive on the main thread, as
// the platform apps' answers do. One-letter names as the app calls them.
package me.shaohui.shareutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginResult;
import me.shaohui.shareutil.login.result.BaseToken;

public final class LoginUtil {
    private static String account;
    private static LoginListener pending;

    /**
     * For tests: the account id the next sign-ins return; null goes back to cancel.
     */
    public static void setAccount(String openId) {
        account = openId;
    }

    /** login(activity, platform, listener, fetchUserInfo) */
    public static void a(Activity activity, final int platform, LoginListener listener, boolean fetchUserInfo) {
        pending = listener;
        final String openId = account;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pending != listener) {
                return;
            }
            pending = null;
            if (openId == null) {
                listener.a();
            } else {
                listener.a(new LoginResult(platform, new BaseToken(openId)));
            }
        });
    }

    /** recycle(): drops a sign-in still waiting for its answer. */
    public static void a() {
        pending = null;
    }
}
