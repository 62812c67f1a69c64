/*
 * Builds reactive callbacks that turn network responses into calls on a NetRequestListener.
 * createSubscriber forwards each value, or the error's message, unchanged. createObserver handles
 * Result responses: it dismisses the wait indicator, shows server and network messages as toasts,
 * and routes each response by its code to onSuccess or onFailure. When given a CompositeDisposable
 * it adds its Disposable to it, so the caller can cancel the request.
 */
package com.user.quhua.common;

import android.text.TextUtils;

import com.user.quhua.activity.LoginActivity;
import com.user.quhua.exception.NetworkException;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.BooActivityManager;
import com.user.quhua.util.LogUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.view_holder.CheckDetailViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public class ModelHelper {
    private static final String MSG_TIMEOUT = "网络连接超时，请稍后重试";
    private static final String MSG_CONNECT = "网络连接失败，请检查网络";

    /**
     * 用于返回普通类型数据 ,T表示对象的实体类
     */
    public static <T> Subscriber<T> createSubscriber(final NetRequestListener<T> listener) {
        return new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                listener.onSuccess(value);
            }

            @Override
            public void onError(Throwable t) {
                listener.onFailure(t.getMessage());
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requesting Long.MAX_VALUE lifts the demand limit, so every emitted value reaches
                // onNext.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onComplete() {

            }
        };
    }


    public static <T extends Result> Observer<T> createObserver(CompositeDisposable disposables, final NetRequestListener<T> listener, boolean checkCode) {
        return new Observer<T>() {
            @Override
            public void onNext(T result) {
                handleResult(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // A null container is allowed; the request then cannot be cancelled through it.
                if (disposables != null) {
                    disposables.add(d);
                }
            }

            // Runs for each response. The wait indicator is dismissed first, so it also closes for
            // a null result, which then calls neither listener method.
            public void handleResult(T result) {
                WaitHelper.dismiss();
                //请求成功都会执行到这
                if (result == null) {
                    LogUtil.log("result value == null");
                    return;
                }

                //有消息时提示给用户，checkCode为true时不提示code为200的消息
                if (!TextUtils.isEmpty(result.getMsg()) && (!checkCode || 200 != result.getCode())) {
                    // Example: with checkCode true, a code-200 result with a message shows no
                    // toast but a code-500 one does; with checkCode false both are shown.
                    ToastUtil.getInstance().show(result.getMsg());
                }

                //账号过期
                if (401 == result.getCode()) {
                    // For code 401 the expired-login dialog appears only if an activity is
                    // current, but the listener fails either way.
                    if (BooActivityManager.getInstance().getCurrentActivity() != null) {
                        LoginActivity.showLoginExpiredDialog(BooActivityManager.getInstance().getCurrentActivity());
                    }
                    listener.onFailure(result.getMsg());
                } else if (200 == result.getCode() || 402 == result.getCode()) {
                    // Codes 200 and 402 both count as success; 203 also succeeds but first calls
                    // CheckDetailViewHolder.instance.refresh(), and any other code, for example
                    // 500, fails with the server message.
                    listener.onSuccess(result);
                } else if (203 == result.getCode()) {
                    CheckDetailViewHolder.instance.refresh();
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                WaitHelper.dismiss();

                // Type checks come before the message checks, so timeouts and connection failures
                // get the fixed messages whatever their own message is.
                if (t instanceof SocketTimeoutException) {
                    ToastUtil.getInstance().show(MSG_TIMEOUT);
                    listener.onFailure(MSG_TIMEOUT);
                } else if (t instanceof NetworkException) {
                    listener.onFailure(t.getMessage());
                    ToastUtil.getInstance().show(t.getMessage());
                } else if (t instanceof ConnectException) {
                    ToastUtil.getInstance().show(MSG_CONNECT);
                    listener.onFailure(MSG_CONNECT);
                } else if ("timeout".equals(t.getMessage())) {
                    // No toast for a timeout, but the caller is told.
                    listener.onFailure(MSG_TIMEOUT);
                } else if ("SSL time out".equals(t.getMessage())) {
                    // No toast for a timeout, but the caller is told.
                    listener.onFailure(MSG_TIMEOUT);
                } else if (t instanceof HttpException) {
                    // A 504 reports the timeout message without a toast; other HTTP codes pass the
                    // exception message and show it.
                    if (((HttpException) t).code() == 504) {
                        listener.onFailure(MSG_TIMEOUT);
                    } else {
                        listener.onFailure(t.getMessage());
                        ToastUtil.getInstance().show(t.getMessage());
                    }
                } else {
                    //正常错误信息显示
                    listener.onFailure(t.getMessage());
                    ToastUtil.getInstance().show(t.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Same observer with checkCode false, so every non-empty server message is shown.
     */
    public static <T extends Result> Observer<T> createObserver(CompositeDisposable disposables, final NetRequestListener<T> listener) {
        return createObserver(disposables, listener, false);
    }



}
