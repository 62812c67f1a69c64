/*
 * Binds reading-history works to item_history rows: thumbnail, title, a "read up to" subtitle line
 * and category tags via CategoryHelper. When the public editMode flag is on, each row's layout
 * slides right by 64dp to show the radio, and it slides back to 0 when the flag is off. The flag
 * is read only during binding, so a change shows up as rows are bound again.
 */
package com.user.quhua.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.helper.CategoryHelper;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ScreenUtils;

import java.util.ArrayList;

public class HistoryAdapter extends BaseQuickAdapter<WorkEntity, BaseViewHolder> {
    public boolean editMode = false;
    /**
     * Pixel width of the edit-mode slide, computed once from 64dp in the constructor.
     */
    private float slideWidth;

    public HistoryAdapter() {
        super(R.layout.item_history, new ArrayList<WorkEntity>());
        slideWidth = ScreenUtils.dp2px(App.getAppContext(),64);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkEntity item) {
        helper.b(R.id.btnFollow, false);
        ImageView thumb = helper.b(R.id.imgThumb);
        PicLoad.loadThumb(mContext, item.getThumb(), thumb);
        helper.a(R.id.tvTitle, item.getTitle()).a(R.id.tvReadNum, "阅读至：" + item.getSubTitle());

        TextView tag = helper.b(R.id.tvTag);
        CategoryHelper.applyCategories(tag, item.getCategory());

        View itemLayout = helper.b(R.id.itemLayout);
        if (editMode) {
            helper.c(R.id.radio, item.isChecked());
            // A row already sitting at slideWidth is not animated again, so rebinding does not
            // restart the slide. The comparison is exact, so a row caught mid-slide animates again
            // from where it is.
            if (itemLayout.getTranslationX() == slideWidth) {
                return;
            }
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(itemLayout, View.TRANSLATION_X, slideWidth);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(300).start();
        } else {
            // Only rows shifted right animate back. Rows already at 0 are left untouched.
            if (itemLayout.getTranslationX() > 0) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(itemLayout, View.TRANSLATION_X, 0);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setDuration(300).start();
            }
        }
    }
}
