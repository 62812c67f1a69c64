/*
 * Saves RecommendActivity's recommend, recommendType and fallbackTitle into a Bundle and restores
 * them. recommend travels as a Gson JSON string, with the enum written as its quoted name, while
 * the other two are stored directly.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.user.quhua.config.C;

public class RecommendActivityAutoSaveState  {
  static final Gson gson = new Gson();

  static void saveState(RecommendActivity host, Bundle savedState) {
    savedState.putString("recommend", gson.toJson(host.recommend));
    savedState.putInt("type", host.recommendType);
    savedState.putString("title", host.fallbackTitle);
  }
  static void restoreState(RecommendActivity host, Bundle savedState) {
    // A null recommend is saved as the JSON text null and read back as null, so the type-based
    // path still applies after recreation.
    host.recommend = gson.fromJson(savedState.getString("recommend"), new TypeToken<C.Recommend>() {}.getType());
    host.recommendType = savedState.getInt("type");
    host.fallbackTitle = savedState.getString("title");
  }
}
