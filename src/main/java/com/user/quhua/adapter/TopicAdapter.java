package com.user.quhua.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.util.PicLoad;

import java.util.ArrayList;

/**
 * Topics the user follows (FollowedTopicFragment): picture, title, description, post count and a
 * follow button whose clicks go to the host's OnItemChildClickListener.
 */
public class TopicAdapter extends BaseQuickAdapter<TopicDetailEntity, BaseViewHolder> {

    public TopicAdapter() {
        super(R.layout.item_topic, new ArrayList<TopicDetailEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailEntity item) {
        ImageView thumb = helper.b(R.id.imgThumb);
        PicLoad.loadThumb(mContext, item.getThumb(), thumb);
        helper.a(R.id.tvTitle, item.getTitle())
                .a(R.id.tvDesc, item.getTopic_desc() == null ? "" : item.getTopic_desc())
                .a(R.id.tvNum, String.format("%d 帖子", item.getTopicNum()));
        // Every listed topic is followed, unless the row comes with is_follow 0.
        TextView follow = helper.b(R.id.btnFollow);
        boolean followed = item.getIs_follow() != 0;
        follow.setSelected(followed);
        follow.setText(followed ? "已关注" : "+关注");
        helper.a(R.id.btnFollow);
    }
}
