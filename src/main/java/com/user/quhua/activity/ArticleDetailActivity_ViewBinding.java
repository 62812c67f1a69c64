/*
 * Binds ArticleDetailActivity's views and its send-comment and report buttons, and undoes that in
 * unbind. The two-argument constructor looks up each view under source and assigns the activity's
 * fields; the one-argument form uses the window's decor view as source. unbind clears those fields
 * and the button listeners, and works only once.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    private ArticleDetailActivity activity;
    /**
     * Kept so unbind can remove the listeners set on these buttons.
     */
    private View sendCommentButton;     //发送评论
    private View reportButton;          //举报

    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        activity = target;
        View view;
        // A missing view makes the lookup throw, naming the field or method in the message.
        target.topTitleView = Utils.findRequiredView(source, R.id.topTitleView, "field 'topTitleView'");
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.mEditComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'mEditComment'", EditText.class);
        target.layoutEditComment = Utils.findRequiredView(source, R.id.layoutEditComment, "field 'layoutEditComment'");

        //发送评论
        view = Utils.findRequiredView(source, R.id.btnSendComment, "method 'onClick'");
        sendCommentButton = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not send the
        // comment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        //举报按钮
        view = Utils.findRequiredView(source, R.id.btnReport, "method 'onClickReport'");
        reportButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReport(v);
            }
        });
    }

    @Override
    public void unbind() {
        ArticleDetailActivity target = activity;
        // A second unbind throws, because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.topTitleView = null;
        target.refresh = null;
        target.recycler = null;
        target.mEditComment = null;
        target.layoutEditComment = null;

        // Clearing the listeners stops the buttons from calling into the activity after unbind.
        sendCommentButton.setOnClickListener(null);
        sendCommentButton = null;

        reportButton.setOnClickListener(null);
        reportButton = null;
    }
}
