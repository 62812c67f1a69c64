/*
 * Copies postType, topicTitle and topicIds of a PushPostActivity into a Bundle and back. The keys
 * differ from the field names, so saveState and restoreState must keep using the same three keys.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class PushPostActivityAutoSaveState  {
  static final Gson gson = new Gson();

  static void saveState(PushPostActivity host, Bundle savedState) {
    savedState.putInt("mType", host.postType);
    savedState.putString("mTopicTitle", host.topicTitle);
    savedState.putString("mTopicId", host.topicIds);
  }
  static void restoreState(PushPostActivity host, Bundle savedState) {
    host.postType = savedState.getInt("mType");
    host.topicTitle = savedState.getString("mTopicTitle");
    host.topicIds = savedState.getString("mTopicId");
  }
}
