/*
 * Writes WalletActivity's closePage flag into the saved-state Bundle under "fullClosePage" and
 * reads it back, getting false when the key is absent.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class WalletActivityAutoSaveState {

    static final Gson gson = new Gson();

    static void saveState(WalletActivity target, Bundle state) {
        state.putBoolean("fullClosePage", target.closePage);
    }

    static void restoreState(WalletActivity target, Bundle state) {
        target.closePage = state.getBoolean("fullClosePage");
    }
}
