package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class MainActivityAutoSaveState {

    static final Gson gson = new Gson();

    static void saveState(MainActivity target, Bundle state) {
        state.putBoolean("mineUnreadCheck", target.mineUnreadCheck);
        state.putBoolean("mineUnreadMsg", target.mineUnreadMsg);
    }

    static void restoreState(MainActivity target, Bundle state) {
        target.mineUnreadCheck = state.getBoolean("mineUnreadCheck");
        target.mineUnreadMsg = state.getBoolean("mineUnreadMsg");
    }

}
