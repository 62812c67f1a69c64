package com.user.quhua;

import com.user.quhua.activity.LoginActivity;
import com.user.quhua.util.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestSupport {

    @Test
    public void passwordLoginStoresUserAndCloses() {
        LoginActivity login = open(LoginActivity.class);
        type(login.findViewById(R.id.etAccount), USER_PHONE);
        type(login.findViewById(R.id.etPassword), USER_PASSWORD);
        click(R.id.btnLogin);
        assertEquals(USER_PHONE, SPUtil.getUser().getMobile());
        assertTrue(login.isFinishing());
    }
}
