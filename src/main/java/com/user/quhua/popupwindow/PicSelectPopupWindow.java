/*
 * Offers camera, album or cancel, and forwards the first two choices to a listener. All three
 * buttons share onClick, which closes the popup after any tap.
 */
package com.user.quhua.popupwindow;

import android.app.Activity;
import android.view.View;

import com.user.quhua.R;
import com.user.quhua.base.BasePPW;

public class PicSelectPopupWindow extends BasePPW implements View.OnClickListener {

    private Listener listener;

    public PicSelectPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View popupView) {
        // Every button goes to this popup's onClick rather than to its own handler, so adding a
        // button needs both a registration here and a case in the switch.
        findView(R.id.btnCamera).setOnClickListener(this);
        findView(R.id.btnMyAlbum).setOnClickListener(this);
        findView(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btnCancel matches no case, and a null listener skips the callback, so both end up only
        // dismissing.
        switch (v.getId()) {
            case R.id.btnCamera:
                if (listener != null) {
                    listener.onCamera();
                }
                break;
            case R.id.btnMyAlbum:
                if (listener != null) {
                    listener.onAlbum();
                }
                break;
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override protected int getLayoutId() {
        return R.layout.ppw_select_pic;
    }

    @Override protected int getContentId() {
        return R.id.btnCamera;
    }

    public interface Listener {
        void onCamera();

        void onAlbum();
    }
}
