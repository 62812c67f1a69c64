package com.user.quhua.view_holder;

import com.user.quhua.activity.MainActivity;
import com.user.quhua.base.App;

/**
 * Holds whether the user has review results not yet looked at. A reply with code 203 says there
 * are some: the mark on the "mine" tab of MainActivity is switched on; signing out clears it.
 */
public class CheckDetailViewHolder {

    public static final CheckDetailViewHolder instance = new CheckDetailViewHolder();

    public void refresh() {
        MainActivity.sendUnreadCheck(App.getAppContext(), true);
    }

    public void reset() {
        MainActivity.sendUnreadCheck(App.getAppContext(), false);
    }
}
