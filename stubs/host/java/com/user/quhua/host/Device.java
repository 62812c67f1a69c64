/*
 * Stand-in for the Android device and its activity manager: Robolectric plays the system, and this
 * class does the part of the host that Robolectric leaves to the test. It launches the activities
 * the app starts (startActivity / startActivityForResult), hands results back, resumes the screen
 * below when one finishes, runs the main looper while the app's background requests come back,
 * and draws the screen on top into a PNG.
 */
package com.user.quhua.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Device {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> shown = new ArrayList<>();
    private int shots;

    /** Starts the launcher activity of the manifest, as the home screen does on a tap. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity the intent names, on top of the current one. */
    public Activity start(Intent intent) {
        ActivityController<? extends Activity> top = top();
        if (top != null) {
            top.pause();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such activity: " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (top != null && !top.get().isFinishing()) {
            top.stop();
        }
        stack.add(controller);
        shown.add(controller.get());
        return controller.get();
    }

    /** The activity on top, or null when every activity has finished. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    public Application app() {
        return app;
    }

    /** Every activity this device has shown, in order. */
    public List<Activity> shown() {
        return shown;
    }

    /**
     * Runs the app for the given time of the device's clock: the main looper runs in small steps
     * while background replies arrive, started activities are launched and finished ones removed.
     */
    public void run(Duration time) {
        long steps = Math.max(1, time.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    /** Runs what is due now on the main looper until the app is quiet for a moment. */
    public void settle() {
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            if (follow()) {
                quiet = 0;
                continue;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Draws the screen on top into dir/NN-ActivityName.png and returns the file. */
    public File screenshot(File dir) throws Exception {
        Activity activity = current();
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Launches a started activity or removes a finished one; true when it changed the stack. */
    private boolean follow() {
        ActivityController<? extends Activity> top = top();
        if (top != null && top.get().isFinishing()) {
            stack.remove(top);
            ShadowActivity shadow = shadowOf(top.get());
            top.pause().stop().destroy();
            ActivityController<? extends Activity> below = top();
            if (below != null) {
                Intent result = shadow.getResultIntent();
                if (shadow.getResultCode() != Activity.RESULT_CANCELED || result != null) {
                    deliverResult(below.get(), top.get(), shadow.getResultCode(), result);
                }
                below.restart().resume();
            }
            return true;
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return false;
        }
        start(next);
        return true;
    }

    private void deliverResult(Activity below, Activity finished, int code, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
        if (request != null) {
            shadowOf(below).receiveResult(request.intent, code, data);
        }
    }
}
