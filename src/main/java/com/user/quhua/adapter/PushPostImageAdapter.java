/*
 * Shows the media chosen for a post, plus a trailing add tile while the limit is not reached.
 * getItemCount reports one extra row while fewer than maxCount items are chosen, and
 * getItemViewType types that slot TYPE_ADD. convert then shows the add icon there, or a deletable
 * Glide-loaded image elsewhere. Once maxCount items are chosen, the extra row and add tile
 * disappear.
 */
package com.user.quhua.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.user.quhua.R;
import com.user.quhua.helper.SuffixHelper;

public class PushPostImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder>{

    public final static int TYPE_ADD = 10;
    public final static int TYPE_IMAGE = 12;
    /**
     * Shared Glide options: center-crop, the video frame at 1,000,000 microseconds (one second)
     * for video sources, a grey error placeholder, and caching of both original and transformed
     * data on disk.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .frame(1000000L)
            .error(R.color.grey)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    private final int maxCount;
    public PushPostImageAdapter(int maxCount) {
        super(R.layout.item_choose_image);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // The TYPE_ADD branch never reads item, since that slot lies past the last chosen entry.
        switch (helper.getItemViewType()){
            case TYPE_ADD:
                helper.a(R.id.image)
                        .b(R.id.image, R.mipmap.addimg_1x)
                        .b(R.id.btnDel, false);
                break;
            default:
                helper.b(R.id.btnDel, true).a(R.id.btnDel);
                String path;
                // GIF paths always use the b() value. The c() value is used only when k() holds
                // and the b() path is not a GIF.
                if (item.k() && !SuffixHelper.isGif(item.b())) {
                    path = item.c();
                }else{
                    path = item.b();
                }
                helper.b(R.id.imgPlayer, PictureMimeType.a(item.a()) == 2);
                Glide
                        .with(mContext)
                        .load(path)
                        .apply(requestOptions)
                        .into(helper.<ImageView>b(R.id.image));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, with maxCount 9 and 3 chosen, this returns 4 and position 3 becomes the add
        // tile. With 9 chosen, the base count is returned and no add tile shows.
        if(getData().size() < maxCount) {
            return getData().size() + 1;
        }else{
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the data size, the slot just past the last item, is TYPE_ADD.
        // Every other position is TYPE_IMAGE.
        if(getData().size() == position) {
            return TYPE_ADD;
        }else{
            return TYPE_IMAGE;
        }
    }
}
