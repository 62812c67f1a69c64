package com.user.quhua.helper;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.quhua.util.ScreenUtils;

public class ViewHelper {
    /**
     * Pushes the view below the status bar, on KITKAT and up only. Only these four LayoutParams
     * types get the margin. The margin is assigned, not added, so repeated calls do not
     * accumulate.
     */
    public static void applyTopMargin(View view){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }else if (layoutParams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }else if (layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }else if (layoutParams instanceof ConstraintLayout.LayoutParams){
            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(view.getContext());
        }
        // Setting the params back makes the view lay out again with the new margin.
        view.setLayoutParams(layoutParams);
    }
}
