// Stand-in for tsy's Alipay wrapper (com.tsy:pay, not served). No payment app is present, so
// every payment fails with ERROR_PAY, unless a test has called setResult. The answer arrives on
// the main thread, as the payment app's does.
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Alipay {
    public static final int ERROR_RESULT = 1;
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;
    /** setResult values besides the error codes. */
    public static final int SUCCESS = 0;
    public static final int DEALING = -1;
    public static final int CANCEL = -2;

    private static Integer result;
    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    /**
     * For tests: how the next payments end (SUCCESS, DEALING, CANCEL or an error code); null
     * goes back to failing.
     */
    public static void setResult(Integer code) {
        result = code;
    }

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        final int code = result == null ? ERROR_PAY : result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            switch (code) {
                case SUCCESS:
                    callback.onSuccess();
                    break;
                case DEALING:
                    callback.onDealing();
                    break;
                case CANCEL:
                    callback.onCancel();
                    break;
                default:
                    callback.onError(code);
                    break;
            }
        });
    }
}
