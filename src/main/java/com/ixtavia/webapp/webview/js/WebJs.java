/*
 * Bridge object registered on a WebView so page script can call its JavascriptInterface methods;
 * showFullscreen passes a request on to the callback, and exitGame closes the activity and then
 * the process.
 */
package com.ixtavia.webapp.webview.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ixtavia.webapp.webview.inter.WebViewLoadProcess;

public class WebJs {
    Activity activity;
    public WebViewLoadProcess callback;

    public WebJs(Activity activity){
        this.activity = activity;
    }
    public void setCallback(WebViewLoadProcess callback){
       this.callback = callback;
    }

    @JavascriptInterface
    public void showFullscreen(String data) {
        // Calling equals on the literal copes with a null argument; only the exact lowercase true
        // triggers onFullscreen, so TRUE or 1 does nothing.
        if ("true".equals(data)) {
            if(callback!=null){
                callback.onFullscreen();
            }
        }
    }

    @JavascriptInterface
    public void switchUser() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void reportUserInfo(String userinfo) {
        new StringBuilder("userinfo = " + userinfo.toString());
    }

    @JavascriptInterface
    public void exitGame() {
        // JavascriptInterface methods run on a WebView background thread, so finishing the
        // activity is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                System.exit(0);

            }
        });
    }


}
