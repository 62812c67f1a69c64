/*
 * Robolectric tests of the account screens, each driven through the UI from LoginActivity or, for
 * the profile, opened after signing in. A test types a phone number, asks for a code, then enters
 * the code the backend issued for that number. It then checks the toasts, the screen that follows,
 * and both the backend store and the user saved on the device through SPUtil. Registration and
 * password recovery share RegisterOrFindActivity, and both need the agreement checkbox ticked
 * before the next step goes through.
 */
package com.user.quhua;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.user.quhua.activity.ImproveUserInfoActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.RegisterOrFindActivity;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;
import com.user.quhua.util.SPUtil;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * New accounts: registering with a code, a phone that already has an account, finding a lost
 * password, and filling in the profile of a new account.
 */
public class RegisterTest extends AppTestSupport {

    /**
     * A number with no account in the seed, so a code request for it goes ahead as a registration.
     */
    private static final String NEW_PHONE = "13900000009";

    /** ImproveUserInfoActivity's request code for the picture picker. */
    private static final int PICK_AVATAR = 1;

    @Test
    public void registerWithCodeOpensImproveUserInfo() {
        open(LoginActivity.class);
        click(R.id.btnRegister);
        Activity page = device.current();
        type(page.findViewById(R.id.etTel), NEW_PHONE);
        click(R.id.btnGetCode);
        assertEquals(page.getString(R.string.request_code_success), lastToast());
        assertFalse(page.findViewById(R.id.btnGetCode).isEnabled());

        type(page.findViewById(R.id.etCode), BackendStandIn.lastCode(NEW_PHONE));
        type(page.findViewById(R.id.etPassword), "abc123");
        click(R.id.btnNext);
        assertEquals("请勾选同意《用户协议》", lastToast());
        ((CheckBox) page.findViewById(R.id.cll_login_check)).setChecked(true);
        click(R.id.btnNext);

        assertTrue(String.valueOf(device.current()), device.current() instanceof ImproveUserInfoActivity);
        assertEquals(NEW_PHONE, SPUtil.getUser().getMobile());
        // Both the device's saved user and the backend account must reflect the new phone and
        // password.
        assertEquals("abc123", store().userByMobile(NEW_PHONE).password);
    }

    @Test
    public void registeredPhoneIsHandedBackToLogin() {
        LoginActivity login = open(LoginActivity.class);
        click(R.id.btnRegister);
        type(device.current().findViewById(R.id.etTel), USER_PHONE);
        click(R.id.btnGetCode);
        // USER_PHONE already has an account, so instead of a code a dialog offers to log in with
        // it. Choosing that returns to the same login screen with the number filled in, and no
        // code was issued.
        clickOnDialog(login.getString(R.string.other_account_login));

        assertSame(login, device.current());
        assertEquals(USER_PHONE, ((TextView) login.findViewById(R.id.etAccount)).getText().toString());
        assertNull(BackendStandIn.lastCode(USER_PHONE));
    }

    @Test
    public void findPasswordSetsTheNewOne() {
        LoginActivity login = open(LoginActivity.class);
        click(R.id.btnFindPwd);
        Activity page = device.current();
        assertTrue(String.valueOf(page), page instanceof RegisterOrFindActivity);
        type(page.findViewById(R.id.etTel), USER_PHONE);
        click(R.id.btnGetCode);
        type(page.findViewById(R.id.etCode), BackendStandIn.lastCode(USER_PHONE));
        type(page.findViewById(R.id.etPassword), "newpass1");
        ((CheckBox) page.findViewById(R.id.cll_login_check)).setChecked(true);
        click(R.id.btnNext);

        assertEquals(page.getString(R.string.password_find_success), lastToast());
        assertSame(login, device.current());
        // The recovered password replaces the old one in the backend store, and the screen returns
        // to the login it came from.
        assertEquals("newpass1", store().userByMobile(USER_PHONE).password);
    }

    @Test
    public void improveUserInfoSavesAvatarNicknameAndSex() throws IOException {
        signIn();
        ImproveUserInfoActivity page = open(ImproveUserInfoActivity.class);
        click(R.id.imgHead);
        // The picture comes back through the activity result for request code 1, as the picker
        // would return it.
        pick(page, PICK_AVATAR, picture());
        type(page.findViewById(R.id.etNickname), "小画家");
        click(R.id.rbWoman);
        click(R.id.btnSave);

        assertEquals("保存成功", lastToast());
        assertTrue(page.isFinishing());
        Store.User user = store().userByMobile(USER_PHONE);
        assertEquals("小画家", user.nickname);
        // The woman option is saved as sex 2.
        assertEquals(2, user.sex);
        // The avatar is saved as a path under /files/, and the same thumb and nickname are written
        // to the user saved on the device.
        assertTrue(user.thumb, user.thumb.contains("/files/"));
        assertEquals(user.thumb, SPUtil.getUser().getThumb());
        assertEquals("小画家", SPUtil.getUser().getNickname());
    }
}
