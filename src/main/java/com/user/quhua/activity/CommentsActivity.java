/*
 * Shows a chapter's comments on two swipeable tabs and lets the user post a new one. The work and
 * chapter ids come from the launch intent and survive recreation through the save-state helper.
 * onInitCircle builds two CommentsFragment pages from them, which differ only in their first
 * argument, and wires them to the tab strip. Sending posts the trimmed text through Http and
 * clears the field at once. A 200 reply refreshes both pages, while a failed reply or a network
 * error shows a message and puts the text back.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.fragment.CommentsFragment;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.util.SoftKeyUtil;
import com.user.quhua.util.ToastUtil;

import io.github.prototypez.savestate.core.annotation.AutoRestore;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 评论界面
 */
public class CommentsActivity extends BaseActivity
{
    @BindView(R.id.tab)
    SmartTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.editComment)
    EditText mEditComment;


    /**
     * Both ids are written and read by CommentsActivityAutoSaveState, which the save and restore
     * overrides below call.
     */
    @AutoRestore
    int chapterId;
    @AutoRestore
    int workId;
    private BaseFragment[] fragments;

    /**
     * Note the argument order: workId comes before chapterId, the same order newInstance takes
     * below.
     */
    public static void start(Context context, int workId, int chapterId)
    {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent)
    {
        // A missing extra gives 0 for that id.
        workId = intent.getIntExtra("work_id", 0);
        chapterId = intent.getIntExtra("chapter_id", 0);
    }

    @Override
    public void onInitCircle()
    {
        super.onInitCircle();

        // The array order decides the tabs: index 0 takes the first title and index 1 the second.
        // The refreshes below cast both entries to CommentsFragment.
        fragments = new BaseFragment[2];
        fragments[0] = CommentsFragment.newInstance(1, workId, chapterId);
        fragments[1] = CommentsFragment.newInstance(2, workId, chapterId);

        final FragPagerAdapter adapter = new FragPagerAdapter(
                getSupportFragmentManager(),
                fragments, new String[] { "最新评论", "最热评论" });
        mViewPager.setAdapter(adapter);
        mTab.setViewPager(mViewPager);

    }

    @OnClick({R.id.btnBack, R.id.btnSendComment})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnSendComment:
                sendComment();
                break;

            default:
                break;
        }
    }

    private void sendComment()
    {
        // Input of only whitespace trims to empty, so it is rejected with a toast and nothing is
        // sent.
        String content = mEditComment.getText().toString().trim();
        if (TextUtils.isEmpty(content))
        {
            ToastUtil.getInstance().show(R.string.please_input_comment);
            return;
        }

        Http.getInstance().addComment(workId, chapterId, content, new Observer<Result>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(Result result)
            {
                // Both pages reload only once the server has accepted the comment.
                if (result.getCode() == 200) onCommentSuccess(result);
                else onCommentFailed(result.getMsg());
            }

            @Override
            public void onError(Throwable e)
            {
                // Transport failures get a fixed message instead of the server's text.
                onCommentFailed("网络连接失败，请检查网络");
            }

            // The typed comment is put back, so it can be sent again.
            private void onCommentFailed(String msg)
            {
                ToastUtil.getInstance().show(msg);
                mEditComment.setText(content);
            }

            public void onCommentSuccess(Result result)
            {
                ToastUtil.getInstance().show(R.string.comment_success);

                ((CommentsFragment)fragments[0]).onRefresh();
                ((CommentsFragment)fragments[1]).onRefresh();
            }

            @Override
            public void onComplete()
            {

            }
        });

        // The field is cleared and the keyboard hidden as soon as the request is issued, before
        // any reply arrives; a failed request puts the comment back.
        mEditComment.setText("");
        SoftKeyUtil.hideSoftKeyboard(this);
    }

    /**
     * Reloads both pages the same way a successful send does. It needs onInitCircle to have filled
     * fragments first, or it fails on null.
     */
    public void refreshFragments()
    {
        ((CommentsFragment)fragments[0]).onRefresh();
        ((CommentsFragment)fragments[1]).onRefresh();
    }

    @Override
    public int layoutId()
    {
        return R.layout.activity_comments;
    }

    private static boolean autoRestoreEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // State is restored only when the flag is on and a saved bundle exists. It is restored
        // before super.onCreate, so the ids are already set when the base class's onCreate runs.
        if (autoRestoreEnabled && savedInstanceState != null)
            CommentsActivityAutoSaveState.restoreState(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        CommentsActivityAutoSaveState.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }
}
