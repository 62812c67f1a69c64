/*
 * Pushes views below the status bar and builds the tabs of a SmartTabLayout. applyTopMargin does
 * the work for itself and for setupToolbar. setupTabLayout installs a factory that makes one
 * TextView for each page title.
 */
package com.user.quhua.helper;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.util.ScreenUtils;

public class ViewHelper {
    /**
     * Sets the top margin rather than adding to it: a view with a 10px top margin under a 24px
     * status bar ends with 24px.
     */
    public static void applyTopMargin(View view){
        // Before KITKAT the view is left untouched, matching the zero offset that
        // ImageWatcherHelperCreator uses there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Only these four LayoutParams types are changed. Any other type keeps its margin, though
        // it is still set back on the view below.
        if (layoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }else if (layoutParams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }else if (layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }else if (layoutParams instanceof ConstraintLayout.LayoutParams){
            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }
        // Setting the params back makes the view lay itself out again with the new margin.
        view.setLayoutParams(layoutParams);
    }

    /**
     * A toolbar under a see-through status bar: moved down by the status bar's height.
     */
    public static void setupToolbar(Toolbar toolbar) {
        applyTopMargin(toolbar);
    }

    /**
     * Makes every tab a plain TextView (the pages style them as selected or not), 16sp with
     * 12dp at each side. Call before setViewPager.
     */
    public static void setupTabLayout(SmartTabLayout tabLayout) {
        tabLayout.setCustomTabView((container, position, adapter) -> {
            TextView tab = new TextView(container.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = ScreenUtils.dp2px(container.getContext(), 12);
            tab.setPadding(padding, 0, padding, 0);
            // The tab wraps the title's width and fills the strip's height, so the centered text
            // sits in the middle vertically.
            tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setText(adapter.getPageTitle(position));
            return tab;
        });
    }
}
