/*
 * Copies SearchActivity's type into a state Bundle under the key "mType" and writes it back from
 * that key on restore.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class SearchActivityAutoSaveState {
  static final Gson gson = new Gson();

  static void saveState(SearchActivity target, Bundle state) {
    state.putInt("mType",target.type );
  }

  static void restoreState(SearchActivity target, Bundle state) {
    target.type=state.getInt("mType");
  }
}
