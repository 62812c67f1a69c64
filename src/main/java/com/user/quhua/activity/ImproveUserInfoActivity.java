package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.ImproveUserInfoContract;
import com.user.quhua.helper.PickPictureHelper;
import com.user.quhua.presenter.ImproveUserInfoPresenter;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ToastUtil;

import java.io.File;

/**
 * 【完善资料】
 * Shown right after registering (and after a first third-party login): the new user picks an
 * avatar, a nickname and a sex. Skipping closes the page and keeps the defaults.
 */
public class ImproveUserInfoActivity extends BaseActivity<ImproveUserInfoPresenter> implements ImproveUserInfoContract.View {

    private static final int REQUEST_AVATAR = 1;

    private ImageView mImgHead;
    private EditText mEtNickname;
    private RadioGroup mRgSex;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImproveUserInfoActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_improve_user_info;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mImgHead = findViewById(R.id.imgHead);
        mEtNickname = findViewById(R.id.etNickname);
        mRgSex = findViewById(R.id.rgSex);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        mImgHead.setOnClickListener(v -> PickPictureHelper.pick(this, REQUEST_AVATAR));
        findViewById(R.id.btnSave).setOnClickListener(this::onSaveClick);
        findViewById(R.id.btnSkip).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK) {
            return;
        }
        File file = PickPictureHelper.picked(data);
        if (file == null) {
            return;
        }
        // The picked picture shows at once; the upload stores it on the account.
        PicLoad.loadAvatar(this, file.getAbsolutePath(), mImgHead);
        presenter.onAvatarPicked(file);
    }

    /**
     * Sex is sent as 1 for rbMan and 2 for rbWoman, as in the sex editor; nothing checked sends 0.
     */
    private void onSaveClick(View view) {
        String nickname = mEtNickname.getText().toString().trim();
        int checked = mRgSex.getCheckedRadioButtonId();
        int sex = checked == R.id.rbMan ? 1 : (checked == R.id.rbWoman ? 2 : 0);
        presenter.onSaveUserInfo(nickname, sex);
    }

    /**
     * The presenter reports save failures through this method.
     */
    @Override
    public void showError(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void showSaveSuccess() {
        ToastUtil.getInstance().show("保存成功");
        finish();
    }
}
