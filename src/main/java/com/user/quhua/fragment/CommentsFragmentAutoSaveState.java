/*
 * Copies the comments fragment's three int fields into a Bundle and reads them back under the same
 * keys, so the keys in both methods must stay identical.
 */
package com.user.quhua.fragment;

import android.os.Bundle;

import com.google.gson.Gson;

public class CommentsFragmentAutoSaveState {
    static final Gson gson = new Gson();
    static void saveState(CommentsFragment target, Bundle state) {
        state.putInt("mType", target.mType);
        state.putInt("mChapterId", target.mChapterId);
        state.putInt("mWorkId", target.mWorkId);
    }
    static void restoreState(CommentsFragment target, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without these entries resets the
        // fields to 0.
        target.mType = savedInstanceState.getInt("mType");
        target.mChapterId = savedInstanceState.getInt("mChapterId");
        target.mWorkId = savedInstanceState.getInt("mWorkId");
    }
}
