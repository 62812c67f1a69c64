/*
 * Login screen offering password login, SMS code login and third-party login, each handed to the
 * presenter, whose view callbacks hide the loading indicator and then finish the screen or open a
 * follow-up screen. The two login forms are inflated as separate pages of a ViewPager.
 * passwordTabSelected records which page is showing; both the tab buttons and the page-change
 * listener keep it current, and updateTabStyle restyles the tabs from it. The activity is
 * registered with EventBus from before creation until onDestroy, and String events fill the
 * account field. A static entry point shows at most one login-expired dialog at a time.
 */
package com.user.quhua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.adapter.LoginAdapter;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.LoginContract;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.presenter.LoginPresenter;
import com.user.quhua.util.EditTextHelper;
import com.user.quhua.util.LogUtil;
import com.user.quhua.util.PackageUtil;
import com.user.quhua.util.ReciprocalHelper;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.SoftKeyUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.util.UMengHelper;
import com.user.quhua.util.ViewUtil;
import com.xdialog.BooDialog;
import com.xdialog.XDialogListener;

import me.shaohui.shareutil.LoginUtil;
import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener, LoginContract.View {

    /**
     * Static guard shared by every caller of showLoginExpiredDialog: it is set when the dialog is
     * shown and cleared only by that dialog's dismiss listener, so repeated calls while it is up
     * do nothing.
     */
    public static boolean dialogShowing;
    @BindView(R.id.btnPwdLogin)
    TextView mBtnPwdLogin;
    @BindView(R.id.btnVerifyLogin)
    TextView mBtnVerifyLogin;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.titleLayout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.layoutLoginRootView)
    RelativeLayout mLayoutLoginRootView;
    @BindView(R.id.btnBlack)
    View btnBlack;

    // 密码登录页面内容控件
    EditText accountEdit;
    /**
     * Like accountEdit, these are not bound by ButterKnife; initViews finds them inside the
     * inflated password page, so they stay null until onInitCircle has run.
     */
    EditText passwordEdit;
    View thirdLoginLayout;
    ImageView loginButton;

    // 验证码登录页面内容控件
    EditText verifyAccountEdit;
    /**
     * Found inside the inflated verify page by initViews, not by ButterKnife.
     */
    EditText verifyCodeEdit;
    private Button verifyCodeButton;

    /**
     * Created in onInitCircle, started when a code is requested, and cancelled by resetCountdown
     * and onDestroy.
     */
    private ReciprocalHelper reciprocalHelper;
    private View passwordView;
    private View verifyView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 密码登录页面标·
     * true: 密码登陆界面为当前显示界面；
     * false: 验证码登陆界面为当前显示界面；
     */
    boolean passwordTabSelected = true;
    /**
     * Pixel sizes read in initTextSizes; updateTabStyle gives bigTextSize to the selected tab and
     * smallTextSize to the other.
     */
    private int bigTextSize;
    private int smallTextSize;

    /**
     * With no stored user it opens the login screen directly and shows no dialog; otherwise it
     * shows a dialog whose confirm button dismisses it and opens the login screen.
     */
    public static void showLoginExpiredDialog(final Activity activity) {
        if (SPUtil.getUser() == null) {
            startLoginActivity(activity);
            return;
        }
        if (dialogShowing) return;
        dialogShowing = true;
        BooDialog dialog = new BooDialog(activity)
                .setCancelText(activity.getString(R.string.cancel))
                .setConfirmText(activity.getString(R.string.confirm))
                .setMessage("登录已失效，请重新登录!")
                .setOnConfirmListener(new XDialogListener() {
                    @Override
                    public void onClick(BooDialog dialog) {
                        dialog.dismiss();
                        startLoginActivity(activity);
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        dialog.show();
        // The user is cleared only after the dialog is up, so the null check above still saw the
        // old user; later calls find no user and go straight to login.
        SPUtil.clearUser();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this to be called with a Context that is not an Activity.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showError(String error) {
        hideLoading();
        ToastUtil.getInstance().show(error);
    }

    @Override
    public void showLoginSuccess() {
        hideLoading();
        ToastUtil.getInstance().show(R.string.login_success);
        finish();
    }

    /**
     * A user whose type is 1 goes to ImproveUserInfoActivity without the success toast; any other
     * type goes through showLoginSuccess, which shows the toast and finishes.
     */
    @Override
    public void showUser(UserEntity user) {
        hideLoading();
        if (user.getType() == 1) {
            ImproveUserInfoActivity.start(this);
            finish();
        } else {
            showLoginSuccess();
        }
    }

    @Override
    public void showCodeSent() {
        ToastUtil.getInstance().show("验证码发送成功");
    }

    /**
     * Lets the presenter stop the helper that onClick started on the get-code button.
     */
    @Override
    public void resetCountdown() {
        reciprocalHelper.cancel();
    }

    /**
     * Both buttons finish the login screen; confirming opens SetPasswordActivity first.
     */
    @Override
    public void showSetPasswordPrompt() {
        hideLoading();
        new BooDialog(this).setMessage(getString(R.string.set_login_password_next_you_can_login_by_tel_and_pwd)).
                setCancelText(getString(R.string.next_tell_me)).setConfirmText(getString(R.string.set_up_immediately)).
                setOnCancelListener(this::onPromptDismissed).setOnConfirmListener(this::onSetPasswordConfirmed).
                show();
    }

    private void onPromptDismissed(BooDialog dialog) {
        finish();
        dialog.dismiss();
    }

    private void onSetPasswordConfirmed(BooDialog dialog) {
        SetPasswordActivity.start(this);
        finish();
        dialog.dismiss();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_login;
    }

    /**
     * Handed to LoginUtil.a by each third-party button in onClick. The two failure callbacks hide
     * the loading that the click showed; the success callback leaves that to the presenter's view
     * callbacks.
     */
    final LoginListener loginListener = new LoginListener() {
        @Override
        public void a() {
            ToastUtil.getInstance().show("登录取消");
            Log.i("TAG", "登录取消");
            hideLoading();
        }

        @Override
        public void a(LoginResult result) {
            LogUtil.log("登录成功：" + result.toString());
            // Cases 1, 3 and 5 are the values onClick passes for the QQ, WeiXin and Sina buttons.
            // Each case passes a different result value in a different argument slot of
            // onThirdLogin and leaves the other two null.
            switch (result.a()) {
                case 1:
                    presenter.onThirdLogin(null, result.b().a(), null);
                    break;
                case 3:
                    presenter.onThirdLogin(result.b().c(), null, null);
                    break;
                case 5:
                    presenter.onThirdLogin(null, null, result.b().b());
                    break;
                default:
                    break;
            }

        }

        @Override
        public void a(Exception e) {
            ToastUtil.getInstance().show("登录失败");
            Log.i("TAG", "登录失败");
            hideLoading();
        }
    };

    /**
     * Paired with the unregister in onDestroy; onInputTelEvent is the subscriber method this
     * registration delivers to.
     */
    @Override
    public void onBeforeCreateCircle() {
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the page fields, text sizes and helper that the click, keyboard and tab handlers all
     * use.
     */
    @Override
    public void onInitCircle() {
        super.onInitCircle();
        initViews();
        initTextSizes();
        reciprocalHelper = new ReciprocalHelper();
    }

    //    只有两个按钮，因此设置两个字体大小尺寸表示各自状态
    private void initTextSizes() {
        bigTextSize = getResources().getDimensionPixelSize(R.dimen.login_btn_text_size_big);
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.login_btn_text_size_small);
    }

    /**
     * 设置密码与验证码登陆的界面，将两个界面设置到view pager中
     */
    private void initViews() {
        // attachToRoot is false, so the pager's layout params are used but the page is not added
        // here; both pages are handed to LoginAdapter at the end.
        passwordView = getLayoutInflater().inflate(R.layout.layout_login_password, mViewPager, false);
        verifyView = getLayoutInflater().inflate(R.layout.layout_login_verify, mViewPager, false);
        thirdLoginLayout = ViewUtil.findView(passwordView, R.id.layoutThirdLogin);
        loginButton = ViewUtil.findView(passwordView, R.id.btnLogin);
        accountEdit = ViewUtil.findView(passwordView, R.id.etAccount);
        passwordEdit = ViewUtil.findView(passwordView, R.id.etPassword);
        verifyAccountEdit = ViewUtil.findView(verifyView, R.id.etVerifyAccount);
        verifyCodeEdit = ViewUtil.findView(verifyView, R.id.etVerifyCode);
        EditTextHelper.setup(accountEdit, verifyAccountEdit, verifyCodeEdit);
        initPasswordView(passwordView);
        initVerifyView(verifyView);
        mViewPager.setAdapter(new LoginAdapter(passwordView, verifyView));
    }

    private void initVerifyView(View verifyPage) {
        verifyCodeButton = verifyPage.findViewById(R.id.btnGetVerifyCode);
        setClickListeners(verifyPage, R.id.btnGetVerifyCode, R.id.btnViewVerifyLogin);
    }

    private void initPasswordView(View passwordPage) {
        // Entries 0, 1 and 2 of the returned array control the QQ, WeiXin and Sina buttons; when a
        // flag is false the button keeps the visibility set in the layout.
        boolean[] shareAppInstalled = PackageUtil.checkShareAppsInstalled(this);
        if (shareAppInstalled[0]) {
            passwordPage.findViewById(R.id.btnQQLogin).setVisibility(View.VISIBLE);
        }
        if (shareAppInstalled[1]) {
            passwordPage.findViewById(R.id.btnWeiXinLogin).setVisibility(View.VISIBLE);
        }
        if (shareAppInstalled[2]) {
            passwordPage.findViewById(R.id.btnSinaLogin).setVisibility(View.VISIBLE);
        }
        // Listeners are set on all three third-party buttons, even those left hidden above.
        setClickListeners(passwordPage, R.id.btnRegister, R.id.btnFindPwd, R.id.btnLogin, R.id.btnWeiXinLogin, R.id.btnSinaLogin, R.id.btnQQLogin);
    }

    /**
     * Each id must exist in container; otherwise findViewById returns null and setOnClickListener
     * throws a NullPointerException.
     */
    private void setClickListeners(View container, int... ids) {
        for (int id : ids) {
            container.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        findViewById(R.id.btnBlack).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping also changes the page, so the flag is updated here as well as in the tab
                // click handlers; page 0 is the password page.
                passwordTabSelected = position == 0;
                updateTabStyle();
            }
        });
        SoftKeyUtil.addSoftKeyListener(mLayoutLoginRootView, this::onKeyboardVisibilityChanged);
    }

    /**
     * Hides the third-party row while the keyboard is up and shows it again 100 ms after the
     * keyboard closes; height is not used.
     */
    private void onKeyboardVisibilityChanged(boolean visible, int height) {
        if (visible) {
            thirdLoginLayout.setVisibility(View.GONE);
        } else {
            thirdLoginLayout.postDelayed(this::showThirdLoginLayout, 100);
        }
    }

    private void showThirdLoginLayout() {
        thirdLoginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels the code helper, calls LoginUtil.a and removes the EventBus registration made in
        // onBeforeCreateCircle.
        super.onDestroy();
        reciprocalHelper.cancel();
        LoginUtil.a();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btnPwdLogin)
    public void onMBtnPwdLoginClicked() {
        // Returns if this tab is already selected. Otherwise it sets the flag and restyles the
        // tabs before scrolling, and the onPageSelected that follows sets the same value again.
        if (passwordTabSelected) return;
        passwordTabSelected = true;
        updateTabStyle();
        mViewPager.setCurrentItem(0, true);
    }

    @OnClick(R.id.btnVerifyLogin)
    public void onMBtnVerifyLoginClicked() {
        if (!passwordTabSelected) return;
        passwordTabSelected = false;
        updateTabStyle();
        mViewPager.setCurrentItem(1, true);
    }

    /**
     * 根据状态设置按钮字体与背景样式
     */
    private void updateTabStyle() {
        if (passwordTabSelected) {
            mBtnPwdLogin.setTypeface(Typeface.DEFAULT_BOLD);
            mBtnPwdLogin.setBackgroundResource(R.drawable.shape_login_text_line);
            mBtnPwdLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
            mBtnVerifyLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            mBtnVerifyLogin.setBackgroundColor(Color.WHITE);
            mBtnVerifyLogin.setTypeface(Typeface.DEFAULT);
        } else {
            mBtnVerifyLogin.setTypeface(Typeface.DEFAULT_BOLD);
            mBtnVerifyLogin.setBackgroundResource(R.drawable.shape_login_text_line);
            mBtnVerifyLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
            mBtnPwdLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            mBtnPwdLogin.setBackgroundColor(Color.WHITE);
            mBtnPwdLogin.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * One handler serves the back button and every page button wired through setClickListeners;
     * any other id reaches default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBlack:
                finish();
                break;
            case R.id.btnLogin://点击登录按钮
                showLoading();
                // UMengHelper.platform is set before each login attempt: PHONE for password and
                // code login, and SINA, QQ or WEIXIN for the third-party buttons.
                UMengHelper.platform = UMengHelper.Platform.PHONE;
                presenter.onLogin(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                break;
            case R.id.btnSinaLogin:
                UMengHelper.platform = UMengHelper.Platform.SINA;
                showLoading();
                LoginUtil.a(this, 5, loginListener, false);
                break;
            case R.id.btnQQLogin:
                UMengHelper.platform = UMengHelper.Platform.QQ;
                showLoading();
                LoginUtil.a(this, 1, loginListener, false);
                break;
            case R.id.btnWeiXinLogin:
                UMengHelper.platform = UMengHelper.Platform.WEIXIN;
                showLoading();
                LoginUtil.a(this, 3, loginListener, false);
                break;
            case R.id.btnRegister:
                RegisterOrFindActivity.start(this, true);
                break;
            case R.id.btnFindPwd:
                RegisterOrFindActivity.start(this, false);
                break;
            case R.id.btnGetVerifyCode: // 获取验证码
                // The helper starts on the button before the request is sent, even if the number
                // field is empty; the presenter can stop it through resetCountdown.
                reciprocalHelper.start(this, verifyCodeButton);
                presenter.onSendCode(verifyAccountEdit.getText().toString().trim());
                break;
            case R.id.btnViewVerifyLogin: // 验证码登陆
                UMengHelper.platform = UMengHelper.Platform.PHONE;
                showLoading();
                presenter.onLoginByCode(verifyAccountEdit.getText().toString().trim(), verifyCodeEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread for every posted String, and writes it into the password page's
     * account field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputTelEvent(String tel) {
        accountEdit.setText(tel);
    }

    /**
     * Gives the presenter this screen as an Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
