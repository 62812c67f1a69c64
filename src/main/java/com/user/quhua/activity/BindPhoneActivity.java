/*
 * Lets the logged-in user bind a phone number to their account. The phone, verification code and
 * password are checked locally before any request goes out. The code request and the bind request
 * each go through Http with an RxJava Observer, and every subscription is added to one
 * CompositeDisposable. That disposable is created in onInitCircle and disposed in onDestroy
 * together with the countdown, so onInitCircle must run before either button can send a request.
 * After a successful bind, the screen updates the cached user's mobile, closes
 * ChangeBindPhoneActivity by its simple class name and then finishes itself.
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
import com.user.quhua.util.BooActivityManager;
import com.user.quhua.util.ReciprocalHelper;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.util.VerifyInputUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.etTel)
    EditText mEtTel;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.btnGetCode)
    Button mBtnGetCode;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    /**
     * Started only after the server confirms the code was sent; it is passed the get-code button
     * and is cancelled in onDestroy.
     */
    private ReciprocalHelper countdownHelper;
    /**
     * Collects every request subscription so that onDestroy can drop pending callbacks in one
     * call.
     */
    private CompositeDisposable disposables;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    /**
     * Takes a View so it fits the signature of a click handler; it just closes the screen without
     * binding.
     */
    public void onClickBindPhoneBack(View view) {
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_bind_phone;
    }


    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // These are created here rather than where the fields are declared, so any request started
        // before this point would hit a null disposables when it subscribes.
        disposables = new CompositeDisposable();
        countdownHelper = new ReciprocalHelper();
    }

    @OnClick({R.id.btnBind, R.id.btnGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBind:
                bindPhone();
                break;
            case R.id.btnGetCode:
                sendVerifyCode();
                break;
        }
    }

    /**
     * Each validator returns null for valid input or an error message otherwise, and the checks
     * stop at the first failure. For example, a valid phone with an empty code yields the code
     * validator's message, the password is never checked, and that message is toasted at the end.
     */
    private void bindPhone() {
        String tel = mEtTel.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();

        String error = VerifyInputUtil.validatePhone(tel);
        if (error == null) {
            error = VerifyInputUtil.validateVerifyCode(code);
            if (error == null) {
                error = VerifyInputUtil.validatePassword(password);
                if (error == null) {
                    // The loading indicator shown here is hidden in handleResult on a response or
                    // in onError on a failure.
                    showLoading();
                    Http.getInstance().bindPhone(SPUtil.getToken(), tel, password, code, new Observer<Result<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Result<String> result) {
                            handleResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network failure only hides the loader and shows no message, so the
                            // user stays on the screen with the input intact.
                            hideLoading();
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResult(Result<String> result) {
                            hideLoading();
                            // 200 is the only success code; both branches toast the server's
                            // message.
                            if (200 == result.getCode()) {
                                ToastUtil.getInstance().show(result.getMsg());
                                // 保存用户信息
                                UserEntity userEntity = SPUtil.getUser();
                                // If no user is cached, the bind still succeeds on the server but
                                // no local copy is updated.
                                if(userEntity != null){
                                    userEntity.setMobile(tel);
                                    SPUtil.saveUser(userEntity);
                                }
                                // 删除修改手机号页面
                                BooActivityManager.getInstance().finishActivity(ChangeBindPhoneActivity.class.getSimpleName());
                                // 删除绑定手机号页面
                                finish();
                            } else {
                                ToastUtil.getInstance().show(result.getMsg());
                            }
                        }
                    });
                    // Returning here stops the fall-through toast below from showing a null error
                    // after a request has been sent.
                    return;
                }
            }
        }
        ToastUtil.getInstance().show(error);
    }


    /**
     * Only the phone is validated here; the code and password fields are ignored until the bind
     * step.
     */
    private void sendVerifyCode() {
        String tel = mEtTel.getText().toString().trim();
        String error = VerifyInputUtil.validatePhone(tel);
        if (error != null) {
            ToastUtil.getInstance().show(error);
            return;
        }
        Http.getInstance().sendVerifyCode(tel, C.verify.BIND_PHONE, new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Result result) {
                handleResult(result);
            }

            // Failures are ignored without a message, and the countdown is not started, so the
            // button stays available for a retry.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void handleResult(Result result) {
                if (200 == result.getCode()) {
                    ToastUtil.getInstance().show(result.getMsg());
                    // The countdown starts only on a 200 response, so a rejected request leaves
                    // the button usable.
                    countdownHelper.start(BindPhoneActivity.this, mBtnGetCode);
                } else {
                    ToastUtil.getInstance().show(result.getMsg());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown and disposing pending requests keeps late callbacks from
        // touching the views or calling finish on a destroyed screen.
        countdownHelper.cancel();
        disposables.dispose();
    }
}
