package com.pelretia.units;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值对存储（用户信息、uin、用户名）
 */
public class PreferencesManager {

    private static final String PREF_NAME = "preferences_manager";
    private final SharedPreferences mSp;

    private PreferencesManager(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** A light wrapper; the preferences behind it are shared by the whole app. */
    public static PreferencesManager getInstance(Context context) {
        return new PreferencesManager(context);
    }

    /** Returns "" when the key was never stored. */
    public String get(String key) {
        return mSp.getString(key, "");
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).commit();
    }
}
