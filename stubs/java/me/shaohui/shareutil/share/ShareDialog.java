// Stand-in for shareutil's share dialog. No platform app is present to share to, so show() puts
// nothing on screen and reports the share as cancelled to the listener, if there is one.
package me.shaohui.shareutil.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ShareDialog {
    private final ShareListener listener;

    public enum Share {
        CONTENT
    }

    public ShareDialog(Activity activity, Share type, String title, String summary, String imageUrl,
                       long id, ShareListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::shareCancel);
        }
    }
}
