package com.user.quhua.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.user.quhua.base.App;

/**
 * Shows short messages to the user. Empty messages are skipped, and calls from a background
 * thread are moved to the main thread.
 */
public class ToastUtil {

    private static final String DEFAULT_ERROR = "加载失败，请稍后重试";

    private static ToastUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void show(int resId) {
        show(App.getAppContext().getString(resId));
    }

    public void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * A failed load: the server's message, or a general one when there is none.
     */
    public void showError(String msg) {
        show(TextUtils.isEmpty(msg) ? DEFAULT_ERROR : msg);
    }

    /**
     * Same as show(msg); the name helper/AdHelper uses.
     */
    public void showToast(String msg) {
        show(msg);
    }

    /**
     * Same as getInstance().show(msg), for callers without an instance (helper/AdHelper).
     */
    public static void showText(String msg) {
        getInstance().show(msg);
    }

    private void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getAppContext(), msg, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(App.getAppContext(), msg, duration).show());
        }
    }
}
