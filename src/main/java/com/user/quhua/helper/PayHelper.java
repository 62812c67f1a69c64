/*
 * Starts an Alipay or WeChat payment and reports success through one shared Listener, with toasts
 * for processing, cancel and error results. Callers take the lazily created singleton from
 * getInstance, set a Listener, then call pay with a type constant. The Listener is read when a
 * payment succeeds, not when pay is called. reset drops the singleton, so the next getInstance
 * returns a fresh one with no Listener.
 */
package com.user.quhua.helper;

import android.content.Context;
import android.widget.Toast;

import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

public class PayHelper {
    public static final int TYPE_NONE = 0x01;
    public static final int TYPE_WECHAT = 0x02;
    public static final int TYPE_ALIPAY = 0x03;

    private static PayHelper instance;

    private PayHelper(){

    }

    public void reset(){
        instance = null;
    }

    public static PayHelper getInstance() {
        if(instance == null){
            synchronized (PayHelper.class) {
                instance = new PayHelper();
            }
        }
        return instance;
    }

    /**
     * param is passed on as the Alipay order info or as the WeChat prepay id, depending on type.
     * TYPE_NONE does nothing, and any value other than the three constants throws a
     * RuntimeException.
     */
    public void pay(int type, final Context context, String param){
        switch (type){
            case TYPE_ALIPAY:
                payByAlipay(context, param);
                break;
            case TYPE_WECHAT:
                payByWeChat(context, param);
                break;
            case TYPE_NONE:

                break;
            default:
                throw new RuntimeException("请传入正确的支付类型");
        }
    }

    private void payByAlipay(final Context context, String orderInfo){
        // Only onSuccess reaches the Listener; dealing, cancel and error results end in a toast
        // alone.
        Alipay alipay = new Alipay(context, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                if (listener != null){
                    listener.onPaid();
                }

            }

            @Override
            public void onDealing() {
                Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode) {
                // Codes 1, 2 and 3 each get their own message, and any other code gets the generic
                // error toast.
                switch (errorCode) {
                    case 1:
                        Toast.makeText(context, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });

        alipay.doPay();
    }

    private void payByWeChat(final Context context, String prepayId){
        WXPay.init(context, "YOUR_WECHAT_APP_ID");//要在支付前调用

        WXPay.getInstance().doPay(prepayId, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                if (listener != null){
                    listener.onPaid();
                }
            }

            @Override
            public void onError(int errorCode) {
                // Unlike the Alipay path there is no default branch, so a code other than 1, 2 or
                // 3 shows nothing.
                switch (errorCode) {
                    case 1:
                        Toast.makeText(context, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Both payment callbacks share this field, and it is kept on the singleton, so it stays in
     * place across payments until it is replaced or reset is called.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        void onPaid();
    }
}
