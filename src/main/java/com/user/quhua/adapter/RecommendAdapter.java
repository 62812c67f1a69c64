package com.user.quhua.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.base.App;
import com.user.quhua.config.C;
import com.user.quhua.helper.CategoryHelper;
import com.user.quhua.helper.DateFormatHelper;
import com.user.quhua.helper.UnFollowHelper;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.extract.FollowExtractPresenter;
import com.user.quhua.util.PicLoad;

import java.util.ArrayList;

/**
 * Rows of works (recommendation feeds, category lists, search results, followed works): cover,
 * title, subtitle, tags and a follow button. For NEW the update date is shown as well. Search
 * results carry no follow state, so they show no follow button.
 */
public class RecommendAdapter extends BaseQuickAdapter<WorkEntity, BaseViewHolder> {

    private C.Recommend recommendType;
    private FollowExtractPresenter followPresenter;

    public RecommendAdapter(C.Recommend recommendType) {
        this(recommendType, 0);
    }

    /**
     * Used by the category lists (CategoryFragment). The rows look the same in every category,
     * so categoryId changes nothing in them.
     */
    public RecommendAdapter(C.Recommend recommendType, int categoryId) {
        super(R.layout.item_recommend, new ArrayList<WorkEntity>());
        this.recommendType = recommendType;
    }

    /**
     * Switches the row style, for example when a category list is re-sorted by newest or hottest.
     */
    public void setRecommendType(C.Recommend recommendType) {
        this.recommendType = recommendType;
        notifyDataSetChanged();
    }

    /**
     * With a presenter set, the adapter handles the follow button itself: following at once,
     * unfollowing after confirmation. Answers arrive at the view's onFollowChanged. Without one,
     * the host listens for the btnFollow child click.
     */
    public void setFollowPresenter(FollowExtractPresenter followPresenter) {
        this.followPresenter = followPresenter;
        if (followPresenter == null) {
            return;
        }
        setOnItemChildClickListener(this::onFollowClick);
    }

    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.btnFollow || followPresenter == null) {
            return;
        }
        if (!App.hasUser()) {
            LoginActivity.startLoginActivity(mContext);
            return;
        }
        WorkEntity work = getData().get(position);
        if (work.getIsFollow() == 1) {
            UnFollowHelper.unfollow((Activity) mContext, work.getId(), position, followPresenter);
        } else {
            followPresenter.followWorkAt(work.getId(), position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkEntity item) {
        ImageView thumb = helper.b(R.id.imgThumb);
        PicLoad.loadThumb(mContext, item.getThumb(), thumb);
        helper.a(R.id.tvTitle, item.getTitle())
                .a(R.id.tvAuthor, item.getSubTitle() == null ? "" : item.getSubTitle());

        TextView tag = helper.b(R.id.tvTag);
        CategoryHelper.applyCategories(tag, item.getCategory());

        if (recommendType == C.Recommend.NEW && item.getCreateDate() > 0) {
            helper.a(R.id.tvReadNum, "更新于 " + DateFormatHelper.getInstance().formatDate(item.getCreateDate() / 1000))
                    .a(R.id.tvReadNum, true);
        } else {
            helper.a(R.id.tvReadNum, false);
        }

        TextView follow = helper.b(R.id.btnFollow);
        if (recommendType == C.Recommend.SEARCH) {
            follow.setVisibility(View.GONE);
            return;
        }
        boolean followed = item.getIsFollow() == 1;
        follow.setVisibility(View.VISIBLE);
        follow.setSelected(followed);
        follow.setText(followed ? "已关注" : "+关注");
        helper.a(R.id.btnFollow);
    }
}
