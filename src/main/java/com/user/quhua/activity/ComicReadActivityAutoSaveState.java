/*
 * Copies workId and chapterId into the saved-state Bundle and back. The keys must match between
 * the two methods, and a missing key restores 0.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class ComicReadActivityAutoSaveState {

    static final Gson gson = new Gson();

    static void saveState(ComicReadActivity activity, Bundle outState) {
        outState.putInt("mWorkId", activity.workId);
        outState.putInt("mChapterId", activity.chapterId);
    }

    static void restoreState(ComicReadActivity activity, Bundle savedInstanceState) {
        activity.workId = savedInstanceState.getInt("mWorkId");
        activity.chapterId = savedInstanceState.getInt("mChapterId");
    }
}
