package com.user.quhua.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in the order they were created (App registers it), so code without
 * a screen at hand can reach the current one, close one by name or ask whether one is open.
 */
public class BooActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final BooActivityManager instance = new BooActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private Activity resumed;

    public static BooActivityManager getInstance() {
        return instance;
    }

    /**
     * The activity in front: the last one resumed while it is still alive, otherwise the last one
     * created; null when none is alive.
     */
    public Activity getCurrentActivity() {
        if (resumed != null && activities.contains(resumed) && !resumed.isFinishing()) {
            return resumed;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every live activity whose class has this simple name.
     */
    public void finishActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    /**
     * Whether an activity whose class has this simple name is alive.
     */
    public boolean hasActivity(String simpleName) {
        for (Activity activity : activities) {
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (resumed == activity) {
            resumed = null;
        }
    }
}
