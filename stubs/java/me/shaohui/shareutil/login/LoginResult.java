// Stand-in for shareutil's LoginResult: a() the platform (1 QQ, 3 WeChat, 5 Weibo), b() the token.
package me.shaohui.shareutil.login;

import me.shaohui.shareutil.login.result.BaseToken;

public class LoginResult {
    private final int platform;
    private final BaseToken token;

    public LoginResult(int platform, BaseToken token) {
        this.platform = platform;
        this.token = token;
    }

    public int a() {
        return platform;
    }

    public BaseToken b() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginResult{platform=" + platform + ", token=" + token + "}";
    }
}
