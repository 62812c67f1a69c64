/*
 * Edits one profile field (nickname, summary or sex), chosen by the integer mode passed in the
 * launch intent. onInitCircle fills the summary field from the App's cached summary and shows the
 * matching editor. onListenerCircle attaches length guards to both text fields and a listener to
 * the sex picker. A text limit is kept by reverting any edit that goes past it. Saving hands the
 * trimmed text to the presenter, which reads the mode back through getMode and can report through
 * showError or close through finishPage. Sex needs no save step, because each pick goes to the
 * presenter at once.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.EditNicknameSexSummeryContract;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.presenter.EditNicknameSexSummeryPresenter;
import com.user.quhua.util.SPUtil;

import java.text.MessageFormat;

/**
 * 用户信息编辑：昵称、性别、简介
 */
public class EditNicknameSexSummeryActivity extends BaseActivity<EditNicknameSexSummeryPresenter>
        implements EditNicknameSexSummeryContract.View {
    /**
     * These values must match what start callers pass as type. Any other value, including the
     * default 0, shows no editor.
     */
    public static final int nicknameMode = 6;
    public static final int summeryMode = 8;
    public static final int sexMode = 7;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etNickName)
    EditText mEtNickName;
    @BindView(R.id.etSummery)
    EditText mEtSummery;
    @BindView(R.id.tvEditNum)
    TextView mTvEditNum;
    @BindView(R.id.sexGroup)
    RadioGroup mSexGroup;
    @BindView(R.id.btnEditSave)
    TextView mBtnEditSave;
    @BindView(R.id.tvErrMessage)
    TextView mTvErrMessage;

    /**
     * Character limits for the two fields, enforced by the watchers below and shown in the
     * counter.
     */
    private static final int maxSummeryLength = 22;
    private static final int maxNicknameLength = 9;
    private int mode;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, EditNicknameSexSummeryActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        mode = intent.getIntExtra("type", 0);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();

        // The summary is prefilled in every mode, with a hint shown only when the cached summary
        // is empty.
        if (TextUtils.isEmpty(App.getInstance().getSummery())) {
            mEtSummery.setHint("尽情地介绍自己吧");
        } else {
            mEtSummery.setText(App.getInstance().getSummery());
        }

        switch (mode) {
            case nicknameMode:
                showNicknameEditor();
                break;
            case summeryMode:
                showSummaryEditor();
                break;
            case sexMode:
                showSexEditor();
                break;
        }
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();

        mSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The man button maps to 1, and any other checked id maps to 2.
                presenter.onSexSelected(checkedId == R.id.rbMan ? 1 : 2);
            }
        });
        mEtSummery.addTextChangedListener(new TextWatcher() {
            // This holds the last text that was within the limit, from the summary already there on.
            // It is restored when an edit pushes the length past the limit.
            private String lastSummery = mEtSummery.getText().toString();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Setting the old text calls this method again with a length within the limit,
                // which takes the else branch and stops. For example, a 20-character summary plus
                // a 5-character paste gives 25 > 22, so the 20 characters come back and the
                // counter shows (20/22).
                if (length > maxSummeryLength) {
                    mEtSummery.setText(lastSummery);
                    showTextCount(lastSummery.length(), maxSummeryLength);
                } else {
                    showTextCount(length, maxSummeryLength);
                    lastSummery = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtNickName.addTextChangedListener(new TextWatcher() {
            // Starts from whatever the field holds when the listener is attached.
            private String lastNickname = mEtNickName.getText().toString();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // The same rule with a limit of 9: a nickname typed past 9 characters snaps back
                // to its last value of 9 or fewer characters.
                if (length > maxNicknameLength) {
                    mEtNickName.setText(lastNickname);
                    showTextCount(lastNickname.length(), maxNicknameLength);
                } else {
                    showTextCount(length, maxNicknameLength);
                    lastNickname = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onClickEditUserInfoBack(View view) {
        finish();
    }

    /**
     * In summary mode, the App's cached summary is set right after the presenter call, whatever
     * that call leads to. Sex mode does nothing here, since its save button is hidden.
     */
    public void onClickEditUserInfoSave(View view) {
        switch (mode) {
            case EditNicknameSexSummeryActivity.summeryMode:
                presenter.onSummaryChanged(mEtSummery.getText().toString().trim());
                App.getInstance().setSummery(mEtSummery.getText().toString().trim());
                break;
            case EditNicknameSexSummeryActivity.nicknameMode:
                presenter.onNicknameChanged(mEtNickName.getText().toString().trim());
                break;
            case EditNicknameSexSummeryActivity.sexMode:
                break;
        }
    }

    @Override
    public void showNicknameEditor() {
        mTvTitle.setText(R.string.modify_nickname);
        mEtNickName.setVisibility(View.VISIBLE);
        mTvEditNum.setVisibility(View.VISIBLE);
        mEtSummery.setVisibility(View.GONE);
        mSexGroup.setVisibility(View.GONE);
        mBtnEditSave.setVisibility(View.VISIBLE);
        // The counter starts at 0, not at the field's length, because the nickname field is not
        // prefilled here.
        showTextCount(0, maxNicknameLength);
        mTvErrMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSexEditor() {
        mTvTitle.setText(R.string.modify_sex);
        mEtNickName.setVisibility(View.GONE);
        mTvEditNum.setVisibility(View.GONE);
        mEtSummery.setVisibility(View.GONE);
        mSexGroup.setVisibility(View.VISIBLE);
        mBtnEditSave.setVisibility(View.GONE);
        mTvErrMessage.setVisibility(View.GONE);

        UserEntity user = SPUtil.getUser();
        // With no stored user, no button is checked. A stored sex of 1 checks man, and any other
        // value checks woman.
        if (user == null) {
            return;
        }

        if (user.getSex() == 1) {
            mSexGroup.check(R.id.rbMan);
        } else {
            mSexGroup.check(R.id.rbWoman);
        }
    }

    /**
     * This shows the summary field, its counter starting at the length of the summary already
     * there (of 22), the save button and the error line.
     */
    @Override
    public void showSummaryEditor() {
        mTvTitle.setText(R.string.modify_summery);
        mEtNickName.setVisibility(View.GONE);
        mTvEditNum.setVisibility(View.VISIBLE);
        mEtSummery.setVisibility(View.VISIBLE);
        mSexGroup.setVisibility(View.GONE);
        mBtnEditSave.setVisibility(View.VISIBLE);
        showTextCount(mEtSummery.length(), maxSummeryLength);
        mTvErrMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTextCount(int current, int total) {
        // For example, 5 of 22 shows as (5/22).
        mTvEditNum.setText(MessageFormat.format("({0}/{1})", current, total));
    }

    @Override
    public void showError(String errMsg) {
        // Sets the error line, which is hidden in sex mode.
        mTvErrMessage.setText(errMsg);
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Lets the presenter tell which field a save is for.
     */
    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_edit_nickname_sex_summery;
    }
}
