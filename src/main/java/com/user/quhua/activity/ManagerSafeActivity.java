/*
 * Shows whether the phone, the password and three social accounts are bound, and lets each row
 * bind, unbind or change them. The presenter passes an AccountSafeEntity to showAccountSafe, which
 * stores each status in a field and updates the labels. onViewClicked later reads those stored
 * statuses to choose between confirming an unbind, starting a social login, or opening a phone or
 * password screen. A successful login returns through loginListener, which sends the returned id
 * to the matching presenter bind call, and onRestart calls onLoadSafe again when the user comes
 * back.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.ManagerSafeContract;
import com.user.quhua.model.entity.AccountSafeEntity;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.presenter.ManagerSafePresenter;
import com.user.quhua.util.LogUtil;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;
import com.xdialog.BooDialog;
import com.xdialog.XDialogListener;

import me.shaohui.shareutil.LoginUtil;
import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginResult;

public class ManagerSafeActivity extends BaseActivity<ManagerSafePresenter> implements ManagerSafeContract.View {

    /**
     * Only the value 1 counts as bound. Every status check and setBindStatus compare against it,
     * so any other value, including the default 0, is treated as unbound.
     */
    public static final int STATUS_BOUND = 1;
    public static void start(Context context) {
        context.startActivity(new Intent(context, ManagerSafeActivity.class));
    }

    @BindView(R.id.tvWXStatus)
    TextView mTvWXStatus;
    @BindView(R.id.tvSinaStatus)
    TextView mTvSinaStatus;
    @BindView(R.id.tvQQStatus)
    TextView mTvQQStatus;
    @BindView(R.id.tvTelStatus)
    TextView mTvTelStatus;
    @BindView(R.id.tvPwdStatus)
    TextView mTvPwdStatus;
    @BindView(R.id.btnSina)
    View mBtnSina;


    /**
     * These hold the statuses from the last showAccountSafe call. Before the first call all five
     * are 0, so every row takes its unbound path: Weibo, WeChat and QQ start a login, the phone
     * row opens BindPhoneActivity, and the password row only shows a toast.
     */
    private int qqStatus;
    private int weiboStatus;
    private int wechatStatus;
    private int mobileStatus;
    private int passwordStatus;
    @Override
    public int layoutId() {
        return R.layout.activity_manager_safe;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // url 为空时隐藏微博绑定按钮
        String url = "";
        if (TextUtils.isEmpty(url)){
            mBtnSina.setVisibility(View.GONE);
        }
    }

    public void onClickManageSafeClose(View view) {
        finish();
    }

    /**
     * Each of the three social rows branches on its stored status. When bound it asks to confirm
     * an unbind; otherwise it starts a login with the same type string.
     */
    @OnClick({R.id.btnSina, R.id.btnWX, R.id.btnQQ, R.id.btnPhoneTel, R.id.btnChangePwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSina:
                if (weiboStatus == STATUS_BOUND){
                    confirmUnbind("weibo");
                }else {
                    startLogin("weibo");
                }
                break;
            case R.id.btnWX:
                if (wechatStatus == STATUS_BOUND){
                    confirmUnbind("wechat");
                }else {
                    startLogin("wechat");
                }
                break;
            case R.id.btnQQ:
                if (qqStatus == STATUS_BOUND){
                    confirmUnbind("qq");
                }else {
                    startLogin("qq");
                }
                break;
            case R.id.btnPhoneTel:
                if (mobileStatus == STATUS_BOUND) {
                    //修改已绑定手机号码
                    ChangeBindPhoneActivity.start(this);
                } else {
                    //绑定手机号码
                    BindPhoneActivity.start(this);
                }
                break;
            // Changing the password requires a bound phone, and the early return keeps
            // ChangePwdActivity from opening otherwise.
            case R.id.btnChangePwd:
                if (mobileStatus != STATUS_BOUND) {
                    //没有绑定手机
                    ToastUtil.getInstance().show(R.string.please_to_bind_phone);
                    return;
                }
                ChangePwdActivity.start(this);
                break;
        }
    }

    /**
     * The type strings must match those used in onViewClicked. An unknown type leaves typeName
     * empty, and the dialog's action then matches no case and calls nothing.
     */
    private void confirmUnbind(String type){
        String typeName = "";
        switch (type){
            case "wechat":typeName = getString(R.string.weixin);
            break;
            case "qq":typeName = getString(R.string.qq);
            break;
            case "weibo":typeName = getString(R.string.sina);
            break;
        }
        // The unbind call runs from the cancel listener, and the cancel button carries the
        // out_bind label, so that is the button that unbinds.
        new BooDialog(this)
                .setMessage("您确认要解除" + typeName +"绑定吗？")
                .setCancelText(getString(R.string.out_bind))
                .setConfirmText(getString(R.string.cancel))
                .setOnCancelListener(new XDialogListener() {
                    @Override
                    public void onClick(BooDialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the type captured from confirmUnbind
                        // picks the presenter's unbind call.
                        switch (type){
                            case "wechat":
                                presenter.onUnbindWechat();
                                break;
                            case "qq":
                                presenter.onUnbindQQ();
                                break;
                            case "weibo":
                                presenter.onUnbindWeibo();
                                break;
                        }
                    }
                }).show();

    }
    /**
     * This passes this activity, a platform number and loginListener. The same numbers (3, 1 and
     * 5) label the WeChat, QQ and Weibo branches in loginListener, so a change here has to be
     * mirrored there.
     */
    private void startLogin(String name){
        switch (name){
            case "wechat": //开始微信登录
                LoginUtil.a(this,3,loginListener,false); break;
            case "qq"://开始QQ登录
                LoginUtil.a(this,1,loginListener,false); break;
            case "weibo"://开始微博登录
                LoginUtil.a(this,5,loginListener,false); break;
        }

    }

    /**
     * One listener instance serves all three login types. The success callback branches on
     * loginResult.a() using the same numbers as startLogin, and any other value binds nothing.
     */
    final LoginListener loginListener = new LoginListener() {

        @Override
        public void a(LoginResult loginResult) {
            LogUtil.log("登录成功：" + loginResult.toString());
            // Each branch reads a different getter of loginResult.b() for the id it sends, so the
            // cases are not interchangeable.
            switch (loginResult.a()) {
                case 1: //QQ
                    String qqOpenId = loginResult.b().a();
                    presenter.onBindQQ(qqOpenId); break;
                case 3: //微信
                    String wxOpenId = loginResult.b().c();
                    presenter.onBindWechat(wxOpenId); break;
                case 5: //微博
                    String sinaUid = loginResult.b().b();
                    presenter.onBindWeibo(sinaUid); break;
            }
        }




        // Failure and cancel only show a toast and log. No status changes, so the row stays
        // unbound.
        @Override
        public void a(Exception e) {
            //登录失败
            ToastUtil.getInstance().show("登录失败");
            Log.i("TAG","登录失败");
        }

        @Override
        public void a() {
            //登录取消
            ToastUtil.getInstance().show("登录取消");
            Log.i("TAG","登录取消");

        }
    };

    /**
     * Every status is stored before the labels are updated, so later taps act on the newest
     * values.
     */
    @Override
    public void showAccountSafe(AccountSafeEntity data) {
        qqStatus = data.getQq();
        weiboStatus = data.getWeibo();
        wechatStatus = data.getWechat();
        mobileStatus = data.getMobile();
        passwordStatus = data.getPassword();
        setBindStatus(mTvWXStatus,wechatStatus);
        setBindStatus(mTvSinaStatus,weiboStatus);
        setBindStatus(mTvQQStatus,qqStatus);
        // The phone label is rewritten only when the phone is bound and a stored user exists.
        // Otherwise it keeps its earlier text, so an unbound result does not clear a number shown
        // before.
        if (mobileStatus == STATUS_BOUND){
            UserEntity user = SPUtil.getUser();
            if (user != null){

                mTvTelStatus.setText(user.getMobile());
            }
        }
    }


    /**
     * Any status other than 1 shows no_bind; for example, 0 and 2 both read as unbound.
     */
    public void setBindStatus(TextView tvBind,int status){
        if (status == STATUS_BOUND){
            tvBind.setText(R.string.out_bind);
        }else {
            tvBind.setText(R.string.no_bind);
        }
    }

    /**
     * This runs when the stopped activity comes back to the front, for example after
     * BindPhoneActivity, ChangeBindPhoneActivity or ChangePwdActivity finish. That way onLoadSafe
     * is called again after changes made there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.onLoadSafe();
    }
}
