/*
 * Saves the fragment's category id into a Bundle under "id" and reads it back, so it survives when
 * the fragment is recreated.
 */
package com.user.quhua.fragment;

import android.os.Bundle;

import com.google.gson.Gson;

public class CategoryFragmentAutoSaveState {
    static final Gson gson = new Gson();

    static void saveState(CategoryFragment obj, Bundle bundle) {
        bundle.putInt("id", obj.categoryId);
    }

    static void restoreState(CategoryFragment obj, Bundle bundle) {
        obj.categoryId = bundle.getInt("id");
    }
}
