package com.user.quhua.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second wait of a "get code" button: the button is disabled and counts down, then shows
 * its own text again.
 */
public class ReciprocalHelper {

    private static final long TOTAL_MS = 60 * 1000;

    private CountDownTimer timer;
    private TextView button;
    private CharSequence text;

    public void start(Activity activity, TextView button) {
        cancel();
        this.button = button;
        this.text = button.getText();
        button.setEnabled(false);
        timer = new CountDownTimer(TOTAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!activity.isFinishing()) {
                    button.setText((millisUntilFinished + 999) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                restore();
            }
        };
        timer.start();
    }

    /**
     * Stops a running countdown and gives the button back.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            restore();
        }
    }

    private void restore() {
        if (button != null) {
            button.setText(text);
            button.setEnabled(true);
            button = null;
        }
    }
}
