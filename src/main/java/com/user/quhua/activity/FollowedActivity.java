package com.user.quhua.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.base.FollowedTopicFragment;
import com.user.quhua.fragment.FollowedFragment;

/**
 * "My follows": the works the user follows (FollowedFragment) and the topics the user follows
 * (FollowedTopicFragment), one tab each. Opened through MessageActivity.startFollowed.
 */
public class FollowedActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_followed;
    }

    /**
     * Each page loads the first time the pager shows it.
     */
    @Override
    public void onInitCircle() {
        super.onInitCircle();
        ViewPager viewPager = findViewById(R.id.viewPager);
        Fragment[] fragments = {new FollowedFragment(), new FollowedTopicFragment()};
        viewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"漫画", "话题"}));
        ((SmartTabLayout) findViewById(R.id.tab)).setViewPager(viewPager);
    }

    public void onClickFollowedBack(View view) {
        finish();
    }
}
