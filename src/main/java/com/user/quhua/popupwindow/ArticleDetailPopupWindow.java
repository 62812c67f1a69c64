/*
 * Offers a reply action and a cancel button from a shared two-option layout and passes a reply tap
 * to a listener. Both buttons go through onClick, which closes the popup after either tap.
 */
package com.user.quhua.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.user.quhua.R;
import com.user.quhua.base.BasePPW;

/**
 * desc: 详情页弹框
 */
public class ArticleDetailPopupWindow extends BasePPW implements View.OnClickListener {

    private Listener listener;

    public ArticleDetailPopupWindow(Activity activity) {
        super(activity);
    }

    /**
     * Reuses the shared ppw_select_select layout and relabels its save view as "回复", which
     * calls the listener's onReply.
     */
    @Override protected void initView(View popupView) {
        TextView tvReply = (TextView) findView(R.id.tvSave);
        tvReply.setText("回复");
        tvReply.setOnClickListener(this);
        findView(R.id.btnCancel).setOnClickListener(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.ppw_select_select;
    }

    @Override protected int getContentId() {
        return R.id.tvSave;
    }

    /**
     * Only the relabeled save view reaches onReply. The cancel button, and a reply tap with no
     * listener set, fall through to dismiss alone.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.tvSave) {
            if (listener != null) {
                listener.onReply();
            }
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onReply();
    }
}
