// Stand-in for tsy's WeChat pay wrapper (com.tsy:pay, not served). WeChat is not installed, so
// every payment fails with NO_OR_LOW_WX, unless a test has called setResult. The answer arrives
// on the main thread, as WeChat's does.
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WXPay {
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;
    /** setResult values besides the error codes. */
    public static final int SUCCESS = 0;
    public static final int CANCEL = -2;

    private static WXPay instance;
    private static Integer result;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    /**
     * For tests: how the next payments end (SUCCESS, CANCEL or an error code); null goes back to
     * failing.
     */
    public static void setResult(Integer code) {
        result = code;
    }

    private WXPay() {
    }

    /**
     * Registers the app with WeChat; here it only makes the instance.
     */
    public static void init(Context context, String wxAppId) {
        instance = new WXPay();
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        final int code = result == null ? NO_OR_LOW_WX : result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (code == SUCCESS) {
                callback.onSuccess();
            } else if (code == CANCEL) {
                callback.onCancel();
            } else {
                callback.onError(code);
            }
        });
    }
}
