/*
 * Copies Search2Activity's type into a Bundle under "mType" and back, so the chosen result list
 * survives recreation.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class Search2ActivityAutoSaveState {
    static final Gson GSON = new Gson();

    static void saveState(Search2Activity target, Bundle state) {
        state.putInt("mType", target.type);
    }

    static void restoreState(Search2Activity target, Bundle state) {
        target.type = state.getInt("mType");
    }
}
