package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.ImproveUserInfoContract;
import com.user.quhua.presenter.ImproveUserInfoPresenter;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        mImgHead.setOnClickListener(this::pickAvatar);
        findViewById(R.id.btnSave).setOnClickListener(this::onSaveClick);
        findViewById(R.id.btnSkip).setOnClickListener(v -> finish());
    }

    private void pickAvatar(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            ToastUtil.getInstance().show("图片读取失败");
            return;
        }
        // The picked picture shows at once; the upload stores it on the account.
        PicLoad.loadAvatar(this, file.getAbsolutePath(), mImgHead);
        presenter.onAvatarPicked(file);
    }

    private File copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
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
    public void showAvatar(String data) {
        ToastUtil.getInstance().show(data);
    }

    @Override
    public void showSaveSuccess() {
        ToastUtil.getInstance().show("保存成功");
        finish();
    }
}
