/*
 * Binds each comment entity to an item_comment row, showing nickname, formatted creation time,
 * content and count, with the avatar loaded through PicLoad and a thumbs-up icon chosen by the
 * praise flag.
 */
package com.user.quhua.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.CommentEntity;
import com.user.quhua.util.PicLoad;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    /**
     * The pattern uses the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public CommentAdapter() {
        super(R.layout.item_comment, new ArrayList<CommentEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        // The creation date is treated as seconds and multiplied by 1000 to get milliseconds, so
        // 1600000000 becomes 1600000000000. The long literal keeps the multiply in long
        // arithmetic.
        helper.a(R.id.tvName, item.getNickname())
        .a(R.id.tvTime, dateFormat.format(item.getCreateDate() * 1000l))
        .a(R.id.tvComment, item.getContent())
        .a(R.id.num, String.valueOf(item.getNum()));
        ImageView head = helper.b(R.id.imgHead);
        PicLoad.loadAvatar(mContext, item.getThumb(), head);
        // Only a praise flag of 1 picks the selected icon. Any other value, 0 included, gets the
        // plain icon.
        helper.b(R.id.imgGood, item.getIsPraise() == 1 ? R.drawable.ic_comment_up_selected : R.drawable.ic_comment_up);
        helper.a(R.id.imgGood);
    }
}
