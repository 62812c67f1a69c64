package com.ixtavia.webapp.x5webview;

import android.app.Activity;
import android.util.Log;

public class X5Init {
    private Activity activity;
    public boolean inited;


    /**
     * Only the activity is taken from the builder. debugMode and appKey are not read here.
     */
    public X5Init(X5InitBuilder builder){
        activity = builder.activity;
    }

    /**
     * inited is not set anywhere in this class, so it logs false unless other code assigns the
     * public field.
     */
    public void init(X5InitListener listener){
        registerListener(listener);
        Log.i("h5game", "isInited is " + inited);
    }

    private void registerListener(X5InitListener listener) {
    }

}
