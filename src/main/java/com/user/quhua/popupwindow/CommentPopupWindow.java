/*
 * Collects a short text comment and passes it to a listener. initView builds the ViewHolder, and
 * setupListeners then wires the submit button. onSubmit trims and validates the text, hands it off
 * and clears the input before dismissing. The holder keeps a live character count shown against
 * 50.
 */
package com.user.quhua.popupwindow;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.user.quhua.R;
import com.user.quhua.base.BasePPW;
import com.user.quhua.util.ToastUtil;

public class CommentPopupWindow extends BasePPW {
    private OnCommentFinishListener listener;
    private ViewHolder holder;

    public CommentPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View contentView) {
        holder = new ViewHolder(contentView);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // holder is created in initView, so initView must have run before this or the call would
        // hit a null holder.
        holder.mBtnSubmit.setOnClickListener(this::onSubmit);
    }

    /**
     * With no listener the text is neither checked nor cleared, and the popup just closes. With a
     * listener, an entry of only spaces trims to empty, shows a toast and leaves the popup open.
     */
    private void onSubmit(View view) {
        if (listener != null) {
            String comment = holder.mEditComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                ToastUtil.getInstance().show(R.string.please_input_comment);
                return;
            }
            listener.comment(comment);
            // Clearing after the hand-off means the next opening starts empty, and the text
            // watcher resets the counter.
            holder.mEditComment.setText("");
        }
        dismiss();
    }

    public void setListener(OnCommentFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ppw_comment;
    }

    @Override
    protected int getContentId() {
        return R.id.bg;
    }

    public interface OnCommentFinishListener {
        void comment(String content);
    }

    static class ViewHolder {

        @BindView(R.id.textNum)
        TextView mTextNum;
        @BindView(R.id.btnSubmit)
        TextView mBtnSubmit;
        @BindView(R.id.editComment)
        EditText mEditComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            mEditComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts raw, untrimmed characters, so typing "a b" shows 3/50. The watcher
                    // only displays the figure and sets no limit itself.
                    mTextNum.setText(String.format("%s/50", mEditComment.getText().toString().length()));
                }
            });
        }
    }
}
