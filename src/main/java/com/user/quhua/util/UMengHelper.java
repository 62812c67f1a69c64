package com.user.quhua.util;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports signed-in users to the analytics SDK, with the way they signed in.
 */
public class UMengHelper {

    public enum Platform {
        PHONE, QQ, SINA, WEIXIN
    }

    /**
     * How the user is signing in; the login buttons set it before the request goes out.
     */
    public static Platform platform = Platform.PHONE;

    public static void signIn(String userId) {
        MobclickAgent.onProfileSignIn(platform.name(), userId);
    }
}
