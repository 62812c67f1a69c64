/*
 * Stores type as a Gson JSON string under "mType" so the enum fits in putString, and uid as a
 * long. restoreState parses that string back through the TypeToken, and a missing uid reads as 0.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.user.quhua.contract.UserListContract;

public class UserListActivityAutoSaveState {
    static final Gson gson = new Gson();

    static void saveState(final UserListActivity activity, Bundle outState) {
        outState.putString("mType", gson.toJson(activity.type));
        outState.putLong("mUid", activity.uid);
    }

    static void restoreState(final UserListActivity activity, Bundle savedInstanceState) {
        activity.type = gson.fromJson(savedInstanceState.getString("mType"), new TypeToken<UserListContract.Type>(){}.getType());
        activity.uid = savedInstanceState.getLong("mUid");
    }
}
