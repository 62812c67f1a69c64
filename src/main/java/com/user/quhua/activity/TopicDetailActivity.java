/*
 * Shows one topic and lets the user follow it and post to it. The starting intent carries the
 * topic id, which onIntentHandle reads before BaseActivity builds the views, so onInitCircle can
 * hand it to both tab fragments and to the presenter's pinned-post request. Header values arrive
 * later through showTopicInfo, and pinned posts through showRoofPlacements. The title and follow
 * flag they set are kept in fields that the follow button and the post popup read at tap time. A
 * picture viewer is created on first request and, once it exists, gets the back key first.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.TopicDetailContract;
import com.user.quhua.fragment.CircleListFragment;
import com.user.quhua.helper.ImageWatcherHelperCreator;
import com.user.quhua.model.entity.RoofPlacementEntity;
import com.user.quhua.popupwindow.PushMsgPopupWindow;
import com.user.quhua.presenter.TopicDetailPresenter;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ToastUtil;
import com.xdialog.BooDialog;

import java.util.List;

/**
 * 【话题详情】
 * One topic: a header with its picture, title, description, post count and follow button, the
 * posts pinned to the top, and the topic's posts in two tabs (list types -1 and -2 of
 * CircleListFragment). Posting from here pre-selects the topic.
 */
public class TopicDetailActivity extends BaseActivity<TopicDetailPresenter>
        implements ImageWatcherActivity, TopicDetailContract.View {

    private ImageView mImgBg;
    private ImageView mImgIcon;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvPostNum;
    private TextView mBtnFollow;
    private LinearLayout mLayoutRoof;
    private SmartTabLayout mTab;
    private ViewPager mViewPager;

    private ImageWatcherHelper imageWatcherHelper;
    private PushMsgPopupWindow pushMsgPopup;

    /**
     * 0 when the intent has no topic_id extra.
     */
    int topicId;
    private String topicTitle;
    private boolean followed;

    public static void start(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // The key must match the one onIntentHandle reads.
        intent.putExtra("topic_id", topicId);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        super.onIntentHandle(intent);
        // BaseActivity calls this before creating the presenter and setting the layout, so topicId
        // is set by the time onInitCircle runs.
        topicId = intent.getIntExtra("topic_id", 0);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mImgBg = findViewById(R.id.imgBg);
        mImgIcon = findViewById(R.id.imgIcon);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvDesc = findViewById(R.id.tvDesc);
        mTvPostNum = findViewById(R.id.tvPostNum);
        mBtnFollow = findViewById(R.id.btnFollow);
        mLayoutRoof = findViewById(R.id.layoutRoof);
        mTab = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.viewPager);

        // Type -1 also fills this header through showTopicInfo; type -2 lists the same topic.
        Fragment[] fragments = new Fragment[]{
                CircleListFragment.newTopicInstance(-1, topicId),
                CircleListFragment.newTopicInstance(-2, topicId)};
        // Tab titles pair with the fragments by position: 最新 for type -1, 最热 for type -2.
        mViewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"最新", "最热"}));
        mTab.setViewPager(mViewPager);

        // The answer arrives at showRoofPlacements.
        presenter.loadRoofPlacements(topicId);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        mBtnFollow.setOnClickListener(this::onFollowClick);
        findViewById(R.id.btnPushMsg).setOnClickListener(this::onPushClick);
    }

    /**
     * Header data as the topic list request delivers it (CircleListFragment passes the values on
     * unchanged): title, picture, post count, follow flag (1 followed) and description.
     */
    public void showTopicInfo(String title, String thumb, int topicNum, int isFollow, String desc) {
        // Kept for the post popup, which passes it to the editor; it stays null until this method
        // has run.
        topicTitle = title;
        mTvTitle.setText(title);
        mTvDesc.setText(desc);
        // A count of 12 reads "12 帖子".
        mTvPostNum.setText(String.format("%d 帖子", topicNum));
        PicLoad.loadThumb(this, thumb, mImgIcon);
        PicLoad.loadThumb(this, thumb, mImgBg);
        // Only 1 counts as followed; 0 or any other value shows the button unfollowed.
        setFollowed(isFollow == 1);
    }

    private void onFollowClick(View view) {
        // Without a user, the login page opens and the follow state is left as it is.
        if (!App.hasUser()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        // Unfollowing waits for the confirm dialog, while following is sent at once. The button
        // itself changes only when setFollowed is called.
        if (followed) {
            new BooDialog(this)
                    .setMessage(getString(R.string.cancel_follow))
                    .setOnConfirmListener(dialog -> {
                        presenter.unfollowTopic(topicId);
                        dialog.dismiss();
                    }).show();
        } else {
            presenter.followTopic(topicId);
        }
    }

    /**
     * Posting needs a user. The chosen kind of post opens the editor with this topic selected.
     */
    private void onPushClick(View view) {
        if (!App.hasUser()) {
            ToastUtil.getInstance().show("您当前还未登录哦！");
            LoginActivity.startLoginActivity(this);
            return;
        }
        // The popup is built once and reused. Its listener reads topicTitle and topicId at tap
        // time, so a title that arrives after the first tap is still passed.
        if (pushMsgPopup == null) {
            pushMsgPopup = new PushMsgPopupWindow(this);
            pushMsgPopup.setListener(new PushMsgPopupWindow.Listener() {
                @Override
                public void onVideo() {
                    PushPostActivity.startWithTopic(TopicDetailActivity.this, PushPostActivity.TYPE_VIDEO, topicTitle, topicId);
                }

                @Override
                public void onImageText() {
                    PushPostActivity.startWithTopic(TopicDetailActivity.this, PushPostActivity.TYPE_IMAGE, topicTitle, topicId);
                }

                @Override
                public void onJoke() {
                    PushPostActivity.startWithTopic(TopicDetailActivity.this, PushPostActivity.TYPE_TEXT, topicTitle, topicId);
                }
            });
        }
        // showDimmed does nothing while the activity is finishing.
        pushMsgPopup.showDimmed();
    }

    @Override
    public void setFollowed(boolean followed) {
        // The flag decides what the next tap of the follow button does, so it changes together
        // with the button's look.
        this.followed = followed;
        mBtnFollow.setSelected(followed);
        mBtnFollow.setText(followed ? "已关注" : "关注");
    }

    /**
     * Pinned posts are listed above the tabs; a tap opens the post.
     */
    @Override
    public void showRoofPlacements(List<RoofPlacementEntity> placements) {
        // Clearing first lets a repeated call replace the list instead of adding to it.
        mLayoutRoof.removeAllViews();
        if (placements == null || placements.isEmpty()) {
            mLayoutRoof.setVisibility(View.GONE);
            return;
        }
        mLayoutRoof.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (RoofPlacementEntity placement : placements) {
            // Inflating with the parent but without attaching gives the item the parent's layout
            // params; addView attaches it afterwards.
            TextView item = (TextView) inflater.inflate(R.layout.item_roof_placement, mLayoutRoof, false);
            item.setText(placement.getTitle());
            // Each listener keeps its own placement, so a tap opens that row's article.
            item.setOnClickListener(v -> ArticleDetailActivity.start(this, placement.getArticleId()));
            mLayoutRoof.addView(item);
        }
    }

    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        // Created on the first request over the container view, then kept for later calls.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelperCreator.create(this, findViewById(R.id.container), null);
        }
        return imageWatcherHelper;
    }

    @Override
    public void onBackPressed() {
        // An open picture closes first.
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {
            // The viewer used the key, so the page stays open; if the viewer was never created,
            // back works as usual.
            return;
        }
        super.onBackPressed();
    }
}
