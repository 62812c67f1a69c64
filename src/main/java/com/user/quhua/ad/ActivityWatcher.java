/*
 * Watches the application's activities through lifecycle callbacks to measure how long the app
 * spends in the background, and opens HotSplashActivity on return once that total passes
 * hotStartThresholdMs. A started-activity counter tracks foreground state. When it drops to 0 in
 * onActivityStopped the stop time is recorded, and the first start from 0 adds the elapsed time
 * and checks the threshold. register must be called before unregister, which uses the stored
 * application. The class also keeps the names of created activities and the last paused one.
 */
package com.user.quhua.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityWatcher {

    public static final String TAG = ActivityWatcher.class.getSimpleName();
    private static final String openAppName = "OpenApp";
    private Application application;

    /**
     * Kills each listed process except the current one, then the current one, then exits. Any
     * Throwable is swallowed without notice.
     */
    public void killAllProcesses(Activity activity) {
        try {
            ActivityManager am = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
                if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                    android.os.Process.killProcess(runningAppProcessInfo.pid);
                }
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Throwable ignored) {

        }
    }

    private int liveActivityCount = 0;
    private int startedActivityCount = 0;
    /**
     * stopTimeMs is 0 while no stop is pending. accumulatedBackgroundMs sums background spells
     * until one return pushes it over the threshold.
     */
    private long stopTimeMs = 0, accumulatedBackgroundMs = 0;
    /**
     * Defaults to 60 000 ms. The test is strictly greater, so exactly 60 000 ms does not trigger.
     */
    public static long hotStartThresholdMs = 60 * 1000;
    private final List<String> createdActivityNames = new ArrayList<>();
    private boolean hotSplashShown;
    private String lastPausedActivity;

    public boolean isHotSplashShown() {
        return hotSplashShown;
    }

    private void showHotSplashIfNeeded(Activity activity) {
        if (isOverThreshold(accumulatedBackgroundMs)) {
            // Example: away 40 s, back, then away 30 s gives totals of 40 000 and then 70 000 ms.
            // The splash shows on the second return and the total restarts from 0.
            accumulatedBackgroundMs = 0;
            final Intent splash = new Intent(activity, HotSplashActivity.class);
            hotSplashShown = true;
            activity.startActivity(splash);
        }
    }

    private boolean isOverThreshold(long backgroundMs) {
        return (backgroundMs > hotStartThresholdMs);
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ++liveActivityCount;
            String simpleClassName = activity.getClass().getSimpleName();
            createdActivityNames.add(simpleClassName);
            Log.d(TAG, simpleClassName + ":onActivityCreate");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String simpleClassName = activity.getClass().getSimpleName();
            // When the first activity to start is GdtSplashActivity, the time is neither added nor
            // checked, and stopTimeMs stays pending.
            boolean coldStartExtraCheck = !simpleClassName.equals(GdtSplashActivity.class.getSimpleName());
            if (startedActivityCount == 0 && coldStartExtraCheck) {//若处于后台很久,则需要升级为热启动
                // Android starts the next activity before stopping the previous one. Navigating
                // inside the app therefore keeps the count above 0 and does not reach this branch.
                accumulateBackgroundTime(activity);
                showHotSplashIfNeeded(activity);
            }
            ++startedActivityCount;
            Log.d(TAG, activity.getClass().getSimpleName() + ":onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {

            Log.d(TAG, activity.getClass().getSimpleName() + ":onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            lastPausedActivity = activity.getClass().getSimpleName();
            Log.d(TAG, activity.getClass().getSimpleName() + ":onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --startedActivityCount;
            if (startedActivityCount == 0) {
                markStopTime(activity);
            }
            Log.d(TAG, activity.getClass().getSimpleName() + ":onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.d(TAG, activity.getClass().getSimpleName() + ":onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, activity.getClass().getSimpleName() + ":onActivityDestroyed");
            --liveActivityCount;
            // remove drops only the first matching name. With two instances of one class, one
            // entry stays until the other is destroyed.
            createdActivityNames.remove(activity.getClass().getSimpleName());
        }
    };

    public void register(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    public void unregister() {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void markStopTime(Activity activity) {
        stopTimeMs = System.currentTimeMillis();
    }

    private void accumulateBackgroundTime(Activity activity) {
        // On the very first start stopTimeMs is still 0, so a cold launch adds nothing to the
        // total.
        if (stopTimeMs > 0) {
            accumulatedBackgroundMs += System.currentTimeMillis() - stopTimeMs;
            stopTimeMs = 0;
        }
    }

}
