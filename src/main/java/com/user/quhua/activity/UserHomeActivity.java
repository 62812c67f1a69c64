/*
 * Shows one user's profile page: the id comes in through the intent, the presenter loads the
 * profile and the report types, and the view callbacks showUserHome, setFollowed and
 * showReportTypes fill the header, the follow button and the report dialog. onInitCircle reads
 * userId, so onIntentHandle must have stored it first. The followed field links setFollowed and
 * the follow button: it decides whether a tap follows at once or first asks to confirm
 * unfollowing. Two post-list fragments fill a tabbed pager. An image viewer is created only on
 * request and gets the first chance to handle Back.
 */
package com.user.quhua.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaeger.library.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.contract.UserHomeContract;
import com.user.quhua.contract.UserListContract;
import com.user.quhua.fragment.CircleListFragment;
import com.user.quhua.helper.ImageWatcherHelperCreator;
import com.user.quhua.helper.ViewHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.listener.AppBarStateChangeListener;
import com.user.quhua.model.entity.ReportTypeBean;
import com.user.quhua.model.entity.UserHomeEntity;
import com.user.quhua.presenter.UserHomePresenter;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ScreenUtils;
import com.user.quhua.util.ToastUtil;
import com.xdialog.BooDialog;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class UserHomeActivity extends BaseActivity<UserHomePresenter>
        implements ImageWatcherActivity, UserHomeContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab)
    SmartTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.tvPost)
    TextView mTvPost;
    @BindView(R.id.tvFansNum)
    TextView mTvFansNum;
    @BindView(R.id.tvFollowNum)
    TextView mTvFollowNum;
    @BindView(R.id.btnFollow)
    Button mBtnFollow;
    @BindView(R.id.imgHead)
    ImageView mImgHead;
    @BindView(R.id.blur)
    ImageView mBlur;
    @BindView(R.id.btnBack)
    ImageView mBtnBack;
    @BindView(R.id.btnEdit)
    View mBtnEdit;
    @BindView(R.id.tvUserAutograph)
    TextView mUserAutograph;
    @BindView(R.id.tvReport)
    TextView mReport;
    /**
     * Id of the profile shown. It is 0 when the intent carried no "user_id" extra.
     */
    @AutoRestore
    long userId;

    /**
     * Whether this profile is followed. Only setFollowed writes it, and the follow button reads it
     * to choose between following and the unfollow confirmation.
     */
    @AutoRestore
    boolean followed;

    /**
     * Pager pages, filled in onInitCircle. Its length also sets how many tab views get their
     * typeface reset.
     */
    private BaseFragment[] fragments = new BaseFragment[2];

    /**
     * Uses the same "user_id" key that onIntentHandle reads back.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void onBeforeCreateCircle() {
        statusBarEnabled = false;
        StatusBarUtil.b(this, null);
        StatusBarUtil.f(this);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        // A missing extra yields 0, which then serves as the profile id for every request.
        userId = intent.getLongExtra("user_id", 0);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // Requests the profile. showUserHome displays the result.
        presenter.loadUserHome(userId);
        ViewHelper.setupToolbar(mToolbar);
        // On the user's own profile, editing replaces following, and report becomes INVISIBLE
        // rather than GONE, so it still takes up its space. Other profiles leave report as the
        // layout set it.
        if (App.getInstance().isSignedInUser(userId)) {
            mBtnEdit.setVisibility(View.VISIBLE);
            mBtnFollow.setVisibility(View.GONE);
            mReport.setVisibility(View.INVISIBLE);
        } else {
            mBtnEdit.setVisibility(View.GONE);
            mBtnFollow.setVisibility(View.VISIBLE);
        }
        // Both pages list this user's posts. They differ only in the first argument passed to
        // newUserInstance.
        fragments[0] = CircleListFragment.newUserInstance(11, userId);
        fragments[1] = CircleListFragment.newUserInstance(12, userId);


        // Titles pair with fragments by index, so the first title labels fragments[0].
        FragPagerAdapter adapter = new FragPagerAdapter(getSupportFragmentManager(),
                fragments, new String[]{"新贴", "热门"});
        mViewPager.setAdapter(adapter);
        mTab.setViewPager(mViewPager);
        // Each tab view is cast to TextView, so this loop relies on the tab layout creating text
        // tabs.
        for (int i = 0; i < fragments.length; i++) {
            TextView tab = (TextView) mTab.getTabAt(i);
            tab.setTypeface(Typeface.DEFAULT);
        }
        // The expanded title sits in white over the blurred header, and the collapsed title uses
        // the dark text colour.
        mCollapsing.setExpandedTitleColor(Color.WHITE);
        mCollapsing.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.black_text_color));
    }


    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        mBtnBack.setOnClickListener(view -> onBackClick(view));
        // IDLE and EXPANDED share the look with white report text and the white back icon. Only
        // COLLAPSED switches to black report text and the dark back icon.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case IDLE:
                    case EXPANDED:
                        StatusBarUtil.f(UserHomeActivity.this);
                        mReport.setTextColor(Color.WHITE);
                        mBtnBack.setImageResource(R.drawable.ic_back_white);
                        break;
                    case COLLAPSED:
                        mReport.setTextColor(Color.BLACK);
                        StatusBarUtil.e(UserHomeActivity.this);
                        mBtnBack.setImageResource(R.drawable.ic_back);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.btnEdit, R.id.btnFollow, R.id.btnFans, R.id.btnFollows, R.id.tvReport})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEdit:
                EditUserInfoActivity.start(this);
                break;
            case R.id.btnFollow:
                // Unfollowing needs confirmation in a dialog. Following is sent straight away and
                // shows no wait indicator.
                if (followed) {
                    new BooDialog(this)
                            .setMessage(App.getAppContext().getString(R.string.cancel_follow))
                            .setOnConfirmListener(dialog -> cancelFollow(dialog)).show();
                } else {
                    presenter.follow(userId);
                }
                break;
            case R.id.btnFans:
                UserListActivity.start(this, UserListContract.Type.FANS, userId);
                break;
            case R.id.btnFollows:
                UserListActivity.start(this, UserListContract.Type.FOLLOW, userId);
                break;
            case R.id.tvReport:
                reportUser();
                break;
        }
    }

    /**
     * Shows a wait indicator, then asks for the report types. showReportTypes builds the dialog.
     */
    private void reportUser() {
        WaitHelper.show(this);
        presenter.loadReportTypes();
    }

    /**
     * Starts the unfollow request, then closes the confirmation dialog.
     */
    private void cancelFollow(BooDialog dialog) {
        WaitHelper.show(this);
        presenter.unfollow(userId);
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the image viewer first. The screen closes only when no viewer exists or
        // imageWatcherHelper.handleBackPressed() returns false.
        if (imageWatcherHelper == null || !imageWatcherHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Gives an open image viewer the same back-press call that onBackPressed makes, this time
        // as the screen loses focus.
        super.onPause();
        if (imageWatcherHelper != null) {
            imageWatcherHelper.handleBackPressed();
        }
    }

    /**
     * Created on the first getImageWatcherHelper call, so onBackPressed and onPause must allow for
     * null.
     */
    ImageWatcherHelper imageWatcherHelper;

    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelperCreator.create(this, findViewById(com.qmmh.mh.R.id.container), null);
        }
        return imageWatcherHelper;
    }

    @Override
    public void setFollowed(boolean followed) {
        this.followed = followed;
        if (followed) {
            mBtnFollow.setText("已关注");
            mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mBtnFollow.setCompoundDrawablePadding(0);
            mBtnFollow.setPadding(0, 0, 0, 0);
        } else {
            mBtnFollow.setText("关注");
            mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_normal, 0, 0, 0);
            mBtnFollow.setCompoundDrawablePadding(-ScreenUtils.dp2px(this, 16.0F));
            mBtnFollow.setPadding(ScreenUtils.dp2px(this, 16.0F), 0, 0, 0);
        }
    }


    @Override
    public void showUserHome(UserHomeEntity entity) {
        mToolbar.setTitle(entity.getUsername());
        // Passes a String, so the value is shown as text. TextView.setText with an int argument
        // would instead look up a string resource.
        mTvPost.setText(String.format("%s", entity.getArticleNum()));
        mTvFansNum.setText(String.format("%s", entity.getFansNum()));
        mTvFollowNum.setText(String.format("%s", entity.getGzNum()));
        // An empty signature falls back to the user_sign string resource.
        mUserAutograph.setText(TextUtils.isEmpty(entity.getSign()) ? getString(R.string.user_sign) : entity.getSign());
        PicLoad.loadAvatar(this, entity.getUserface(), mImgHead);
        setFollowed(entity.getGzStatus() == 1);
        // The blurred header uses the cover image, falling back to the avatar
        String img = TextUtils.isEmpty(entity.getCover_img()) ? entity.getUserface() : entity.getCover_img();
        // With neither a cover nor an avatar, the default head drawable is blurred. Otherwise the
        // image loads as a Bitmap and is blurred once ready, so a failed load leaves the blur view
        // unchanged.
        if (TextUtils.isEmpty(img)) {
            Blurry.with(this).from(BitmapFactory.decodeResource(getResources(), R.mipmap.default_head)).into(mBlur);
        } else {
            Glide.with(this).asBitmap().load(img).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Blurry.with(UserHomeActivity.this).from(resource).into(mBlur);
                }
            });
        }
    }

    @Override
    public void showReportTypes(List<ReportTypeBean> reportTypes) {
        // The dialog is built afresh on every call, with one check box per report type. Index i of
        // checkBoxes matches reportTypes.get(i).
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_report);
        EditText etDetail = dialog.findViewById(R.id.etDetails);
        Button btnEnter = dialog.findViewById(R.id.btnEnter);
        RadioGroup rgGroup = dialog.findViewById(R.id.rgGroup);
        List<CheckBox> checkBoxes = new ArrayList<>();
        // RadioGroup makes only RadioButton children exclusive, so several of these CheckBoxes can
        // be checked at once. An empty list gives a dialog whose submit always shows the selection
        // toast.
        for (int i = 0; i < reportTypes.size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setTextSize(12);
            checkBox.setText(reportTypes.get(i).getContent());
            rgGroup.addView(checkBox);
            checkBoxes.add(checkBox);
        }
        btnEnter.setOnClickListener((view) -> submitReport(checkBoxes, reportTypes, etDetail, dialog, view));
        dialog.show();
    }

    /**
     * Collects the checked ids, sends them with the detail text through report, then closes the
     * dialog.
     */
    private void submitReport(List<CheckBox> checkBoxes, List<ReportTypeBean> reportTypes, EditText etDetail,
                              Dialog dialog, View view) {
        // Comma-separated ids of the checked report types
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                builder.append(reportTypes.get(i).getId()).append(",");
            }
        }
        // Nothing was checked, so the toast is shown and the dialog stays open for another try.
        if (builder.length() == 0) {
            ToastUtil.getInstance().show("请选择举报内容！");
            return;
        }
        // Drops the trailing comma: checked ids 3 and 7 build "3,7," and send "3,7".
        presenter.report((int) userId, builder.toString().substring(0, builder.toString().length() - 1),
                etDetail.getText().toString());
        dialog.dismiss();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_user_home;
    }
}
