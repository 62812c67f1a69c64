/*
 * Connects HomeMyselfFragment to the views in its inflated layout using ButterKnife's helpers. The
 * constructor looks up each required id under source and stores typed references in the fragment's
 * fields. It gives every clickable view a debouncing listener that forwards to the fragment's
 * single onViewClicked handler, and keeps each of those views in a private field here. unbind
 * reverses this: it clears the fragment's view fields, then detaches every stored listener and
 * drops the references. The constructor must finish before unbind is called, and unbind may run
 * only once per instance.
 */
package com.user.quhua.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.wave.MultiWaveHeader;
import com.user.quhua.R;

@SuppressWarnings("all")
public class HomeMyselfFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private HomeMyselfFragment target;

    /**
     * Each clickable view is held here so unbind can remove its listener; the views bound by
     * method alone have no matching field on the fragment, so these fields are their only
     * reference.
     */
    private View viewGoLogin;//登录
    private View viewHead;//头像
    private View viewNickname;//昵称
    private View viewUserId;//Id
    private View viewWorks;//创作中心
    private View viewTask;//任务
    private View viewMyWeiXin;//微信id
    private View viewCheckIn;//签到按钮
    private View viewVipBuy;//vip会员
    private View viewCoin;//金币
    private View viewIntegral;//积分
    private View viewPost;//帖子统计
    private View viewMySina;//微博id
    private View viewShare;//分享
    private View viewSet;//设置
    private View viewMyMsg;//我的消息
    private View viewMyWallet;//我的钱包
    private View viewMyFollow;//我的关注
    private View viewMyComments;//评论
    private View viewPraises;//点赞
    private View viewFans;//粉丝

    private View viewGoHome;//引导去首页
    private View viewGoAppStore;//引导去应用市场

    /**
     * Bindings happen in the order of the statements below; if an id is missing or has the wrong
     * type, the exception stops the constructor partway, and the views bound before it keep their
     * listeners and fragment fields.
     */
    public HomeMyselfFragment_ViewBinding(final HomeMyselfFragment target, View source) {
        this.target = target;

        // Reused for every clickable view: after each lookup it is copied into its own field
        // before the next lookup overwrites it.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent from source; the
        // quoted text names the field and method, so the message says which binding needed the
        // view.
        view = Utils.findRequiredView(source, R.id.btnGoLogin, "field 'mBtnGoLogin' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws if it isn't, so a layout
        // change that swaps the widget type fails here rather than at first use.
        target.mBtnGoLogin = Utils.castView(view, R.id.btnGoLogin, "field 'mBtnGoLogin'", ImageView.class);
        viewGoLogin = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a rapid double tap reaches the fragment once; the anonymous class captures
        // target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls this same method with the clicked view,
                // so one handler serves all the buttons and can tell them apart only by the view
                // passed in.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgHead, "field 'mImgHead' and method 'onViewClicked'");
        target.mImgHead = Utils.castView(view, R.id.imgHead, "field 'mImgHead'", RoundedImageView.class);
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNickname, "field 'mTvNickname' and method 'onViewClicked'");
        target.mTvNickname = Utils.castView(view, R.id.tvNickname, "field 'mTvNickname'", TextView.class);
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserID, "field 'mTvUserID' and method 'onViewClicked'");
        target.mTvUserID = Utils.castView(view, R.id.tvUserID, "field 'mTvUserID'", TextView.class);
        viewUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views such as this image are fetched and type-checked in one call and get
        // no listener, so unbind only nulls them.
        target.mImgSelfBanner = Utils.findRequiredViewAsType(source, R.id.imgSelfBanner, "field 'mImgSelfBanner'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnWorks, "field 'mBtnWorks' and method 'onViewClicked'");
        // No cast here: the field receives the plain View, so any widget type with this id is
        // accepted.
        target.mBtnWorks = view;
        viewWorks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCoinNum = Utils.findRequiredViewAsType(source, R.id.tvCoinNum, "field 'mTvCoinNum'", TextView.class);
        target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'mTvFansNum'", TextView.class);
        target.mTvPraisesNum = Utils.findRequiredViewAsType(source, R.id.tvPraisesNum, "field 'mTvPraisesNum'", TextView.class);
        target.mTvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tvIntegralNum, "field 'mTvIntegralNum'", TextView.class);
        target.mTvWorksNum = Utils.findRequiredViewAsType(source, R.id.tvWorksNum, "field 'mTvWorksNum'", TextView.class);
        target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'mTvPost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnTask, "field 'tvTask' and method 'onViewClicked'");
        target.tvTask = Utils.castView(view, R.id.btnTask, "field 'tvTask'", TextView.class);
        viewTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View, with no type check and no listener.
        target.mViewHasMsg = Utils.findRequiredView(source, R.id.viewHasMsg, "field 'mViewHasMsg'");
        target.mImgMember = Utils.findRequiredViewAsType(source, R.id.imgMember, "field 'mImgMember'", ImageView.class);
        target.mImgAuthor = Utils.findRequiredViewAsType(source, R.id.imgAuthor, "field 'mImgAuthor'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnMyWeiXin, "field 'mBtnMyWeiXin' and method 'onViewClicked'");
        target.mBtnMyWeiXin = view;
        viewMyWeiXin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMultiWaveHeader = Utils.findRequiredViewAsType(source, R.id.waveHeader, "field 'mMultiWaveHeader'", MultiWaveHeader.class);
        target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tvAutograph, "field 'tvAutograph'", TextView.class);
        target.tipButtonBarMyMsg = Utils.findRequiredView(source, R.id.tipButtonBarMyMsg, "field 'tipButtonBarMyMsg'");

        view = Utils.findRequiredView(source, R.id.btnCheckIn, "field 'mBtnCheckIn' and method 'onViewClicked'");
        target.mBtnCheckIn = view;
        viewCheckIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgCheckIn = Utils.findRequiredViewAsType(source, R.id.imgCheckIn, "field 'mImgCheckIn'", ImageView.class);
        target.mImgCheckInGirl = Utils.findRequiredViewAsType(source, R.id.imgCheckInGirl, "field 'mImgCheckInGirl'", ImageView.class);

        // Method-only binding: the view gets a listener but no fragment field, so the private
        // field is the only way unbind can reach it to detach the listener.
        view = Utils.findRequiredView(source, R.id.vipBuy, "method 'onViewClicked'");
        viewVipBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCoin, "method 'onViewClicked'");
        viewCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnIntegral, "method 'onViewClicked'");
        viewIntegral = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPost, "method 'onViewClicked'");
        viewPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMySina, "method 'onViewClicked'");
        viewMySina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSet, "method 'onViewClicked'");
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMyMsg, "method 'onViewClicked'");
        viewMyMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMyWallet, "method 'onViewClicked'");
        viewMyWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMyFollow, "method 'onViewClicked'");
        viewMyFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMyComments, "method 'onViewClicked'");
        viewMyComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPraises, "method 'onViewClicked'");
        viewPraises = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFans, "method 'onViewClicked'");
        viewFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These two follow the same pattern and are required like all the others, so the layout
        // must contain both ids or binding fails.
        view = Utils.findRequiredView(source, R.id.btnGoHome, "method 'onViewClicked'");
        viewGoHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGoAppStore, "method 'onViewClicked'");
        viewGoAppStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Meant to run once, when the fragment's view is no longer used, so that neither the fragment
     * nor the listeners keep the old views reachable.
     */
    @Override
    public void unbind() {
        HomeMyselfFragment target = this.target;
        // A second call finds target already null and fails fast instead of touching fields that
        // were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field work so the guard above trips on any later call, while the
        // local copy is still used below.
        this.target = null;

        // Nulling the fragment's references lets the old views be collected; fragment code that
        // reads these fields after unbind will see null.
        target.mBtnGoLogin = null;
        target.mImgHead = null;
        target.mTvNickname = null;
        target.mTvUserID = null;
        target.mImgSelfBanner = null;
        target.mBtnWorks = null;
        target.mTvCoinNum = null;
        target.mTvFansNum = null;
        target.mTvPraisesNum = null;
        target.mTvIntegralNum = null;
        target.mTvWorksNum = null;
        target.mTvPost = null;
        target.tvTask = null;
        target.mViewHasMsg = null;
        target.mImgMember = null;
        target.mImgAuthor = null;
        target.mBtnMyWeiXin = null;
        target.mMultiWaveHeader = null;
        target.tvAutograph = null;
        target.tipButtonBarMyMsg = null;
        target.mBtnCheckIn = null;
        target.mImgCheckIn = null;
        target.mImgCheckInGirl = null;

        // Each stored view has its listener removed before the reference is dropped, breaking the
        // link from view to listener to fragment; all 23 view fields set in the constructor are
        // cleared here.
        viewGoLogin.setOnClickListener(null);
        viewGoLogin = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewUserId.setOnClickListener(null);
        viewUserId = null;
        viewWorks.setOnClickListener(null);
        viewWorks = null;
        viewTask.setOnClickListener(null);
        viewTask = null;
        viewMyWeiXin.setOnClickListener(null);
        viewMyWeiXin = null;
        viewCheckIn.setOnClickListener(null);
        viewCheckIn = null;
        viewVipBuy.setOnClickListener(null);
        viewVipBuy = null;
        viewCoin.setOnClickListener(null);
        viewCoin = null;
        viewIntegral.setOnClickListener(null);
        viewIntegral = null;
        viewPost.setOnClickListener(null);
        viewPost = null;
        viewMySina.setOnClickListener(null);
        viewMySina = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewSet.setOnClickListener(null);
        viewSet = null;
        viewMyMsg.setOnClickListener(null);
        viewMyMsg = null;
        viewMyWallet.setOnClickListener(null);
        viewMyWallet = null;
        viewMyFollow.setOnClickListener(null);
        viewMyFollow = null;
        viewMyComments.setOnClickListener(null);
        viewMyComments = null;
        viewPraises.setOnClickListener(null);
        viewPraises = null;
        viewFans.setOnClickListener(null);
        viewFans = null;

        viewGoHome.setOnClickListener(null);
        viewGoHome = null;
        viewGoAppStore.setOnClickListener(null);
        viewGoAppStore = null;

    }
}
