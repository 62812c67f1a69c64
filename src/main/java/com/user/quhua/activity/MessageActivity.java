/*
 * Shows messages in four tabs, each a MessageFragment created with its own type number, paged by a
 * ViewPager with a SmartTabLayout strip. During setup it also sends one updateLastReadMessage
 * request and ignores the reply. That request's observer is created with the activity's
 * CompositeDisposable, which onDestroy disposes.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.fragment.MessageFragment;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tab)
    SmartTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    BaseFragment[] fragments;
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }
    private CompositeDisposable disposables =new CompositeDisposable();

    @Override
    public int layoutId() {
        return R.layout.activity_message;
    }


    @Override
    public void onInitCircle() {
        super.onInitCircle();
        fragments = new BaseFragment[4];
        // The fragment order must match the title array below, so index 0 goes with 官方消息 and so
        // on. The type numbers are not in tab order: 4, 1, 2, 3.
        fragments[0] = MessageFragment.newInstance(4);//官方消息通知
        fragments[1] = MessageFragment.newInstance(1);//点赞消息通知
        fragments[2] = MessageFragment.newInstance(2);//评论消息通知
        fragments[3] = MessageFragment.newInstance(3);//关注消息通知

        FragPagerAdapter fragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"官方消息", "点赞", "评论", "关注"});

        mViewPager.setAdapter(fragPagerAdapter);
        // With four pages and a limit of 4, each tab stays alive once created, so switching tabs
        // does not recreate its fragment.
        mViewPager.setOffscreenPageLimit(4);
        mTab.setViewPager(mViewPager);


        Observer lastReadMsgIdResultObserver =
                ModelHelper.createObserver(disposables, new NetRequestListenerImp<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                    }

                },true);
        // This is sent once per onInitCircle. onSuccess is empty, so nothing on this screen
        // depends on the reply.
        Http.getInstance().updateLastReadMessage(lastReadMsgIdResultObserver);
    }

    public void onclickMessageBack(View view) {
        finish();
    }

    /**
     * Opens FollowedActivity rather than this screen.
     */
    public static void startFollowed(Context context) {
        context.startActivity(new Intent(context, FollowedActivity.class));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
