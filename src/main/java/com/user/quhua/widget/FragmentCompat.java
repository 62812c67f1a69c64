/*
 * Routes fragment permission requests and visibility hints through one implementation, chosen by
 * SDK level when the class loads; every public static method except setMenuVisibility delegates to
 * IMPL. From Android M on, the platform Fragment calls are used. Below M, requestPermissions shows
 * no dialog. Instead it posts a task that reads the current grant state of each permission and
 * passes the results to the fragment, which must implement OnRequestPermissionsResultCallback. In
 * that case shouldShowRequestPermissionRationale always returns false.
 */
package com.user.quhua.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Arrays;

public class FragmentCompat {

    /**
     * A fragment given to requestPermissions below M must implement this; otherwise the posted
     * task fails with ClassCastException.
     */
    public interface OnRequestPermissionsResultCallback {

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults);
    }

    /**
     * Each level extends the one below it and inherits whatever it does not override.
     */
    interface FragmentCompatImpl {

        void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser);

        void requestPermissions(Fragment fragment, String[] permissions, int requestCode);

        boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission);
    }

    static class FragmentCompatBaseImpl implements FragmentCompatImpl {

        /**
         * Does nothing before API 15.
         */
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {

        }

        @Override
        public void requestPermissions(final Fragment fragment,
                                       final String[] permissions, final int requestCode) {

            // Posting to the main looper delivers the result later on the main thread, never
            // inside the requestPermissions call itself.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // Holds one entry per permission, each GRANTED or DENIED; an empty permissions
                    // array still triggers the callback.
                    final int[] grantResults = new int[permissions.length];

                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        PackageManager packageManager = activity.getPackageManager();
                        String packageName = activity.getPackageName();

                        final int permissionCount = permissions.length;
                        for (int i = 0; i < permissionCount; i++) {
                            grantResults[i] = packageManager.checkPermission(
                                    permissions[i], packageName);
                        }
                    } else {
                        // Activity was destroyed before the callback was posted on the UI thread.
                        // Assume all permissions were denied.
                        Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
                    }

                    ((OnRequestPermissionsResultCallback) fragment).
                            onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            });
        }

        @Override
        public boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
            return false;
        }
    }

    static class FragmentCompatApi15Impl extends FragmentCompatBaseImpl {
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    static class FragmentCompatApi23Impl extends FragmentCompatApi15Impl {
        @Override
        public void requestPermissions(Fragment fragment,
                                       String[] permissions, int requestCode) {
            fragment.requestPermissions(permissions, requestCode);
        }

        @Override
        public boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
            return fragment.shouldShowRequestPermissionRationale(permission);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    static class FragmentCompatApi24Impl extends FragmentCompatApi23Impl {
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Assigned once by the static block below, which tests the highest SDK level first, so the
     * newest matching implementation wins.
     */
    static FragmentCompatImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IMPL = new FragmentCompatApi24Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IMPL = new FragmentCompatApi23Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            IMPL = new FragmentCompatApi15Impl();
        } else {
            IMPL = new FragmentCompatBaseImpl();
        }
    }

    /**
     * @deprecated use {@link Fragment#setMenuVisibility(boolean)}
     */
    @Deprecated
    public static void setMenuVisibility(Fragment fragment, boolean visible) {
        // Calls the fragment directly without going through IMPL.
        fragment.setMenuVisibility(visible);
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        IMPL.setUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void requestPermissions(Fragment fragment,
                                          String[] permissions, int requestCode) {
        IMPL.requestPermissions(fragment, permissions, requestCode);
    }

    /**
     * Always false before M, because the base version returns a constant.
     */
    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return IMPL.shouldShowRequestPermissionRationale(fragment, permission);
    }

}
