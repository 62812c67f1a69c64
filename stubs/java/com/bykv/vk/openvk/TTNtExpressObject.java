// Stand-in for the repackaged Pangle ad SDK's (com.bykv.vk.openvk) template ad, used only by the
// novel-reader glue. The stand-in has no ads, so no instance is ever handed out; the type is here
// for the glue's listeners.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.view.View;

public interface TTNtExpressObject {

    View getExpressNtView();

    int getImageMode();

    void setExpressInteractionListener(ExpressNtInteractionListener listener);

    void setDislikeCallback(Activity activity, DislikeInteractionCallback callback);

    void render();

    void destroy();

    interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
