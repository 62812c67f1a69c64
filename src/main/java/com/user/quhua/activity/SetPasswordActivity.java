/*
 * Password-entry screen that hands the typed password to its presenter. onIntentHandle reads a
 * phone number and token from the launching intent. After layout, the finish button is kept above
 * the soft keyboard. The eye checkbox switches the field between hidden and visible text. Pressing
 * finish trims the text and calls presenter.setPassword. The presenter answers through showError,
 * which shows a toast, or through onPasswordSet, which shows a toast and closes the screen.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.SetPasswordContract;
import com.user.quhua.presenter.SetPasswordPresenter;
import com.user.quhua.util.SoftKeyUtil;
import com.user.quhua.util.ToastUtil;

public class SetPasswordActivity extends BaseActivity<SetPasswordPresenter>
  implements SetPasswordContract.View {

    /**
     * This launcher adds no "tel" or "token" extra, so both fields end up null when the screen is
     * started this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Filled from the "tel" and "token" intent extras in onIntentHandle.
     */
    private String phone;
    private String token;

    @BindView(R.id.etPassword)
    EditText mEtPassword;

    @BindView(R.id.btFinish)
    ImageView btFinish;

    @BindView(R.id.layoutSetPassword)
    RelativeLayout layoutSetPassword;

    @Override
    public void onIntentHandle(Intent intent) {
        phone = intent.getStringExtra("tel");
        token = intent.getStringExtra("token");
    }

    @Override
    public int layoutId() {
        return R.layout.acitivity_set_password;
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        // Posting the call defers it until after the view is attached and laid out, so the
        // layout's sizes are known when it runs.
        btFinish.post(() -> keepFinishAboveKeyboard());
    }

    private void keepFinishAboveKeyboard() {
        SoftKeyUtil.keepAboveKeyboard(layoutSetPassword, btFinish, 0);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void onPasswordSet() {
        ToastUtil.getInstance().show(R.string.login_success);
        finish();
    }


    @OnCheckedChanged(R.id.cbEye)
    public void onEyeCheckedChanged(CheckBox buttonView, boolean isChecked) {
        // TYPE_CLASS_TEXT is combined with each variation. The visible variation shows the
        // characters, and the password variation masks them.
        if(isChecked) {
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick({R.id.btnBlack, R.id.btFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBlack:
                finish();
                break;
            case R.id.btFinish:
                // trim drops outer spaces, so " abc " is sent as "abc". No empty or length check
                // happens here.
                String password = mEtPassword.getText().toString().trim();
                presenter.setPassword(password);
                break;
        }
    }
}
