/*
 * Binds comment-detail entities to item_comment_detail rows: avatar, username, content, creation
 * time, like count, a like icon chosen by like status, and an optional mention prefix. Unlike
 * CommentAdapter, the time is shown as the entity's own string, with no date formatting.
 */
package com.user.quhua.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.CommentDetailEntity;
import com.user.quhua.util.PicLoad;

public class CommentDetailAdapter extends BaseQuickAdapter<CommentDetailEntity, BaseViewHolder> {
    /**
     * Uses the layout-only constructor, so no starting list is passed here.
     */
    public CommentDetailAdapter() {
        super(R.layout.item_comment_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetailEntity item) {
        ImageView head = helper.b(R.id.roundImage);
        PicLoad.loadAvatar(mContext, item.getUserface(), head);
        helper.a(R.id.tvName, item.getUsername())
        .a(R.id.tvContent, item.getContent())
        .a(R.id.tvTime, item.getCreateTime())
        .a(R.id.num, String.valueOf(item.getLikenum()))
        .b(R.id.imgGood, item.getLikeStatus() == 1 ? R.drawable.ic_comment_up_selected : R.drawable.ic_comment_up)
        .a(R.id.imgGood).a(R.id.tvRemind)
        .a(R.id.roundImage);
        // getToUserinfo() must not be null here. Only its first entry is shown, as "@name：" before
        // the content; an empty list hides tvRemind.
        helper.a(R.id.tvRemind, false);
        if (item.getToUserinfo().size() != 0) {
            // Rows are recycled, so the mention view is made VISIBLE explicitly for each item that
            // has a target user. Without this it could keep the hidden state from an earlier
            // binding.
            TextView remind = helper.b(R.id.tvRemind);
            remind.setVisibility(View.VISIBLE);
            remind.setText("@" + item.getToUserinfo().get(0).getUsername() + "：");
        }
    }
}
