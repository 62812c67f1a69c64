/*
 * Shows a modal spinner whose image rotates on a transparent window, and stops that rotation when
 * the dialog is dismissed. The view is looked up in onCreate, so dismiss relies on onCreate having
 * already run.
 */
package com.user.quhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.user.quhua.R;

public class LoadingWaitDialog extends Dialog {

    private ImageView loadingView;

    public LoadingWaitDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_wait);
        loadingView = findViewById(R.id.imgLoading);
        // 7200 degrees over 20000 ms is 20 turns, one per second. After that the image stops.
        loadingView.animate()
                .rotation(3600 * 2)
                .setDuration(20000)
                .start();

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(colorDrawable);
        }
        // A touch outside the dialog cancels it, which closes the spinner.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        loadingView.animate().cancel();
        super.dismiss();
    }
}
