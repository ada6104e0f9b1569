/*
 * Reads and writes single values in the private preference file "starlight" through static
 * methods. The file is opened when the class loads, using AppContext.getApp(), so the application
 * context must exist before this class is first used. All writes share one Editor and use apply():
 * the in-memory value changes at once and is written to disk in the background.
 */
package com.pelretia.units;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelretia.app.AppContext;

/**
 * 偏好设置的简单工具
 */
public class PreferenceUtil {
    private static final String SP_NAME = "starlight";

    public static final String VERSION = "1";
    public static final String ADDRESS = "adress";
    public static final String CITYNAME ="cityname";
    /**
     * If getApp() returns null, the next line throws and class initialization fails.
     */
    private static final Context context = AppContext.getApp();
    private static final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);;
    private static final SharedPreferences.Editor edit = sp.edit();
    //写入Long
    public static void saveLong(String key, Long value) {
        // The Long is unboxed, so passing null throws a NullPointerException.
        edit.putLong(key, value).apply();
    }
    //写入int
    public static void saveInt(String key, int value) {
        edit.putInt(key, value).apply();
    }
    //写入boolean
    public static void saveBoolean(String key, boolean value) {
        edit.putBoolean(key, value).apply();
    }
    //写入String
    public static void saveString(String key, String value) {
        edit.putString(key, value).apply();
    }
    //读取Int
    public static int loadInt(String key, int defValue ) {
        return sp.getInt(key, defValue);
    }

    //读取Long
    public static Long loadLong(String key, Long defValue) {
        // The Long default is unboxed too, so a null default throws even when the key exists.
        return sp.getLong(key, defValue);
    }

    //读取boolean
    public static boolean loadBoolean(String key) {
        // A missing key reads as false.
        return loadBoolean(key, false);
    }

    //读取boolean
    public static Boolean loadBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    //读取String
    public static String loadString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

}
