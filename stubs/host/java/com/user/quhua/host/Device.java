/*
 * Stand-in for the Android device and its activity manager: Robolectric plays the system, and this
 * class does the part of the host that Robolectric leaves to the test. It launches the activities
 * the app starts (startActivity / startActivityForResult), hands results back, resumes the screen
 * below when one finishes, runs the main looper while the app's background requests come back,
 * plays the home button and the return to the app, and draws the screen on top (with its dialogs)
 * into a PNG.
 */
package com.user.quhua.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Device {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> shown = new ArrayList<>();
    /** The app's services that have been started, by class name: created once, as on Android. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;
    /** Intents for other apps' screens (a store, a browser): this device has no other apps. */
    private final List<Intent> outside = new ArrayList<>();
    private int shots;
    /**
     * Background work the main thread has started (the app's requests run on RxJava's io threads)
     * and that has not ended yet; a reply is posted to the main looper before its work ends.
     */
    private final AtomicInteger background = new AtomicInteger();

    public Device() {
        bootNativeGraphics();
        RxJavaPlugins.setScheduleHandler(run -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return run;
            }
            background.incrementAndGet();
            AtomicBoolean ended = new AtomicBoolean();
            return () -> {
                try {
                    run.run();
                } finally {
                    if (!ended.getAndSet(true)) {
                        background.decrementAndGet();
                    }
                }
            };
        });
    }

    /**
     * A phone's runtime sets up its native file and buffer handles when it boots; Robolectric's
     * native graphics do it on first use, and abort the process when that use is on a background
     * thread (the reader decodes its pages there). So they are used once here, on the main thread.
     */
    private static void bootNativeGraphics() {
        try {
            File empty = File.createTempFile("boot", ".png");
            try (FileInputStream in = new FileInputStream(empty)) {
                BitmapFactory.decodeFileDescriptor(in.getFD());
            }
            empty.delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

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
        if (top != null) {
            // A screen that finished as it started this one goes away; the others stop below it.
            if (top.get().isFinishing()) {
                stack.remove(top);
                top.stop().destroy();
            } else {
                top.stop();
            }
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

    /** The intents the app sent to other apps, in order. */
    public List<Intent> outside() {
        return outside;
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

    /**
     * Runs what is due now on the main looper until the app is quiet for a moment: no background
     * work running (for at most 20 s) and nothing due on the main looper.
     */
    public void settle() {
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20_000;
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
            if (background.get() > 0 && System.currentTimeMillis() > deadline) {
                background.set(0);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && background.get() == 0 ? quiet + 1 : 0;
        }
    }

    /** Draws the screen on top into dir/NN-ActivityName.png and returns the file. */
    public File screenshot(File dir) throws Exception {
        return screenshot(dir, null);
    }

    /** Draws the screen on top into dir/NN-ActivityName-label.png (no label: NN-ActivityName.png). */
    public File screenshot(File dir, String label) throws Exception {
        Activity activity = current();
        View root = layout(activity);
        int w = root.getWidth();
        int h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs()) {
            // A dialog's window floats centred over the dimmed screen.
            View window = dialog.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - window.getMeasuredWidth()) / 2f, (h - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s%s.png", ++shots, activity.getClass().getSimpleName(),
                label == null ? "" : "-" + label));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** Measures and lays out the activity's window at the size of the screen; returns its root. */
    public View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        return root;
    }

    /** The dialogs showing over the activity on top, oldest first. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == current()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The system's permission dialog over the screen on top, answered: the permissions it asked
     * for last are granted (or refused) and the result goes back to the screen.
     */
    public void answerPermissions(boolean grant) {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** The home button: the screen on top goes to the background (paused, then stopped). */
    public void home() {
        top().pause().stop();
    }

    /** Back from the recent apps after the given time away: the screen on top restarts. */
    public void reopen(Duration away) {
        shadowOf(Looper.getMainLooper()).idleFor(away);
        top().restart().resume();
        settle();
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Launches a started activity or removes a finished one; true when it changed the stack. */
    private boolean follow() {
        ActivityController<? extends Activity> top = top();
        for (ActivityController<? extends Activity> below : stack) {
            if (below != top && below.get().isFinishing()) {
                stack.remove(below);
                below.destroy();
                return true;
            }
        }
        if (top != null && top.get().isFinishing()) {
            stack.remove(top);
            ShadowActivity shadow = shadowOf(top.get());
            // As on Android: the finished screen pauses, the one below comes back, and only then
            // is the finished one stopped and destroyed.
            top.pause();
            ActivityController<? extends Activity> below = top();
            if (below != null) {
                Intent result = shadow.getResultIntent();
                if (shadow.getResultCode() != Activity.RESULT_CANCELED || result != null) {
                    deliverResult(below.get(), top.get(), shadow.getResultCode(), result);
                }
                below.restart().resume();
            }
            top.stop().destroy();
            return true;
        }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            startService(service);
            return true;
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        if (next.getComponent() == null) {
            outside.add(next);
            return true;
        }
        start(next);
        return true;
    }

    /** startService: the service is created on its first start, and each start is delivered. */
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no such service: " + name, e);
            }
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    private void deliverResult(Activity below, Activity finished, int code, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
        if (request != null) {
            shadowOf(below).receiveResult(request.intent, code, data);
        }
    }
}
