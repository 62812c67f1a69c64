/*
 * Copies the two ids into a Bundle under fixed keys and reads them back. Both methods must use the
 * same keys, and a key absent from the bundle reads back as 0.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class CommentsActivityAutoSaveState
{
    static final Gson gson = new Gson();

    static void saveState(CommentsActivity activity, Bundle bundle)
    {
        bundle.putInt("mChapterId", activity.chapterId);
        bundle.putInt("mWorkId", activity.workId);
    }

    static void restoreState(CommentsActivity activity, Bundle bundle)
    {
        activity.chapterId = bundle.getInt("mChapterId");
        activity.workId = bundle.getInt("mWorkId");
    }
}
