/*
 * Binds post comments into item_comment rows in one of two modes fixed at construction. In
 * TYPE_REPLY mode each row shows the comment's author, avatar, like state, up to two reply
 * previews and a reply total taken from the comment. In TYPE_MY_REPLY mode each row shows the
 * stored current user's nickname and avatar with a delete button.
 */
package com.user.quhua.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 帖子评论adapter
 */
public class ArticleCommentAdapter extends BaseQuickAdapter<CircleMsgEntity.CommentBean, BaseViewHolder> {

    /**
     * These are the two modes convert handles. Any other mode binds nothing.
     */
    public static final int TYPE_REPLY = 0b1011;
    public static final int TYPE_MY_REPLY = 0b1100;

    private final int mode;
    private String nickname;
    private String thumb;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Any mode other than TYPE_REPLY reads the stored user once here. Rows then show the profile
     * as it was at construction, and if SPUtil.getUser returns null, the nickname and avatar stay
     * null.
     */
    public ArticleCommentAdapter(int mode) {
        super(R.layout.item_comment);
        this.mode = mode;
        if (mode == TYPE_REPLY) {
            return;
        }
        UserEntity userEntity = SPUtil.getUser();
        if (userEntity != null) {
            nickname = userEntity.getNickname();
            thumb = userEntity.getThumb();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMsgEntity.CommentBean item) {
        if (mode == TYPE_REPLY) {
            helper.a(R.id.tvTime, item.getCreattime())
                    .a(R.id.tvComment, item.getTextX());
            // At most two replies are previewed. getReply_list() must not be null here.
            // A recycled row starts with every preview hidden.
            helper.a(R.id.llReply, false).a(R.id.llReplyOne, false).a(R.id.tvReplyTotal, false);
            // Example: one reply shows only the first preview, two show both, and three or more
            // also show the total line.
            if (item.getReply_list().size() != 0) {
                helper.b(R.id.llReply).setVisibility(View.VISIBLE);
                helper.a(R.id.tvReplyName, item.getReply_list().get(0).getUsername() + ":")
                        .a(R.id.tvReplyContent, item.getReply_list().get(0).getContent());
            }
            if (item.getReply_list().size() >= 2) {
                helper.b(R.id.llReplyOne).setVisibility(View.VISIBLE);
                helper.a(R.id.tvReplyNameOne, item.getReply_list().get(1).getUsername() + ":")
                        .a(R.id.tvReplyContentOne, item.getReply_list().get(1).getContent());
            }
            if (item.getReply_list().size() > 2) {
                helper.b(R.id.tvReplyTotal).setVisibility(View.VISIBLE);
            }
            PicLoad.loadAvatar(mContext, item.getUserface(), helper.b(R.id.imgHead));
            // The selected like icon appears only when likeStatus is exactly 1; any other value
            // shows the plain icon.
            helper.b(R.id.imgGood, item.getLikeStatus() == 1 ?
                            R.drawable.ic_comment_up_selected : R.drawable.ic_comment_up)
                    .a(R.id.tvName, item.getNickname())
                    .a(R.id.num, String.valueOf(item.getLikenumX()))
                    .a(R.id.imgGood)
                    .a(R.id.llReply)
                    .a(R.id.llReplyOne)
                    .a(R.id.tvReplyTotal)
                    .a(R.id.imgHead);

            // The visibility set above decides this, so the total text is written only when there
            // are more than two replies. The number comes from getReply_num, not the list size.
            TextView tvReplyNum = helper.b(R.id.tvReplyTotal);
            if (tvReplyNum.getVisibility() == View.VISIBLE) {
                tvReplyNum.setText("共有" + item.getReply_num() + "条回复>");
            }
        } else if (mode == TYPE_MY_REPLY) {
            // Name and avatar come from the stored user, not the item, so every row shows the
            // current user as author.
            helper.a(R.id.tvTime, item.getCreattime())
                    .a(R.id.tvComment, item.getTextX());
            PicLoad.loadAvatar(mContext, thumb, helper.b(R.id.imgHead));
            helper.a(R.id.tvName, nickname)
                    .a(R.id.num, false)
                    .a(R.id.imgGood, false)
                    .b(R.id.btnDelete, true)
                    .a(R.id.btnDelete);
        }
    }


}
