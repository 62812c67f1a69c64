// Stand-in for the repackaged Pangle ad SDK's reward video, used only by the novel-reader glue.
// The stand-in has no ads, so no instance is ever handed out; the type carries the listener.
package com.bykv.vk.openvk;

public interface TTRdVideoObject {

    interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
