/*
 * Saves the list type, topic id, user id and search keyword into a Bundle under their own keys,
 * which differ from the argument keys, and restores them from the same keys. A missing key reads
 * back as 0 or null.
 */
package com.user.quhua.fragment;

import android.os.Bundle;

import com.google.gson.Gson;

public class CircleListFragmentAutoSaveState {
    static final Gson gson = new Gson();

    static void saveState(CircleListFragment obj, Bundle bundle) {
        bundle.putInt("mType", obj.listType);
        bundle.putInt("mTopicId", obj.topicId);
        bundle.putLong("mUserId", obj.userId);
        bundle.putString("mSearchValue", obj.searchValue);
    }

    static void restoreState(CircleListFragment obj, Bundle bundle) {
        obj.listType = bundle.getInt("mType");
        obj.topicId = bundle.getInt("mTopicId");
        obj.userId = bundle.getLong("mUserId");
        obj.searchValue = bundle.getString("mSearchValue");
    }
}
