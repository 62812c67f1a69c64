// Stand-in for the novel SDK's host adapter (the "docker" the app hands to the SDK).
package com.bytedance.novel.docker;

import android.content.Context;

public class Docker {
    private static Docker attached;
    private static Context app;

    public static void attachDocker(Docker docker, Context context) {
        attached = docker;
        app = context.getApplicationContext();
    }
}
