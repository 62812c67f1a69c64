/*
 * Drives the account-security screen (ManagerSafeActivity) through its clicks and checks two
 * things after each step: the status labels on the screen and the signed-in user's record in the
 * backend's Store. Most tests sign in with the seeded phone and password, open the screen, act on
 * it, then read me() again. LoginUtil.setAccount decides what the next third-party sign-in
 * returns. A null account makes that sign-in end as cancelled, which the WeChat case shows with
 * its "登录取消" toast.
 */
package com.user.quhua;

import android.app.Activity;
import android.widget.TextView;

import com.user.quhua.activity.BindPhoneActivity;
import com.user.quhua.activity.ChangeBindPhoneActivity;
import com.user.quhua.activity.ChangePwdActivity;
import com.user.quhua.activity.ManagerSafeActivity;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;
import com.user.quhua.util.SPUtil;

import me.shaohui.shareutil.LoginUtil;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account security (Me tab → 账号绑定): third-party accounts bound through their sign-in and
 * unbound after the confirm, the phone number changed with a code, the password changed with a
 * code sent to the bound phone.
 */
public class AccountSafetyTest extends MainTabsTestSupport {

    /**
     * A number other than USER_PHONE; its code is later read with BackendStandIn.lastCode, not
     * from the screen.
     */
    private static final String NEW_PHONE = "13900000009";

    /**
     * The account given to LoginUtil is static, so it is cleared here so that it does not carry
     * into the next test.
     */
    @After
    public void noThirdPartyAccount() {
        LoginUtil.setAccount(null);
    }

    /**
     * Signs in first, so the screen loads with the seeded user and its labels show that user's
     * bindings.
     */
    private ManagerSafeActivity openSafety() {
        signIn();
        return open(ManagerSafeActivity.class);
    }

    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * User 10001 in the backend's Store, read again on each call; tests compare its password with
     * USER_PASSWORD, so it is the user that signIn() logs in as.
     */
    private Store.User me() {
        return store().user(10001);
    }

    @Test
    public void qqBoundThroughItsSignInAndUnboundAfterTheConfirm() {
        signIn();
        openTab(R.id.rbMyself);
        click(R.id.btnMyWeiXin);
        assertTrue(String.valueOf(device.current()), device.current() instanceof ManagerSafeActivity);
        Activity screen = device.current();
        assertEquals("未绑定", label(screen, R.id.tvQQStatus));
        assertEquals(USER_PHONE, label(screen, R.id.tvTelStatus));

        // The next QQ sign-in on btnQQ returns this openid, which the app then binds to user
        // 10001.
        LoginUtil.setAccount("qq-openid-new");
        click(R.id.btnQQ);
        assertEquals("qq-openid-new", me().qq_id);
        assertEquals("解除绑定", label(screen, R.id.tvQQStatus));
        assertEquals("未绑定", label(screen, R.id.tvWXStatus));

        // A second click on an account that is already bound does not sign in again; it asks for a
        // confirm and unbinds only after "解除绑定" is tapped.
        click(R.id.btnQQ);
        assertTrue(dialogShows("您确认要解除QQ绑定吗？"));
        clickOnDialog("解除绑定");
        assertNull(me().qq_id);
        assertEquals("解绑成功", lastToast());
        assertEquals("未绑定", label(screen, R.id.tvQQStatus));
    }

    @Test
    public void signInCancelledOrAccountOfAnotherUserBindsNothing() {
        Activity screen = openSafety();

        // No account is set here, so the sign-in ends cancelled and weixin_id stays null.
        click(R.id.btnWX);
        assertEquals("登录取消", lastToast());
        assertNull(me().weixin_id);

        // The backend refuses this openid with "该第三方账号已绑定其他用户", so qq_id and the label stay
        // unchanged.
        LoginUtil.setAccount("qq-openid-10003");
        click(R.id.btnQQ);
        assertEquals("该第三方账号已绑定其他用户", lastToast());
        assertNull(me().qq_id);
        assertEquals("未绑定", label(screen, R.id.tvQQStatus));
    }

    @Test
    public void newPhoneBoundWithItsCodeClosesBothPhoneScreens() {
        Activity safety = openSafety();
        click(R.id.btnPhoneTel);
        ChangeBindPhoneActivity change = (ChangeBindPhoneActivity) device.current();
        assertEquals(USER_PHONE, label(change, R.id.tvTel));

        click(R.id.btnChangePhoneTel);
        BindPhoneActivity bind = (BindPhoneActivity) device.current();
        type(bind.findViewById(R.id.etTel), NEW_PHONE);
        click(R.id.btnGetCode);
        // The backend records the code it sent for the number, and the test types that code as a
        // user would.
        String code = BackendStandIn.lastCode(NEW_PHONE);
        assertNotNull(code);
        type(bind.findViewById(R.id.etCode), code);
        type(bind.findViewById(R.id.etPassword), "abcdef");
        click(R.id.btnBind);

        // On success both phone screens finish and the safety screen is on top again. The new
        // number is in the Store, in the user kept by SPUtil and in tvTelStatus; the password
        // typed on BindPhoneActivity replaces the old one.
        assertEquals("绑定成功", lastToast());
        assertTrue(bind.isFinishing());
        assertTrue(change.isFinishing());
        assertTrue(device.current() == safety);
        assertEquals(NEW_PHONE, me().mobile);
        assertEquals("abcdef", me().password);
        assertEquals(NEW_PHONE, SPUtil.getUser().getMobile());
        assertEquals(NEW_PHONE, label(safety, R.id.tvTelStatus));
    }

    @Test
    public void withoutAPhonePasswordChangeAsksToBindFirst() {
        signIn();
        // The Store is changed before open(), so the screen's first request sees a user with no
        // phone but a bound QQ account.
        me().mobile = null;
        me().qq_id = "qq-openid-mine";
        open(ManagerSafeActivity.class);

        click(R.id.btnChangePwd);
        assertEquals("请先绑定手机号", lastToast());
        assertTrue(device.current() instanceof ManagerSafeActivity);

        // With no phone, the phone row opens BindPhoneActivity directly instead of
        // ChangeBindPhoneActivity.
        click(R.id.btnPhoneTel);
        assertTrue(String.valueOf(device.current()), device.current() instanceof BindPhoneActivity);
    }

    @Test
    public void passwordChangedWithTheCodeAndAMismatchRefusedBeforeAnyRequest() {
        openSafety();
        click(R.id.btnChangePwd);
        ChangePwdActivity page = (ChangePwdActivity) device.current();
        click(R.id.btnGetCode);
        assertEquals("验证码已发送", lastToast());
        String code = BackendStandIn.lastCode(USER_PHONE);
        assertNotNull(code);
        type(page.findViewById(R.id.etCode), code);

        type(page.findViewById(R.id.etPassword), "newpass1");
        type(page.findViewById(R.id.etAgainPassword), "newpass2");
        // The two password fields differ, and the page refuses before anything reaches the
        // backend. The last code for the phone is still the one that was sent, the password in the
        // Store is still the seeded one, and the page stays open.
        click(R.id.btnConfirmChange);
        assertEquals("两次密码不相同", lastToast());
        assertFalse(page.isFinishing());
        assertEquals(code, BackendStandIn.lastCode(USER_PHONE));
        assertEquals(USER_PASSWORD, me().password);

        // Once the second field matches, the same code works, the page closes and the Store holds
        // the new password.
        type(page.findViewById(R.id.etAgainPassword), "newpass1");
        click(R.id.btnConfirmChange);
        assertEquals("密码修改成功", lastToast());
        assertTrue(page.isFinishing());
        assertEquals("newpass1", me().password);
    }
}
