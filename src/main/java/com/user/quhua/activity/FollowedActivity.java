package com.user.quhua.activity;

import android.os.Bundle;
import android.view.View;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.fragment.FollowedFragment;

/**
 * "My follows": the works the user follows, shown by FollowedFragment. Opened through
 * MessageActivity.startFollowed.
 */
public class FollowedActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_followed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FollowedFragment())
                    .commit();
        }
    }

    public void onClickFollowedBack(View view) {
        finish();
    }
}
