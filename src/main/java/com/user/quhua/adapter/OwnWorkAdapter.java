/*
 * Binds the user's own works to item_home rows: thumbnail, title, the subtitle on the author line,
 * and a publish-time line built from a fixed prefix plus the creation date formatted by
 * DateFormatHelper.
 */
package com.user.quhua.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.helper.DateFormatHelper;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.util.PicLoad;

import java.util.ArrayList;

public class OwnWorkAdapter extends BaseQuickAdapter<WorkEntity, BaseViewHolder> {
    public OwnWorkAdapter() {
        super(R.layout.item_home, new ArrayList<WorkEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkEntity item) {
        // Runs first for every row with false on the follow button, before any other binding.
        helper.b(R.id.btnFollow, false);
        ImageView imgThumb = helper.b(R.id.imgThumb);
        PicLoad.loadThumb(mContext, item.getThumb(), imgThumb);

        helper.a(R.id.tvTitle, item.getTitle())
                .a(R.id.tvAuthor, item.getSubTitle())
                .a(R.id.tvReadNum, "发布时间：" +
                        DateFormatHelper.getInstance().format(item.getCreateDate()));
    }
}
