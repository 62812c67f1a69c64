package com.user.quhua.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.user.quhua.base.App;
import com.user.quhua.model.entity.UserEntity;

/**
 * Small values of the app in one SharedPreferences file, plus the signed-in user, kept there as
 * JSON. The user's token goes with every request that needs a login.
 */
public class SPUtil {

    private static final String FILE_NAME = "quhua";
    private static final String USER_KEY = "user";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long under key; any other object is stored as
     * its toString().
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * Reads key as the type of defaultObject and returns defaultObject itself when nothing is
     * stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultObject;
        }
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getAll().get(key);
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static UserEntity getUser() {
        String json = prefs(App.getAppContext()).getString(USER_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserEntity.class);
    }

    public static UserEntity getUserInfo() {
        return getUser();
    }

    /**
     * Keeps the user as the signed-in one; null signs out.
     */
    public static void saveUser(UserEntity user) {
        if (user == null) {
            clearUser();
            return;
        }
        prefs(App.getAppContext()).edit().putString(USER_KEY, new Gson().toJson(user)).apply();
    }

    public static void clearUser() {
        prefs(App.getAppContext()).edit().remove(USER_KEY).apply();
    }

    /**
     * The signed-in user's token, "" when nobody is signed in.
     */
    public static String getToken() {
        UserEntity user = getUser();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /**
     * The signed-in user's id as text, null when nobody is signed in.
     */
    public static String getUserId() {
        UserEntity user = getUser();
        return user == null ? null : String.valueOf(user.getId());
    }
}
