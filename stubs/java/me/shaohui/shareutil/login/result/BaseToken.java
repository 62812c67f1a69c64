// Stand-in for shareutil's login token: the account id the platform returned. a() is read as the
// QQ openid, b() as the Weibo uid, c() as the WeChat openid; a login is for one platform, so all
// three give that account's id.
package me.shaohui.shareutil.login.result;

public class BaseToken {
    private final String openId;

    public BaseToken(String openId) {
        this.openId = openId;
    }

    public String a() {
        return openId;
    }

    public String b() {
        return openId;
    }

    public String c() {
        return openId;
    }

    @Override
    public String toString() {
        return "BaseToken{openId='" + openId + "'}";
    }
}
