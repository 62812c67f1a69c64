package com.user.quhua.popupwindow;

import android.app.Activity;
import android.view.View;

import com.user.quhua.R;
import com.user.quhua.base.BasePPW;

/**
 * desc: 保存图片
 */
public class SavePicturesPopupWindow extends BasePPW implements View.OnClickListener {

    private Listener listener;

    public SavePicturesPopupWindow(Activity activity) {
        super(activity);
    }

    /**
     * Shares ppw_select_select with ArticleDetailPopupWindow but keeps the layout's own save
     * label.
     */
    @Override protected void initView(View popupView) {
        findView(R.id.tvSave).setOnClickListener(this);
        findView(R.id.btnCancel).setOnClickListener(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.ppw_select_select;
    }

    @Override protected int getContentId() {
        return R.id.tvSave;
    }

    /**
     * Only the save view calls the listener, and only when one is set. Cancel and any other click
     * just close the window.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.tvSave) {
            if (listener != null) {
                listener.onSave();
            }
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onSave();
    }
}
