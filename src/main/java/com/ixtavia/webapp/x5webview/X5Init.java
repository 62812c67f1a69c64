package com.ixtavia.webapp.x5webview;

import android.app.Activity;
import android.util.Log;

import com.ixtavia.webapp.webview.cache.WebViewCacheUtils;

public class X5Init {
    private Activity activity;
    public boolean inited;
    private X5InitListener listener;


    /**
     * Only the activity is taken from the builder. debugMode and appKey are not read here.
     */
    public X5Init(X5InitBuilder builder){
        activity = builder.activity;
    }

    /**
     * The pages use the system WebView (android.webkit), so there is no core to download: init
     * sets up the page cache and reports success at once.
     */
    public void init(X5InitListener listener){
        registerListener(listener);
        WebViewCacheUtils.initCache(activity);
        inited = true;
        this.listener.onInitSuccess();
        Log.i("h5game", "isInited is " + inited);
    }

    private void registerListener(X5InitListener listener) {
        this.listener = listener;
    }

}
