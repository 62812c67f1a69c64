/*
 * Lets a signed-in user set a new password. One button asks the server to send a code to the
 * mobile number stored locally. Another button checks the typed code and the two password fields,
 * then sends them with the saved token. Both requests share one CompositeDisposable and one
 * countdown helper; these are created in onInitCircle and released in onDestroy, so onInitCircle
 * must run before any click is handled. A successful password change closes the screen, a
 * successful code request starts the countdown on the code button, and a server error shows its
 * message.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.config.C;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.util.ReciprocalHelper;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.util.VerifyInputUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.btnGetCode)
    Button mBtnGetCode;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.etAgainPassword)
    EditText mEtAgainPassword;

    /**
     * Collects the subscription of each request so onDestroy can dispose every one still running;
     * it is null until onInitCircle creates it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Runs the countdown on the get-code button once a code has been sent; it is created in
     * onInitCircle and cancelled in onDestroy.
     */
    private ReciprocalHelper countdownHelper;


    @Override
    public int layoutId() {
        return R.layout.activity_change_pwd;
    }

    public void onClickChangePwdBack(View view) {
        finish();
    }

    /**
     * Needs no extras, because the phone number and token come from local storage, not from the
     * intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChangePwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        compositeDisposable = new CompositeDisposable();
        countdownHelper = new ReciprocalHelper();
    }

    @OnClick({R.id.btnGetCode, R.id.btnConfirmChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnGetCode:
                requestVerifyCode();
                break;
            case R.id.btnConfirmChange:
                changePassword();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        String verifyCode = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String againPassword = mEtAgainPassword.getText().toString().trim();

        // Each validator returns null when the input is fine and an error text otherwise; the code
        // is checked before the passwords, so only the first problem is shown.
        String codeError = VerifyInputUtil.validateVerifyCode(verifyCode);
        if (codeError != null) {
            ToastUtil.getInstance().show(codeError);
            return;
        }

        String pwdError = VerifyInputUtil.validatePasswordMatch(password, againPassword);
        if (pwdError != null) {
            ToastUtil.getInstance().show(pwdError);
            return;
        }

        // Loading is shown only after both checks pass, so an early return never leaves it on
        // screen; the result and error paths both hide it.
        showLoading();
        // Only one password goes to the server; the repeat field serves just the local match
        // check. Both were trimmed above, so leading or trailing spaces never reach the request.
        Http.getInstance().changePassword(SPUtil.getToken(), verifyCode, password, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept in the activity's collection, which onDestroy disposes.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer hands over Object, so the value is cast to Result before its
                // code is read.
                onResult((Result) o);
            }

            void onResult(Result result) {
                hideLoading();
                // Only code 200 counts as success; any other code shows the server's message and
                // keeps the screen open for another try.
                if (200 == result.getCode()) {
                    ToastUtil.getInstance().show(R.string.pwd_change_success);
                    finish();
                } else {
                    ToastUtil.getInstance().show(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error hides the loading state and shows the error.
                hideLoading();
                ToastUtil.getInstance().showError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // 使用本地保存的用户手机号
        UserEntity user = SPUtil.getUser();
        // When no user is saved, null is passed on to the validator instead of a number.
        String phone = user != null ? user.getMobile() : null;
        String phoneError = VerifyInputUtil.validatePhone(phone);
        if (phoneError != null) {
            ToastUtil.getInstance().show(phoneError);
            return;
        }

        // No loading indicator is shown for this request; only toasts report the outcome.
        Http.getInstance().sendVerifyCode(phone, C.verify.NORMAL, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                onResult((Result) o);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showError(e.getMessage());
            }

            void onResult(Result result) {
                if (200 == result.getCode()) {
                    ToastUtil.getInstance().show(R.string.request_code_success);
                    // The countdown starts only after the server accepts the request, so a failed
                    // send does not start it.
                    countdownHelper.start(ChangePwdActivity.this, mBtnGetCode);
                } else {
                    ToastUtil.getInstance().show(result.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and disposes pending requests, so their callbacks are dropped once
        // the screen is gone.
        super.onDestroy();
        countdownHelper.cancel();
        compositeDisposable.dispose();
    }
}
