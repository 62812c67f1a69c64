// Stand-in for the novel SDK's swipe-back helper of its reader activities. The stand-in SDK has
// no reader activity, so it only keeps the activity it was made for.
package com.bytedance.android.gaia.activity.slideback;

import androidx.appcompat.app.AppCompatActivity;

public class SlideBackDelegate {
    private final AppCompatActivity activity;

    public SlideBackDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }
}
