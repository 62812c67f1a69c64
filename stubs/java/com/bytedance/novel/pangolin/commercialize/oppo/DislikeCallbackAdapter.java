// Stand-in for the novel SDK's dislike callback adapter (second variant): subclasses hear only
// the chosen reason, through onSelected(value, reason).
package com.bytedance.novel.pangolin.commercialize.oppo;

import com.bykv.vk.openvk.TTNtExpressObject;

public class DislikeCallbackAdapter implements TTNtExpressObject.DislikeInteractionCallback {

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        onSelected(position, value);
    }

    @Override
    public void onCancel() {
    }

    public void onSelected(int value, String reason) {
    }
}
