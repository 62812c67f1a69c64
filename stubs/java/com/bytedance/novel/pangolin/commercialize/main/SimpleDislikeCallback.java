// Stand-in for the novel SDK's dislike callback adapter (first variant): subclasses hear only the
// chosen reason, through onSelected(index, reason).
package com.bytedance.novel.pangolin.commercialize.main;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class SimpleDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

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

    public void onSelected(int index, String reason) {
    }
}
