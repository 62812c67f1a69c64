/*
 * Binds topic entities that come in two view types, TITLE and ITEM. Every row gets its title, and
 * only ITEM rows also load a large thumbnail. The caller's list is handed straight to the base
 * class as the adapter's data.
 */
package com.user.quhua.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.HomeTopicEntity;
import com.user.quhua.util.PicLoad;

import java.util.List;

public class HomeTopicAdapter extends BaseMultiItemQuickAdapter<HomeTopicEntity, BaseViewHolder> {
    public HomeTopicAdapter(List<HomeTopicEntity> data) {
        super(data);
        a(HomeTopicEntity.TITLE, R.layout.item_home_topic_title);
        a(HomeTopicEntity.ITEM, R.layout.item_home_topic_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopicEntity item) {
        // Runs before the type switch, for title and item rows alike.
        helper.a(R.id.tvTitle, item.getTitle());
        switch (helper.getItemViewType()) {
            case HomeTopicEntity.ITEM:
                ImageView imageView = helper.b(R.id.imgBig);
                PicLoad.loadThumb(mContext, item.getThumb(), imageView);
                break;
        }
    }
}
