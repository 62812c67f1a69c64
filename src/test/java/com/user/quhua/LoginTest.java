/*
 * Drives LoginActivity and SetPasswordActivity against the backend. Tests type into fields and
 * click buttons, then check SPUtil's stored user and token, the last toast or dialog, and store()
 * on the server side. Third-party sign-in takes its platform id from LoginUtil.setAccount, which
 * the @After method resets to null so one test's id does not carry into the next. Tests that need
 * a session call signIn first.
 */
package com.user.quhua;

import android.content.pm.PackageInfo;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.user.quhua.activity.ImproveUserInfoActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.SetPasswordActivity;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;
import com.user.quhua.util.SPUtil;

import me.shaohui.shareutil.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestSupport {

    @After
    public void signInCancelsAgain() {
        LoginUtil.setAccount(null);
    }

    @Test
    public void passwordLoginStoresUserAndCloses() {
        LoginActivity login = open(LoginActivity.class);
        type(login.findViewById(R.id.etAccount), USER_PHONE);
        type(login.findViewById(R.id.etPassword), USER_PASSWORD);
        click(R.id.btnLogin);
        // Success shows as SPUtil's saved user and the login screen finishing.
        assertEquals(USER_PHONE, SPUtil.getUser().getMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void malformedPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = open(LoginActivity.class);
        // Ten digits instead of eleven: the app rejects it before any request, so no user is
        // stored and the screen stays open.
        type(login.findViewById(R.id.etAccount), "1380000000");
        type(login.findViewById(R.id.etPassword), USER_PASSWORD);
        click(R.id.btnLogin);
        // The app's own message: the server would have answered "手机号或密码错误".
        assertEquals("请输入正确的手机号！", lastToast());
        assertNull(SPUtil.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity login = open(LoginActivity.class);
        type(login.findViewById(R.id.etAccount), USER_PHONE);
        type(login.findViewById(R.id.etPassword), "wrong-password");
        click(R.id.btnLogin);
        // A well-formed phone with a wrong password reaches the server, and the server's message
        // is shown as the toast.
        assertEquals("手机号或密码错误", lastToast());
        assertNull(SPUtil.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeLoginOffersPasswordToUserWithoutOne() {
        // A phone whose user has no password, so code login is followed by the offer to set one.
        String phone = "13800000003";
        LoginActivity login = open(LoginActivity.class);
        click(R.id.btnVerifyLogin);
        type(login.findViewById(R.id.etVerifyAccount), phone);
        click(R.id.btnGetVerifyCode);
        Button getCode = login.findViewById(R.id.btnGetVerifyCode);
        assertEquals("验证码发送成功", lastToast());
        // After the code is sent, the button is disabled and counts down from 60s.
        assertFalse(getCode.isEnabled());
        assertEquals("60s", getCode.getText().toString());

        // The code is the one the backend last issued for this phone.
        type(login.findViewById(R.id.etVerifyCode), BackendStandIn.lastCode(phone));
        click(R.id.btnViewVerifyLogin);
        assertEquals(phone, SPUtil.getUser().getMobile());
        clickOnDialog(login.getString(R.string.set_up_immediately));

        SetPasswordActivity setPassword = (SetPasswordActivity) device.current();
        type(setPassword.findViewById(R.id.etPassword), "abc123");
        click(R.id.btFinish);
        assertTrue(setPassword.isFinishing());
        // The new password is stored on the server side for that phone.
        assertEquals("abc123", store().userByMobile(phone).password);
    }

    @Test
    public void eyeShowsThePasswordAsTextAndHidesItAgain() {
        signIn();
        SetPasswordActivity page = open(SetPasswordActivity.class);
        TextView field = page.findViewById(R.id.etPassword);
        click(R.id.cbEye);
        // Each tap switches between the visible-password and hidden-password input types.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
        click(R.id.cbEye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
    }

    @Test
    public void thirdPartyButtonsSignInWithTheirPlatformIds() {
        ShadowPackageManager packages = shadowOf(device.app().getPackageManager());
        // Registers the three platforms' packages with the shadow package manager, so the buttons
        // find their apps installed.
        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            packages.installPackage(info);
        }
        int[] buttons = {R.id.btnQQLogin, R.id.btnWeiXinLogin, R.id.btnSinaLogin};
        String[] ids = {"qq-open-1", "wx-open-1", "wb-open-1"};
        for (int i = 0; i < buttons.length; i++) {
            LoginUtil.setAccount(ids[i]);
            LoginActivity login = open(LoginActivity.class);
            click(buttons[i]);
            // A first third-party sign-in is a new account: it goes on to fill in the profile.
            assertTrue(login.isFinishing());
            assertTrue(String.valueOf(device.current()), device.current() instanceof ImproveUserInfoActivity);
            Store.User user = store().userByToken(SPUtil.getToken());
            // Index i picks the id field of the platform whose button was tapped.
            assertEquals(ids[i], new String[]{user.qq_id, user.weixin_id, user.weibo_id}[i]);
        }
    }

    @Test
    public void expiredLoginLeadsBackToLogin() {
        signIn();
        // The server no longer knows the session.
        store().tokens.clear();
        // With the tokens cleared, any request made with the old token fails; here that request is
        // the password save.
        SetPasswordActivity page = open(SetPasswordActivity.class);
        type(page.findViewById(R.id.etPassword), "abc123");
        click(R.id.btFinish);
        assertTrue(dialogShows("登录已失效，请重新登录!"));
        clickOnDialog(page.getString(R.string.confirm));
        // Confirming the expiry dialog opens login and clears the stored user.
        assertTrue(String.valueOf(device.current()), device.current() instanceof LoginActivity);
        assertNull(SPUtil.getUser());
    }
}
