/*
 * Shows a fullscreen welcome screen for 2.5 seconds and then closes itself. It opens the guide
 * when VersionUtil reports a new version, or the main page otherwise.
 */
package com.user.quhua.activity;

import android.content.Intent;
import android.view.WindowManager;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.util.VersionUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    private Timer timer;

    @Override
    public int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onBeforeCreateCircle() {
        super.onBeforeCreateCircle();

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();

        (timer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's own background thread 2500 ms after scheduling, not
                // on the main thread.
                if (VersionUtil.isNewVersion(WelcomeActivity.this)) {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                } else {
                    MainActivity.start(WelcomeActivity.this);
                }
                // Finishing after either start keeps the welcome page out of the back stack.
                WelcomeActivity.this.finish();
            }
        }, 2500);

    }

    /**
     * Cancels the wait when the page goes, so no page opens after the user left, and ends the
     * timer's thread.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


}
