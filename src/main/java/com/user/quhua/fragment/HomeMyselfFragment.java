package com.user.quhua.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.wave.MultiWaveHeader;
import com.user.quhua.R;
import com.user.quhua.activity.EditUserInfoActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.ManagerSafeActivity;
import com.user.quhua.activity.MessageActivity;
import com.user.quhua.activity.MyArticleActivity;
import com.user.quhua.activity.MyCommentActivity;
import com.user.quhua.activity.SetFragment;
import com.user.quhua.activity.UserListActivity;
import com.user.quhua.activity.WalletActivity;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.contract.HomeMyselfContract;
import com.user.quhua.contract.UserListContract;
import com.user.quhua.helper.ShareHelper;
import com.user.quhua.model.entity.SelfCenterEntity;
import com.user.quhua.model.entity.SignEntity;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.presenter.HomeMyselfPresenter;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;

/**
 * 【我的】
 * The "me" tab: the user's card and counters, the daily check-in, and the entries to messages,
 * wallet, follows, comments, posts, fans, account binding, share and settings. A guest sees the
 * login button; every personal entry but the follows (whose page offers login) asks a guest to
 * log in first.
 */
public class HomeMyselfFragment extends BaseFragment<HomeMyselfPresenter> implements HomeMyselfContract.View {

    ImageView mBtnGoLogin;
    RoundedImageView mImgHead;
    TextView mTvNickname;
    TextView mTvUserID;
    ImageView mImgSelfBanner;
    View mBtnWorks;
    TextView mTvCoinNum;
    TextView mTvFansNum;
    TextView mTvPraisesNum;
    TextView mTvIntegralNum;
    TextView mTvWorksNum;
    TextView mTvPost;
    TextView tvTask;
    View mViewHasMsg;
    ImageView mImgMember;
    ImageView mImgAuthor;
    View mBtnMyWeiXin;
    MultiWaveHeader mMultiWaveHeader;
    TextView tvAutograph;
    View tipButtonBarMyMsg;
    View mBtnCheckIn;
    ImageView mImgCheckIn;
    ImageView mImgCheckInGirl;

    /**
     * The signed-in user's id as the self centre reports it; 0 for a guest.
     */
    private long selfId;

    /**
     * Settings open on top of the main screen (SetFragment.start); when they close, the card is
     * reloaded, since the user may have logged out there.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::loadSelfCenter;

    @Override
    public int layoutId() {
        return R.layout.fragment_home_myself;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        showGuest();
    }

    @Override
    public void onLazyLoad() {
        loadSelfCenter();
    }

    /**
     * Coming back from login, the wallet or the editors shows the new state.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSelfCenter();
    }

    private void loadSelfCenter() {
        if (presenter != null) {
            presenter.onLoadSelfCenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnGoHome:
                ((MainActivity) getActivity()).selectTab(R.id.rbComic);
                return;
            case R.id.btnGoAppStore:
                SetFragment.goToAppStore(getActivity());
                return;
            case R.id.btnSet:
                SetFragment.start(getActivity());
                return;
            case R.id.btnShare:
                ShareHelper.share((BaseActivity) getActivity());
                return;
            case R.id.btnMyFollow:
                // A guest sees the follows page too: its empty view leads to login.
                MessageActivity.startFollowed(getActivity());
                return;
            default:
                break;
        }

        // Everything below belongs to an account.
        if (!App.hasUser()) {
            LoginActivity.startLoginActivity(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.btnGoLogin:
            case R.id.imgHead:
            case R.id.tvNickname:
            case R.id.tvUserID:
                EditUserInfoActivity.start(getActivity());
                break;
            case R.id.btnCheckIn:
                presenter.onSignIn();
                break;
            case R.id.btnTask:
            case R.id.btnIntegral:
                presenter.onLoadSignInfo();
                break;
            case R.id.btnMyWeiXin:
            case R.id.btnMySina:
                ManagerSafeActivity.start(getActivity());
                break;
            case R.id.vipBuy:
            case R.id.btnCoin:
            case R.id.btnMyWallet:
                WalletActivity.start(getActivity());
                break;
            case R.id.btnWorks:
            case R.id.btnPost:
                MyArticleActivity.start(getActivity());
                break;
            case R.id.btnMyMsg:
            case R.id.btnPraises:
                MessageActivity.start(getActivity());
                break;
            case R.id.btnMyComments:
                MyCommentActivity.start(getActivity());
                break;
            case R.id.btnFans:
                UserListActivity.start(getActivity(), UserListContract.Type.FANS, selfId);
                break;
            default:
                break;
        }
    }

    private void showGuest() {
        selfId = 0;
        mBtnGoLogin.setVisibility(View.VISIBLE);
        mImgHead.setImageResource(R.mipmap.default_head);
        mTvNickname.setText("点击登录");
        mTvUserID.setText("");
        tvAutograph.setText("");
        mTvCoinNum.setText("0");
        mTvFansNum.setText("0");
        mTvPraisesNum.setText("0");
        mTvIntegralNum.setText("0");
        mTvWorksNum.setText("0");
        mTvPost.setText("0");
        mImgMember.setVisibility(View.GONE);
        mImgAuthor.setVisibility(View.GONE);
        showUnreadMsg(false);
    }

    /**
     * A guest gets an empty entity from the presenter, without a request.
     */
    @Override
    public void showSelfCenter(SelfCenterEntity entity) {
        UserEntity user = SPUtil.getUser();
        if (user == null || entity == null) {
            showGuest();
            return;
        }
        selfId = entity.getId();
        mBtnGoLogin.setVisibility(View.GONE);
        PicLoad.loadAvatar(getActivity(), user.getThumb(), mImgHead);
        mTvNickname.setText(user.getNickname());
        mTvUserID.setText(String.format("ID:%s", user.getIdnumber()));
        tvAutograph.setText(entity.getSign() == null || entity.getSign().isEmpty() ? getString(R.string.user_sign) : entity.getSign());
        mTvCoinNum.setText(String.valueOf(entity.getXcoin()));
        mTvFansNum.setText(String.valueOf(entity.getFansNum()));
        mTvPraisesNum.setText(String.valueOf(entity.getPraiseNum()));
        mTvIntegralNum.setText(String.valueOf(entity.getIntegral()));
        mTvWorksNum.setText(String.valueOf(entity.getWorks()));
        mTvPost.setText(String.valueOf(entity.getArticleNum()));
        mImgMember.setVisibility(entity.getIsVip() > 1 ? View.VISIBLE : View.GONE);
        mImgAuthor.setVisibility(entity.getIsAuthor() == 1 ? View.VISIBLE : View.GONE);
        showUnreadMsg(entity.getHaveMsg() == 1);
    }

    /**
     * The red dots here and on the bottom bar's "me" tab.
     */
    private void showUnreadMsg(boolean unread) {
        mViewHasMsg.setVisibility(unread ? View.VISIBLE : View.GONE);
        tipButtonBarMyMsg.setVisibility(unread ? View.VISIBLE : View.GONE);
        MainActivity.sendUnreadMsg(getActivity(), unread);
    }

    @Override
    public void showLogoutSuccess() {
        showGuest();
    }

    /**
     * Not signed in today (or a guest): the check-in button is open.
     */
    @Override
    public void showNotSigned() {
        mBtnCheckIn.setEnabled(true);
        mImgCheckIn.setSelected(false);
        mImgCheckInGirl.setVisibility(View.GONE);
        MainActivity.sendUnreadCheck(getActivity(), SPUtil.getUser() != null);
    }

    /**
     * Signed in today. justSigned is true right after a check-in the server accepted (it is false
     * when the server answers that today was already signed, and when the stored day says so).
     * The day is stored under the key the presenter reads.
     */
    @Override
    public void showSignState(boolean justSigned) {
        UserEntity user = SPUtil.getUser();
        if (user != null) {
            SPUtil.put(getActivity(), user.getIdnumber() + "sign_today", System.currentTimeMillis());
        }
        mBtnCheckIn.setEnabled(false);
        mImgCheckIn.setSelected(true);
        mImgCheckInGirl.setVisibility(justSigned ? View.VISIBLE : View.GONE);
        MainActivity.sendUnreadCheck(getActivity(), false);
    }

    @Override
    public void showSignInfo(SignEntity entity) {
        if (entity == null) {
            return;
        }
        mTvIntegralNum.setText(String.valueOf(entity.getIntegral()));
        ToastUtil.getInstance().show(String.format("已连续签到%d天，当前积分%d", entity.getDays(), entity.getIntegral()));
        if (entity.getIs_sign() == 1) {
            showSignState(false);
        } else {
            showNotSigned();
        }
    }
}
