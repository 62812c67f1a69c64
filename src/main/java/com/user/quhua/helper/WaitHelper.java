package com.user.quhua.helper;

import android.app.Activity;

import com.user.quhua.dialog.LoadingWaitDialog;

import java.lang.ref.WeakReference;

/**
 * Keeps one shared loading dialog. Weak references let the dialog and activity be collected while
 * still cached here.
 */
public class WaitHelper {
    private static WeakReference<LoadingWaitDialog> dialogRef;

    private static WeakReference<Activity> activityRef;

    /**
     * Number of dismiss calls still needed before the dialog actually closes.
     */
    private static int showCount;

    public static void show(Activity activity){
        show(activity, 1);
    }

    /**
     * count replaces the pending count rather than adding to it. Example: after show(a, 2),
     * the first dismiss leaves the count at 1 and the dialog stays; the second brings it to 0 and
     * closes it.
     */
    public static void show(Activity activity, int count){
        showCount = count;
        // A new dialog is built whenever either reference is gone or a different activity is
        // passed, so it never shows on a stale window.
        if (dialogRef == null || dialogRef.get() == null
                ||activityRef == null || activityRef.get() == null
                || activityRef.get() != activity){ //context改变了,一般为当前showing的dialog的context不为传入的activity
            // The other activity's dialog, if still showing, is closed before it is replaced.
            if (dialogRef != null && dialogRef.get() != null && dialogRef.get().isShowing()
                    && activityRef.get() != null && !activityRef.get().isDestroyed()) {
                dialogRef.get().dismiss();
            }
            LoadingWaitDialog dialog = new LoadingWaitDialog(activity);
            dialog.setCancelable(true);
            dialogRef = new WeakReference<>(dialog);
            activityRef = new WeakReference<>(activity);
        }

        dialogRef.get().show();

    }

    public static void dismiss(){
        // The count can go below zero after extra calls; the next show resets it.
        if (--showCount >= 1){
            return;
        }

        if (dialogRef != null && dialogRef.get() != null
                && dialogRef.get().isShowing()){
            dialogRef.get().dismiss();
        }
    }
}
