/*
 * View helpers: findView casts the lookup to the type the caller expects, failing there with
 * ClassCastException if it is wrong; hide and show set each view GONE or VISIBLE.
 */
package com.user.quhua.util;

import android.view.View;

/**
 * 视图相关工具
 */
public class ViewUtil {

    public static <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    public static void hide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void show(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
