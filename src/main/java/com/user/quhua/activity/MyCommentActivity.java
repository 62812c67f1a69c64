/*
 * Shows two tabs of CommentFragment, created with types 11 and 12, in a ViewPager whose tab strip
 * is a SmartTabLayout.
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
import com.user.quhua.fragment.CommentFragment;

public class MyCommentActivity extends BaseActivity {

    @BindView(R.id.tab)
    SmartTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    BaseFragment[] fragments;

    public static void start(Context context) {
        // A null context is ignored instead of throwing.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MyCommentActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        fragments = new BaseFragment[2];
        // The fragment order must match the titles array, so 11 goes with 漫画 and 12 with 话题.
        fragments[0] = CommentFragment.newInstance(11);//漫画评论
        fragments[1] = CommentFragment.newInstance(12);//话题评论

        FragPagerAdapter fragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"漫画", "话题"});

        mViewPager.setAdapter(fragPagerAdapter);
        // No offscreen limit is set, so the ViewPager's default applies. With only two pages, the
        // two are always next to each other and both stay loaded.
        mTab.setViewPager(mViewPager);
    }

    public void onClickMyCommentBack(View view) {
        finish();
    }
}
