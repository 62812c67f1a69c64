/*
 * Collects a written request to close the account and asks for confirmation before accepting it.
 * Submit rejects text that is empty after trimming, then opens a dialog. Only the confirm button
 * leads on, showing a submitted notice and closing the screen; cancel just dismisses the dialog.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

public class DeleteAccountActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText mEtContent;

    private CompositeDisposable disposables;

    public void onClickFeedbackBack(View view) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DeleteAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();

        disposables = new CompositeDisposable();
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // Text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            ToastUtil.getInstance().show(R.string.please_input_content);
            return;
        }

        // Confirm calls submitDeletion, while cancel has a null listener, so it only dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("注意")
                .setMessage("您正在进行注销账号操作！\n是否确定注销？")
                .setPositiveButton("确定", (dialog, which) -> submitDeletion(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The dialog and button index are ignored, and the typed text is not read here. The activity
     * finishes right after the toast.
     */
    private void submitDeletion(DialogInterface dialog, int which) {
        ToastUtil.getInstance().show("已提交！我们将在2-5个工作日审核");
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_delete_account;
    }
}
