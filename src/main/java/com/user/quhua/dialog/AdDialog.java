/*
 * Shows a full-screen ad image with a close button and a circular progress ring that fills over
 * the ad's display time. A CountDownTimer created in onCreate drives the ring and dismisses the
 * dialog when it runs out. dismiss cancels that timer first, whether the user closed the dialog or
 * the time ran out.
 */
package com.user.quhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.user.quhua.R;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.util.PicLoad;

public class AdDialog extends Dialog {

    private CountDownTimer countDownTimer;
    private AdEntity     adEntity;

    public AdDialog(Context context, AdEntity adEntity) {
        super(context, R.style.TransparentDialogStyle);
        this.adEntity = adEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        ImageView     img      = findViewById(R.id.img);
        CircleProgress progress = findViewById(R.id.progress);
        PicLoad.load(getContext(), adEntity.getImage(), img);
        img.setOnClickListener(this::onAdClick);
        findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);
        // getTimes is in milliseconds, and integer division gives whole seconds. For example, 5000
        // gives a max of 5, and 5500 also gives 5.
        progress.setMax(adEntity.getTimes() / 1000);
        progress.setProgress(0);
        // Ticks every 200 ms across the ad's full duration.
        countDownTimer = new CountDownTimer(adEntity.getTimes(), 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed seconds are rounded down. For example, with times 5000 and
                // millisUntilFinished 3800, this gives 1200 / 1000 = 1.
                int elapsedSeconds = (int) ((adEntity.getTimes() - millisUntilFinished) / 1000);
                progress.setProgress(elapsedSeconds);
            }

            @Override
            public void onFinish() {
                // Forces the ring full, because the last tick can come before the final second is
                // counted.
                progress.setProgress(adEntity.getTimes() / 1000);
                dismiss();
            }
        };
        countDownTimer.start();
    }

    private void onAdClick(View view) {
        adEntity.handle(getContext());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Stops the timer so no further ticks touch the ring after the user closes the dialog.
        countDownTimer.cancel();
        super.dismiss();
    }
}
