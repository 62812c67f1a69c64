/*
 * Avatar and cover picks go to the gallery under request codes 1 and 2. They come back through
 * onActivityResult, which hands the picked file to the presenter. Nickname, sex and summary open
 * the editor screen in the matching mode. onResume asks the presenter to load the user each time
 * the page comes to the front, and the presenter answers through showUserInfo; upload failures
 * come back through showUploadError.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.EditUserInfoContract;
import com.user.quhua.helper.PickPictureHelper;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.presenter.EditUserInfoPresenter;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ToastUtil;

import java.io.File;

/**
 * 【编辑资料】
 * The signed-in user's profile: avatar and cover picture (picked from the gallery and uploaded),
 * nickname, sex and summary (each edited in EditNicknameSexSummeryActivity), account security
 * and account deletion. Opened from the user's own home page and the Me tab's avatar.
 */
public class EditUserInfoActivity extends BaseActivity<EditUserInfoPresenter> implements EditUserInfoContract.View {

    /**
     * onActivityResult tells the two picks apart by these codes, so they must differ.
     */
    private static final int REQUEST_AVATAR = 1;
    private static final int REQUEST_COVER = 2;

    private ImageView mImgHead;
    private TextView mTvNickname;
    private TextView mTvSex;
    private TextView mTvSummary;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserInfoActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mImgHead = findViewById(R.id.imgHead);
        mTvNickname = findViewById(R.id.tvNickname);
        mTvSex = findViewById(R.id.tvSex);
        mTvSummary = findViewById(R.id.tvSummary);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.layoutAvatar).setOnClickListener(v -> PickPictureHelper.pick(this, REQUEST_AVATAR));
        findViewById(R.id.layoutCover).setOnClickListener(v -> PickPictureHelper.pick(this, REQUEST_COVER));
        findViewById(R.id.layoutNickname).setOnClickListener(v ->
                EditNicknameSexSummeryActivity.start(this, EditNicknameSexSummeryActivity.nicknameMode));
        findViewById(R.id.layoutSex).setOnClickListener(v ->
                EditNicknameSexSummeryActivity.start(this, EditNicknameSexSummeryActivity.sexMode));
        findViewById(R.id.layoutSummary).setOnClickListener(v ->
                EditNicknameSexSummeryActivity.start(this, EditNicknameSexSummeryActivity.summeryMode));
        findViewById(R.id.layoutSafe).setOnClickListener(v -> ManagerSafeActivity.start(this));
        findViewById(R.id.layoutDeleteAccount).setOnClickListener(v -> DeleteAccountActivity.start(this));
    }

    /**
     * The cached user is shown again on every return, so edits made in the editor screens appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without calling the presenter.
        if (resultCode != RESULT_OK) {
            return;
        }
        // PickPictureHelper.picked turns the result intent into a file, and null means nothing
        // usable was picked.
        File file = PickPictureHelper.picked(data);
        if (file == null) {
            return;
        }
        // Any other request code is ignored after the file lookup.
        if (requestCode == REQUEST_AVATAR) {
            presenter.onAvatarSelected(file);
        } else if (requestCode == REQUEST_COVER) {
            presenter.onCoverSelected(file);
        }
    }

    @Override
    public void showUserInfo(UserEntity entity) {
        if (entity == null) {
            return;
        }
        PicLoad.loadAvatar(this, entity.getThumb(), mImgHead);
        mTvNickname.setText(entity.getNickname());
        // Sex 1 shows 男, 2 shows 女, and any other value leaves the field blank.
        mTvSex.setText(entity.getSex() == 1 ? "男" : (entity.getSex() == 2 ? "女" : ""));
        // The summary is read from App rather than from the entity. TextUtils.isEmpty treats null
        // and "" alike, and both show the user_sign placeholder.
        String summary = App.getInstance().getSummery();
        mTvSummary.setText(TextUtils.isEmpty(summary) ? getString(R.string.user_sign) : summary);
    }

    /**
     * The presenter hands upload failures over here as text.
     */
    @Override
    public void showUploadError(String msg) {
        // Only upload failures reach this toast, and the avatar and cover keep their last shown
        // picture.
        ToastUtil.getInstance().show(msg);
    }
}
