// Stand-in for shareutil's share settings (not served): ShareManager.a holds what the next
// ShareDialog shares, set with a(content).
package me.shaohui.shareutil;

public class ShareManager {
    public static final ShareManager a = new ShareManager();
    private String content;

    public void a(String content) {
        this.content = content;
    }
}
