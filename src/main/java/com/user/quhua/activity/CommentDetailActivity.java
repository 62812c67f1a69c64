/*
 * Fills the list through the shared refresh-list base class. createAdapter, getRecyclerView and
 * getRefreshLayout supply the list parts, and onRefresh reloads from the first page. The comment
 * id and reply count come from the intent, and getCommentId exposes the id through the view
 * contract. Likes and new replies go through the presenter, which answers with showReplyLiked and
 * showReplySent. A like request carries the row position so its answer can find the row again.
 */
package com.user.quhua.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.adapter.CommentDetailAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseRefreshActivity;
import com.user.quhua.contract.CommentDetailContract;
import com.user.quhua.model.entity.CommentDetailEntity;
import com.user.quhua.presenter.CommentDetailPresenter;
import com.user.quhua.util.ToastUtil;

/**
 * 【评论详情】
 * All replies under one post comment, paged. A reply can be liked, and tapping a reply answers
 * its author.
 */
public class CommentDetailActivity extends BaseRefreshActivity<CommentDetailEntity, CommentDetailAdapter, CommentDetailPresenter>
        implements CommentDetailContract.View {

    /**
     * These four are used in onInitCircle, onListenerCircle and the list getters but are not
     * assigned in this class, so they must be bound before those run.
     */
    ImageView btnClose;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvNum;

    private String commentId;
    /**
     * Kept as text and only displayed.
     */
    private String replyNum;
    /**
     * Holds the latest reply box only, so showReplySent closes just that one.
     */
    private Dialog replyDialog;

    /**
     * The extra keys must match the ones read in onIntentHandle.
     */
    public static void start(Context context, String commentId, String replyNum) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("reply_num", replyNum);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        super.onIntentHandle(intent);
        commentId = intent.getStringExtra("comment_id");
        replyNum = intent.getStringExtra("reply_num");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // A reply count of "12" shows "共12条回复", and a missing count shows "共0条回复".
        tvNum.setText(String.format("共%s条回复", replyNum == null ? "0" : replyNum));
        // Starts the first load once the header is filled.
        onRefresh();
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        btnClose.setOnClickListener(v -> finish());
        adapter.setOnItemClickListener(this::onReplyClick);
        adapter.setOnItemChildClickListener(this::onReplyChildClick);
    }

    @Override
    protected CommentDetailAdapter createAdapter() {
        return new CommentDetailAdapter();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Sets a new layout manager every time it is called.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow);
        return swipeRefreshLayout;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }

    private void onReplyChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        CommentDetailEntity reply = adapter.getData().get(position);
        // The child view's id picks the action, and unknown ids do nothing.
        switch (view.getId()) {
            case R.id.imgGood:
                if (!App.hasUser()) {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
                // The current like state goes with the request: 1 takes the like back, anything
                // else likes.
                presenter.onLikeReply(String.valueOf(reply.getId()), reply.getLikeStatus(), position);
                break;
            case R.id.roundImage:
                // The uid is stored as text, so Long.parseLong throws NumberFormatException if it
                // is not numeric.
                UserHomeActivity.start(this, Long.parseLong(reply.getUid()));
                break;
            case R.id.tvRemind:
                // Tapping the reply label behaves like tapping the row.
                onReplyClick(quickAdapter, view, position);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the reply box for the tapped reply. Your own replies get no box.
     */
    private void onReplyClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (!App.hasUser()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        CommentDetailEntity reply = adapter.getData().get(position);
        // The comparison is done on strings, so the stored uid must equal the signed-in id's plain
        // decimal form to count as your own.
        if (reply.getUid().equals(String.valueOf(App.getInstance().getSignedInUserId()))) {
            return;
        }
        // A new dialog is built on every tap, and the release button captures this row's reply.
        replyDialog = new Dialog(this);
        replyDialog.setContentView(R.layout.dialog_secondcomment);
        EditText editText = replyDialog.findViewById(R.id.etSecondComment);
        editText.setHint("回复 " + reply.getUsername());
        Button btRelease = replyDialog.findViewById(R.id.btRelease);
        Button btCancel = replyDialog.findViewById(R.id.btCancel);
        btRelease.setOnClickListener(v -> submitReply(editText, reply));
        btCancel.setOnClickListener(v -> replyDialog.dismiss());
        replyDialog.show();
    }

    /**
     * The answer goes to the reply's author under the parent comment; the reply itself is sent as
     * the child id.
     */
    private void submitReply(EditText editText, CommentDetailEntity reply) {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().show("请输入回复内容");
            return;
        }
        // Both ids are parsed with Integer.parseInt and throw on non-numeric text. For example,
        // uid "7", comment "30" and reply id 55 send (7, 30, content, "55").
        presenter.onReplySubmit(Integer.parseInt(reply.getUid()), Integer.parseInt(commentId), content, String.valueOf(reply.getId()));
    }

    /**
     * Answer to onLikeReply: the row at position takes the other like state and its count moves
     * by one.
     */
    @Override
    public void showReplyLiked(String replyId, int likeStatus, int position) {
        // The list may have been refreshed since the request was sent, so the answer applies only
        // when the position is still in range and still holds the same reply id; otherwise it is
        // dropped.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        CommentDetailEntity reply = adapter.getData().get(position);
        if (!String.valueOf(reply.getId()).equals(replyId)) {
            return;
        }
        // likeStatus is the state sent with the request. Status 1 with 5 likes becomes 0 with 4,
        // and status 0 with 5 likes becomes 1 with 6.
        if (likeStatus == 1) {
            reply.setLikeStatus(0);
            reply.setLikenum(reply.getLikenum() - 1);
        } else {
            reply.setLikeStatus(1);
            reply.setLikenum(reply.getLikenum() + 1);
        }
        // Redraws every row, not only the changed position.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called once a reply is accepted: the box closes and the list reloads with the new reply.
     */
    @Override
    public void showReplySent() {
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
        // The box stays open until the server accepts the reply; the reload then shows the new
        // reply from the first page.
        onRefresh();
    }
}
