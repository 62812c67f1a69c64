/*
 * Mutable builder holding an activity, a debug flag and a key; build passes it to X5Init, whose
 * constructor copies only the activity.
 */
package com.ixtavia.webapp.x5webview;

import android.app.Activity;

public class X5InitBuilder {
    public boolean debugMode;
    public Activity activity;
    public String appKey;
    public X5InitBuilder(Activity activity){
        this.activity = activity;
    }

    public X5InitBuilder setDebugMode(boolean debugMode){
        this.debugMode = debugMode;
        return this;
    }

    /**
     * Replaces the activity given to the constructor.
     */
    public X5InitBuilder bind(Activity activity,String appKey){
        this.activity = activity;
        this.appKey = appKey;
        return this;
        }

    public X5Init build(){
        return new X5Init(this);
    }

    public X5InitBuilder configure(){
        return this;
    }
}
