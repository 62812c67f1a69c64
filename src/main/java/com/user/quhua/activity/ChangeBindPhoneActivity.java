/*
 * Shows the phone number stored on the cached user and opens BindPhoneActivity when the change
 * button is tapped. After a successful bind, BindPhoneActivity closes this screen by its simple
 * class name.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.util.SPUtil;

public class ChangeBindPhoneActivity extends BaseActivity {

    @BindView(R.id.tvTel)
    TextView mTvTel;

    public static void start(Context context) {
        context.startActivity(new Intent(context,ChangeBindPhoneActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        UserEntity userEntity = SPUtil.getUser();
        // With no cached user, the phone text is left as the layout sets it.
        if(userEntity != null) {
            mTvTel.setText(userEntity.getMobile());
        }
    }

    /**
     * Takes a View so it fits the signature of a click handler; it just closes the screen.
     */
    public void onClickChangePhoneBack(View view) {
        finish();
    }

    @OnClick(R.id.btnChangePhoneTel)
    public void onViewClicked() {
        BindPhoneActivity.start(this);
    }

}
