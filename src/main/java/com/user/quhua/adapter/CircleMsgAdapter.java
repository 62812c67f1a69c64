/*
 * Binds circle posts into rows showing a media preview, nickname, text, up to three topics,
 * counters, purchase markers and ad-specific views. The constructor's type chooses the layout and
 * extras. Type 9 uses the history layout and slides rows according to the public selectMode flag,
 * and type 6 adds delete and review-status views. offsetWidth, 64dp converted to pixels once, is
 * the slide distance for history rows.
 */
package com.user.quhua.adapter;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.util.LogUtil;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ScreenUtils;
import com.user.quhua.widget.MessagePicturesLayout;

public class CircleMsgAdapter extends BaseQuickAdapter<CircleMsgEntity, BaseViewHolder> {
    /**
     * Read during each bind, so a change takes effect only when rows are rebound.
     */
    public boolean selectMode = false;
    MessagePicturesLayout.Callback callback;
    private int type;
    private float offsetWidth;

    public CircleMsgAdapter(MessagePicturesLayout.Callback callback, int type) {
        // Type 9 selects item_history_circle; every other type uses item_circle_message.
        super(type == 9 ? R.layout.item_history_circle : R.layout.item_circle_message);
        this.callback = callback;
        this.type = type;
        offsetWidth = ScreenUtils.dp2px(App.getAppContext(), 64.0F);
    }

    private static final String TOPIC_FORMAT = "#%s";

    /**
     * Example: "travel" becomes "#travel", and a null topic becomes "#null" through String.format.
     */
    public static String formatTopic(String topic) {
        return String.format(TOPIC_FORMAT, topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMsgEntity item) {
        MessagePicturesLayout layout = helper.b(R.id.messagePictures);
        // Images take precedence over video, and a post with neither hides the pictures layout.
        if (item.getImg() != null) {
            LogUtil.log("*********************** name = " + item.getNickname());
            layout.setVisibility(View.VISIBLE);
            layout.set(item.getImg());
        } else if (item.getVideo() != null) {
            layout.setVisibility(View.VISIBLE);
            layout.set(item.getVideo(), item.getPlaynum());
        } else {
            layout.setVisibility(View.GONE);
        }
        // Set again on every bind, since a recycled view can now stand for a different position.
        layout.setCallback(callback, helper.getAdapterPosition());
        helper.a(R.id.tvNickname, item.getNickname())
                .a(R.id.tvContent, !TextUtils.isEmpty(item.getText()))
                .a(R.id.tvContent, item.getText());
        // At most three topics are shown. The second is used only if present, non-null and
        // non-empty, and the third is checked only when the second was shown.
        // A recycled row starts without the previous post's topics.
        helper.a(R.id.topic, "").a(R.id.topicOne, false).a(R.id.topicTwo, false);
        // Also drops any click listener left by the post previously bound to this view.
        helper.b(R.id.topic).setOnClickListener(null);
        if (item.getTopics() != null && !item.getTopics().isEmpty()) {
            helper.a(R.id.topic, formatTopic(item.getTopics().get(0).getTopic()));
            if (item.getTopics().get(0).getId() != 0) {
                helper.a(R.id.topic);
            }
            if (item.getTopics().size() > 1) {
                if (item.getTopics().get(1) != null) {
                    // The second topic's text must not be null here, or isEmpty throws.
                    if (!item.getTopics().get(1).getTopic().isEmpty()) {
                        helper.b(R.id.topicOne).setVisibility(View.VISIBLE);
                        helper.a(R.id.topicOne, formatTopic(item.getTopics().get(1).getTopic()));
                        if (item.getTopics().get(1).getId() != 0) {
                            helper.a(R.id.topicOne);
                        }
                        if (item.getTopics().size() > 2) {
                            if (item.getTopics().get(2) != null && !item.getTopics().get(2).getTopic().isEmpty()) {
                                helper.b(R.id.topicTwo).setVisibility(View.VISIBLE);
                                helper.a(R.id.topicTwo, formatTopic(item.getTopics().get(2).getTopic()));
                                if (item.getTopics().get(2).getId() != 0) {
                                    helper.a(R.id.topicTwo);
                                }
                            }
                        }
                    }
                }
            }
        }
        helper.a(R.id.msgNum, String.valueOf(item.getCommemtNum()))
                .a(R.id.goodNum, String.valueOf(item.getLikenum()))
                .a(R.id.btnMyFollow, "关注")
                .a(R.id.tvContent)
                .a(R.id.goodNum)
                .a(R.id.msgNum)
                .a(R.id.imgHead)
                .a(R.id.tvNickname)
                .a(R.id.btnUserHome)
                .a(R.id.btnDelete, type == 6)
                .a(R.id.needBuy, item.getStatus() == 1)
                .b(R.id.imgPaid2, item.getStatus() == 2)
                .a(R.id.watchNum, String.format("%s人", item.getBuySum()));
        ((TextView) helper.b(R.id.goodNum)).setCompoundDrawablesWithIntrinsicBounds(
                item.getLikeStatus() == 1 ? R.drawable.ic_comment_up_selected : R.drawable.ic_comment_up, 0, 0, 0);
        if (item.getStatus() == 1) {
            helper.a(R.id.needBuy);
        }
        if (type == 6) {
            helper.a(R.id.btnDelete);
            helper.b(R.id.layoutCheck, true);
            // Example: checkStatus 0 shows the checking icon, 1 the agree icon, and any other
            // value such as 2 the refuse icon.
            helper.b(R.id.imgCheckStatus, item.getCheckStatus() == 0 ? R.drawable.ic_post_status_checking :
                    item.getCheckStatus() == 1 ? R.drawable.ic_post_status_agree : R.drawable.ic_post_status_refuse);
        }
        PicLoad.loadAvatar(mContext, item.getUserface(), helper.b(R.id.imgHead));
        // Ad and regular rows set the same views with opposite flags, so a recycled view that
        // switches between the two kinds is fully reset.
        if (item.isAd()) {
            helper.a(R.id.topic, false).a(R.id.msgNum, false).a(R.id.goodNum, false)
                    .a(R.id.btnRemoveAd, true).a(R.id.btnAd, true).a(R.id.tvAd, true)
                    .a(R.id.btnAd).a(R.id.btnRemoveAd);
        } else {
            helper.a(R.id.topic, true).a(R.id.msgNum, true).a(R.id.goodNum, true)
                    .a(R.id.btnRemoveAd, false).a(R.id.tvAd, false).a(R.id.btnAd, false);
        }
        // Only the history type uses the selection slide; other types stop here.
        if (type != 9) {
            return;
        }
        View itemRoot = helper.b(R.id.itemRoot);
        helper.b(R.id.historyBtn, selectMode);
        if (selectMode) {
            helper.a(R.id.historyBtn);
            helper.c(R.id.radio, item.isChecked());
            // A row already at the full offset is not animated again on each rebind.
            if (itemRoot.getTranslationX() == offsetWidth) {
                return;
            }
            // Moves the row right by offsetWidth over 300 ms with a decelerating curve.
            ObjectAnimator animator = ObjectAnimator.ofFloat(itemRoot, View.TRANSLATION_X, offsetWidth);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300).start();
        } else if (itemRoot.getTranslationX() > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(itemRoot, View.TRANSLATION_X, 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300).start();
        }
    }

}
