/*
 * Binds followed works to item_home rows: a thumbnail, the title, and a follow button whose state
 * and click handling are set per row.
 */
package com.user.quhua.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.helper.FollowIconHelper;
import com.user.quhua.model.entity.AttentionCollectEntity;
import com.user.quhua.util.PicLoad;

public class FollowedAdapter extends BaseQuickAdapter<AttentionCollectEntity, BaseViewHolder> {


    public FollowedAdapter() {
        super(R.layout.item_home);
    }


    @Override
    protected void convert(BaseViewHolder helper, AttentionCollectEntity item) {
        ImageView imageView = helper.b(R.id.imgThumb);
        PicLoad.loadThumb(mContext, item.getThumb(), imageView);
        // A followed item carries no read count, so that line is hidden.
        helper.a(R.id.tvTitle, item.getTitle())
                .a(R.id.tvReadNum, false);
        // Only isFollow == 1 counts as followed. The trailing false is passed through to
        // FollowIconHelper as is.
        FollowIconHelper.setFollowState(helper.<TextView>b(R.id.btnFollow), item.getIsFollow() == 1, false);
        helper.a(R.id.btnFollow);
    }
}
