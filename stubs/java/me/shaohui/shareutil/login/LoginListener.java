// Stand-in for shareutil's LoginListener, with the one-letter names the app overrides:
// a(LoginResult) success, a(Exception) failure, a() cancel.
package me.shaohui.shareutil.login;

public abstract class LoginListener {

    public abstract void a(LoginResult result);

    public abstract void a(Exception e);

    public abstract void a();
}
