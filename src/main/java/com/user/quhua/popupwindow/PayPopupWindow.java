/*
 * Lets the user pick a payment method and passes the chosen type code to a listener. The pay
 * button goes through onClick, which reads the three radio buttons in a fixed order. The close
 * button only dismisses, so both paths close the popup. The text views are public so a caller can
 * fill in the coin count, price and info once initView has found them.
 */
package com.user.quhua.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.user.quhua.R;
import com.user.quhua.base.BasePPW;
import com.user.quhua.helper.PayHelper;

public class PayPopupWindow extends BasePPW implements View.OnClickListener {

    public TextView xCoinNumView;
    public TextView priceView;
    public TextView infoView;
    private RadioButton qqRadio;
    private RadioButton wxRadio;
    private RadioButton aliRadio;

    private Listener listener;

    public PayPopupWindow(Activity activity) {
        super(activity);
    }

    @Override protected void initView(View popupView) {
        // Only btnPay is routed to this class's onClick. btnClose gets its own handler just below.
        findView(R.id.btnPay).setOnClickListener(this);
        xCoinNumView = (TextView) findView(R.id.tvXCoinNum);
        priceView = (TextView) findView(R.id.tvPrice);
        infoView = (TextView) findView(R.id.tvInfo);
        qqRadio = (RadioButton) findView(R.id.rbQQ);
        wxRadio = (RadioButton) findView(R.id.rbWx);
        aliRadio = (RadioButton) findView(R.id.rbAli);
        findView(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.ppw_select_pay;
    }

    @Override protected int getContentId() {
        return R.id.payGroup;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            int payType;
            // The radios are read in the order qqRadio, wxRadio, aliRadio, so the aliRadio type is
            // the fallback whenever neither of the first two is checked. The qqRadio choice maps
            // to the literal 1, not a PayHelper constant.
            if (qqRadio.isChecked()) {
                payType = 1;
            } else if (wxRadio.isChecked()) {
                payType = PayHelper.TYPE_WECHAT;
            } else {
                payType = PayHelper.TYPE_ALIPAY;
            }
            if (listener != null) {
                listener.onPayType(payType);
            }
        }
        // Runs after any tap reaching onClick, whether or not a listener was set.
        dismiss();

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPayType(int payType);
    }
}
