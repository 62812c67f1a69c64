/*
 * Shows image loading progress for a BigImageView as a pie view with a percentage label. getView
 * must run first to inflate the pie, and onProgress then updates it.
 */
package com.user.quhua.glide_load;

import android.view.LayoutInflater;
import android.view.View;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.github.piasy.biv.indicator.ProgressIndicator;
import com.github.piasy.biv.view.BigImageView;
import com.user.quhua.R;

import java.util.Locale;

public class ProgressPieIndicator implements ProgressIndicator {
    private ProgressPieView pieView;

    @Override
    public View getView(BigImageView parent) {
        // Inflated with attachToRoot false, so the parent only supplies layout parameters and the
        // view is returned rather than added here.
        pieView = (ProgressPieView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ui_progress_pie_indicator_2, parent, false);
        return pieView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        // Values outside 0..100 are dropped, and calls before getView are ignored because pieView
        // is still null; 42 shows as "42%", with %% giving the literal sign.
        if (progress < 0 || progress > 100) {
            return;
        }
        if (pieView != null) {
            pieView.setProgress(progress);
            pieView.setText(String.format(Locale.getDefault(), "%d%%", progress));
        }
    }

    @Override
    public void onFinish() {

    }
}
