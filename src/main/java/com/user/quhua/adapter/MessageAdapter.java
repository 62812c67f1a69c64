/*
 * Binds message entities in one of two layouts fixed by the constructor's type. Type 4 uses
 * item_message with title, content and date. Any other type uses item_message_private with
 * content, sender name, date, avatar and an optional right-hand thumbnail. The same type picks
 * both the layout and the branch in convert, so the two always agree.
 */
package com.user.quhua.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.helper.DateFormatHelper;
import com.user.quhua.model.entity.MessageEntity;
import com.user.quhua.util.PicLoad;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {
    private int type;
    /**
     * Context passed in by the caller and used for image loading in place of the base class's
     * mContext.
     */
    private Context context;
    public MessageAdapter(Context context, int type) {
        super(type == 4 ? R.layout.item_message : R.layout.item_message_private);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        if (type != 4) {
            helper.a(R.id.tvContent, item.getContent())
                    .a(R.id.tvNicknam, item.getUsername())
                    .a(R.id.tvDataDown, DateFormatHelper.getInstance().format(item.getCreate_time()));
            ImageView head = helper.b(R.id.imgHead);
            PicLoad.loadAvatar(context, item.getUserface(), head);

            ImageView rightImg = helper.b(R.id.ivRightImg);
            // The right image is visible only when article content starts with "http". Empty or
            // other text hides it, though the load call below still runs with that value.
            rightImg.setVisibility(TextUtils.isEmpty(item.getArticle_content()) || !item.getArticle_content().startsWith("http") ? View.GONE : View.VISIBLE);
            PicLoad.loadThumb(context, item.getArticle_content(), rightImg);


        } else {
            helper.a(R.id.tvTitle, item.getTitle())
                    .a(R.id.tvContent, item.getContent())
                    .a(R.id.tvDate, DateFormatHelper.getInstance().format(item.getDate()));
        }
    }
}
