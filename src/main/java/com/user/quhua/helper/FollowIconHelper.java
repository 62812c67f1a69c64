package com.user.quhua.helper;

import android.widget.TextView;

import com.user.quhua.R;

/**
 * The follow button of a row: "已关注" once followed; otherwise "关注" after a plus icon, or
 * "+关注" where there is no icon.
 */
public class FollowIconHelper {

    public static void setFollowState(TextView button, boolean followed, boolean withIcon) {
        if (followed) {
            button.setText("已关注");
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (withIcon) {
            button.setText("关注");
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_normal, 0, 0, 0);
        } else {
            button.setText("+关注");
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
