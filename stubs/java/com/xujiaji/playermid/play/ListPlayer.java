// Stand-in for the playermid library (com.xujiaji.playermid.play.ListPlayer, not served by Maven Central):
// one shared video player (a VideoView) that plays a video inside a given container, and stops when the
// activity it was bound to pauses or goes away. Member names are the short ones the app calls.
package com.xujiaji.playermid.play;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class ListPlayer implements Application.ActivityLifecycleCallbacks {

    private static ListPlayer instance;

    private Activity activity;
    private VideoView videoView;

    private ListPlayer() {
    }

    /**
     * The shared player (get).
     */
    public static ListPlayer p() {
        if (instance == null) {
            instance = new ListPlayer();
        }
        return instance;
    }

    /**
     * Binds the player to this activity: playback stops when it pauses and is released when it is
     * destroyed (bind).
     */
    public void a(Activity activity) {
        if (this.activity == activity) {
            return;
        }
        if (this.activity != null) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Plays the video at uri in the middle of container, stopping whatever played before.
     */
    public void play(ViewGroup container, Uri uri) {
        stop();
        videoView = new VideoView(container.getContext());
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        container.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setVideoURI(uri);
        videoView.start();
    }

    /**
     * Stops playback and takes the player out of its container.
     */
    public void stop() {
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        videoView = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity) {
            stop();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            stop();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            this.activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
