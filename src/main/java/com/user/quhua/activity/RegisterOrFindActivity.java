/*
 * Drives one screen in two modes, account registration and password reset, chosen by a boolean
 * intent extra that defaults to register. The binding class fills the view fields. Setup runs
 * through the base activity's onIntentHandle, onInitCircle and onListenerCircle hooks. Button
 * clicks pass the phone, code and password to the presenter. The presenter answers through the
 * contract callbacks: onCodeSent starts the resend countdown on the code button, onRegisterSuccess
 * opens profile completion, showPasswordFound closes the screen, and showAccountExists offers a
 * dialog.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.RegisterContract;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.presenter.RegisterPresenter;
import com.user.quhua.util.EditTextHelper;
import com.user.quhua.util.ReciprocalHelper;
import com.user.quhua.util.SoftKeyUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.util.UMengHelper;
import com.user.quhua.util.ViewUtil;
import com.xdialog.BooDialog;
import com.xdialog.XDialogListener;

import org.greenrobot.eventbus.EventBus;

public class RegisterOrFindActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    /**
     * Intent extra key that carries the mode; true selects registration.
     */
    public static final String PAGE_STYLE = "page_style";

    private boolean isRegisterStyle;//是注册样式还是重置密码样式
    private ReciprocalHelper reciprocalHelper;

    @BindView(R.id.etTel)
    EditText mEtTel;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.btnNext)
    ImageView mBtnNext;
    @BindView(R.id.text_agree)
    TextView mTextAgree;
    @BindView(R.id.btnUserProtocol)
    TextView mBtnUserProtocol;
    @BindView(R.id.text_had_account)
    TextView mTextHadAccount;
    @BindView(R.id.btnGoLogin)
    TextView mBtnGoLogin;
    @BindView(R.id.layoutTitle)
    View layoutTitle;
    @BindView(R.id.layoutRegisterRootView)
    RelativeLayout mLayoutRegisterRootView;
    @BindView(R.id.cll_login_check)
    CheckBox vAgreePrivacy;

    /**
     * Callers choose the mode here, and onIntentHandle reads it back under PAGE_STYLE.
     */
    public static void start(Context context, boolean isRegisterStyle) {
        Intent intent = new Intent(context, RegisterOrFindActivity.class);
        intent.putExtra(PAGE_STYLE, isRegisterStyle);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        // A missing extra falls back to true, so a launch without the key opens the register mode.
        isRegisterStyle = intent.getBooleanExtra(PAGE_STYLE, true);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // Must be created before onDestroy can run, because onDestroy calls cancel() on it without a
        // null check.
        reciprocalHelper = new ReciprocalHelper();

        initViews();
    }

    /**
     * Every choice below reads isRegisterStyle, so the intent must already be handled when this
     * runs.
     */
    private void initViews() {
        EditTextHelper.setup(mEtTel, mEtCode);

        // The agreement text, protocol link and go-to-login prompt only apply to a new account, so
        // reset mode hides all four.
        if (isRegisterStyle) {
            ViewUtil.show(mTextAgree, mBtnUserProtocol, mTextHadAccount, mBtnGoLogin);
        } else {
            ViewUtil.hide(mTextAgree, mBtnUserProtocol, mTextHadAccount, mBtnGoLogin);
        }

        mTvTitle.setText(isRegisterStyle ? R.string.register : R.string.find_pwd);
        mEtTel.setHint(isRegisterStyle ? R.string.please_input_tel : R.string.please_input_used_tel);
        mEtPassword.setHint(isRegisterStyle ? R.string.please_input_password : R.string.please_input_new_password);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        // Posted to the button's queue so the keyboard handling starts after this setup pass
        // returns rather than during it, when the layout may not be measured yet.
        mBtnNext.post(new Runnable() {
            @Override
            public void run() {
                SoftKeyUtil.keepAboveKeyboard(mLayoutRegisterRootView, mBtnNext, 0);
            }
        });
    }

    @Override
    public void onCodeSent() {
        ToastUtil.getInstance().show(R.string.request_code_success);
        // The countdown starts only after the presenter reports that the code was sent, so a
        // failed request leaves the button as it was for another try.
        reciprocalHelper.start(this, btnGetCode);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.getInstance().show(message);
    }

    @OnClick({R.id.btnBlack, R.id.btnGoLogin, R.id.btnUserProtocol})
    public void onViewClicked(View view) {
        // The back arrow and the go-to-login link both just close this screen and return to
        // whatever opened it.
        switch (view.getId()) {
            case R.id.btnBlack:
            case R.id.btnGoLogin:
                finish();
                break;
            case R.id.btnUserProtocol:
                //用户协议
                ProtocolActivity.start(this);
                break;
        }
    }

    @Override
    public void onRegisterSuccess(UserEntity userEntity) {
        ImproveUserInfoActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reciprocalHelper.cancel();
    }

    /**
     * Built on first need in showAccountExists and then reused, so repeated errors show the same
     * dialog instead of stacking new ones.
     */
    private BooDialog accountExistsDialog;

    /**
     * 手机号注册错误的时候需要显示
     */
    @Override
    public void showAccountExists() {
        if (accountExistsDialog == null) {
            // The listeners read the phone field when clicked, not when built, so the reused
            // dialog always acts on the current number.
            accountExistsDialog = new BooDialog(this)
                    .setMessage(getString(R.string.this_account_already_is_boomak_account))
                    .setConfirmText(getString(R.string.other_account_login))
                    .setCancelText(getString(R.string.input_other_tel))
                    .setOnConfirmListener(new XDialogListener() {
                        @Override
                        public void onClick(BooDialog dialog) {
                            dialog.dismiss();
                            // Confirm posts the trimmed phone number as an event on the default
                            // EventBus for any subscriber, then closes this screen.
                            EventBus.getDefault().post(mEtTel.getText().toString().trim());
                            finish();
                        }
                    })
                    .setOnCancelListener(new XDialogListener() {
                        @Override
                        public void onClick(BooDialog dialog) {
                            dialog.dismiss();
                            // Cancel clears all three fields so the user can start over with
                            // another number.
                            mEtTel.setText("");
                            mEtPassword.setText("");
                            mEtCode.setText("");
                        }
                    });
        }
        accountExistsDialog.show();
    }

    @Override
    public void showPasswordFound() {
        ToastUtil.getInstance().show(R.string.password_find_success);

        finish();
    }

    @OnClick(R.id.btnGetCode)
    public void onMBtnGetCodeClicked() {
        // The number is sent as typed apart from trimming; no format check happens here.
        final String tel = mEtTel.getText().toString().trim();
        if (isRegisterStyle) {
            // Register mode asks for a register code, find mode for a find-password code; either
            // way the countdown waits for onCodeSent.
            presenter.sendRegisterCode(tel);

        } else {
            presenter.sendFindPasswordCode(tel);
        }
    }

    @OnClick(R.id.btnNext)
    public void onMBtnNextClicked() {
        String tel = mEtTel.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        // The agreement box must be ticked before either mode submits; otherwise a long toast asks
        // for it and nothing is sent.
        if (!vAgreePrivacy.isChecked()) {
            Toast.makeText(RegisterOrFindActivity.this, "请勾选同意《用户协议》", Toast.LENGTH_LONG).show();
            return;
        }
        if (isRegisterStyle) {
            // Sets the static UMengHelper.platform to PHONE before the register call; reset mode
            // leaves it unchanged.
            UMengHelper.platform = UMengHelper.Platform.PHONE;
            presenter.register(tel, code, password);

        } else {
            //重置密码
            presenter.resetPassword(tel, code, password);
        }
    }
}
