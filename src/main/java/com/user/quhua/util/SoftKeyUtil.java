package com.user.quhua.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers: hide it, follow it, and keep a view above it.
 */
public class SoftKeyUtil {

    /**
     * Told when the soft keyboard shows or hides; height is the part of the window it covers.
     */
    public interface OnSoftKeyChangeListener {
        void onSoftKeyChanged(boolean visible, int height);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Calls the listener each time the keyboard changes between shown and hidden, judged by how
     * much of root's window it covers.
     */
    public static void addSoftKeyListener(final View root, final OnSoftKeyChangeListener listener) {
        final boolean[] shown = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int covered = coveredHeight(root);
            boolean visible = isKeyboardHeight(root, covered);
            if (visible != shown[0]) {
                shown[0] = visible;
                listener.onSoftKeyChanged(visible, visible ? covered : 0);
            }
        });
    }

    /**
     * While the keyboard shows, scrolls root up just enough for target's bottom (plus offset
     * pixels) to stay above it; scrolls back when it hides.
     */
    public static void keepAboveKeyboard(final View root, final View target, final int offset) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            if (isKeyboardHeight(root, coveredHeight(root))) {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                // Position of the target without the current scroll.
                int targetBottom = location[1] + root.getScrollY() + target.getHeight() + offset;
                int scroll = Math.max(0, targetBottom - visible.bottom);
                if (root.getScrollY() != scroll) {
                    root.scrollTo(0, scroll);
                }
            } else if (root.getScrollY() != 0) {
                root.scrollTo(0, 0);
            }
        });
    }

    private static int coveredHeight(View root) {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getRootView().getHeight() - visible.bottom;
    }

    /**
     * More than a quarter of the window covered is the keyboard, not just the navigation bar.
     */
    private static boolean isKeyboardHeight(View root, int covered) {
        return covered > root.getRootView().getHeight() / 4;
    }
}
