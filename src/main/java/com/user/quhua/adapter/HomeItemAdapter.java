/*
 * Drives the multi-style home feed: each HomeMultipleItem style is tied to one of six layouts in
 * the constructor, and convert fills the views that style carries. The four card styles share one
 * branch, with checks that pick description, follow count and tags per style. Title rows show a
 * category name and icon, and picture rows load a single image. LIST rows also get a rank badge
 * for the first three rows after their section title, found by scanning backwards through getData.
 */
package com.user.quhua.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.HomeMultipleItem;
import com.user.quhua.util.PicLoad;

import java.util.ArrayList;

public class HomeItemAdapter extends BaseMultiItemQuickAdapter<HomeMultipleItem, BaseViewHolder> {

    public HomeItemAdapter() {
        super(new ArrayList<HomeMultipleItem>());
        a(HomeMultipleItem.STYLE_TITLE, R.layout.layout_index_recommend);
        a(HomeMultipleItem.STYLE_LIST, R.layout.item_home_1);
        a(HomeMultipleItem.STYLE_TWO, R.layout.item_home_2);
        a(HomeMultipleItem.STYLE_THREE, R.layout.item_home_3);
        a(HomeMultipleItem.STYLE_THREE_MIDDLE, R.layout.item_home_3_have_padding);
        a(HomeMultipleItem.STYLE_PICTURE, R.layout.item_home_4);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleItem item) {
        // Fields by style: description only for LIST and TWO; the follow count for TWO, THREE and
        // THREE_MIDDLE; tags only for THREE and THREE_MIDDLE.
        switch (helper.getItemViewType()) {
            case HomeMultipleItem.STYLE_LIST:
            case HomeMultipleItem.STYLE_TWO:
            case HomeMultipleItem.STYLE_THREE:
            case HomeMultipleItem.STYLE_THREE_MIDDLE:
                ImageView imgThumb = helper.b(R.id.imgThumb);
                PicLoad.loadThumb(mContext, item.getThumb(), imgThumb);
                helper.a(R.id.tvTitle, item.getTitle());
                if (helper.getItemViewType() != HomeMultipleItem.STYLE_THREE &&
                        helper.getItemViewType() != HomeMultipleItem.STYLE_THREE_MIDDLE)
                    helper.a(R.id.desc, item.getDesc());
                if (helper.getItemViewType() == HomeMultipleItem.STYLE_THREE
                        || helper.getItemViewType() == HomeMultipleItem.STYLE_TWO
                        || helper.getItemViewType() == HomeMultipleItem.STYLE_THREE_MIDDLE)
                    helper.a(R.id.tvSum, item.getCollect() + "关注");
                if (helper.getItemViewType() == HomeMultipleItem.STYLE_THREE ||
                        helper.getItemViewType() == HomeMultipleItem.STYLE_THREE_MIDDLE) helper.a(R.id.tvTag, item.getCategoriesToString());
                //先找到所对应的头部所在的位置
                if(helper.getItemViewType() == HomeMultipleItem.STYLE_LIST){
                    // Called with 0 before the rank switch, because rows ranked beyond 3 match no
                    // case and keep this value.
                    helper.b(R.id.imgLevel, 0);
                    // Subtracting one turns the layout position into a data index, offsetting for
                    // one row ahead of the data. For example, layout position 5 gives index 4; if
                    // the nearest title is at index 1, the rank is 3 and the third-place icon is
                    // set.
                    int position = helper.getLayoutPosition() - 1;
                    switch (position - findTitlePosition(position)){
                        case 1:
                            helper.b(R.id.imgLevel, R.mipmap.ico_first);
                            break;
                        case 2:
                            helper.b(R.id.imgLevel, R.mipmap.ico_second);
                            break;
                        case 3:
                            helper.b(R.id.imgLevel, R.mipmap.ico_third);
                            break;
                    }
                }
                break;
            case HomeMultipleItem.STYLE_TITLE:
                // Title rows show the item's category text and load its icon as a thumbnail.
                helper.a(R.id.title, item.getCategory());
                ImageView icon = helper.b(R.id.icon);
                PicLoad.loadThumb(mContext, item.getIcon(), icon);
                break;
            case HomeMultipleItem.STYLE_PICTURE:
                ImageView pic = helper.b(R.id.pic);
                PicLoad.loadThumb(mContext, item.getPic_url(), pic);
                break;
        }
    }


    /**
     * Scans backwards from position - 1 and returns the index of the nearest STYLE_TITLE item.
     * With no title above, it returns position itself, so the rank difference is 0 and no badge
     * matches. Position 0 checks nothing.
     */
    private int findTitlePosition(int position){
        for(int i = position - 1;i > -1; i--){
            if(getData().get(i).getStyle() == HomeMultipleItem.STYLE_TITLE){
                return i;
            }
        }
        return position;
    }
}
