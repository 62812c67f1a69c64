/*
 * Copies userId and followed into a Bundle under fixed keys and reads them back. restoreState must
 * use the keys saveState wrote, and a missing key reads as 0 or false.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class UserHomeActivityAutoSaveState {
    static final Gson gson = new Gson();

    static void saveState(final UserHomeActivity activity, Bundle outState) {
        outState.putLong("mUserId", activity.userId);
        outState.putBoolean("isFollow", activity.followed);
    }

    static void restoreState(final UserHomeActivity activity, Bundle savedInstanceState) {
        activity.userId = savedInstanceState.getLong("mUserId");
        activity.followed = savedInstanceState.getBoolean("isFollow");
    }
}
