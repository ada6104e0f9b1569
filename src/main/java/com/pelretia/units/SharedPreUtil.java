/*
 * Stores the login user and the auto-login info as strings made by SerializableUtil in the
 * preference file "SharedPreUtil". Each object is also cached in a static field.
 * initSharedPreference must run before getInstance; until then getInstance returns null, and later
 * init calls are ignored. A get returns the cache when it is set. Otherwise it decodes the stored
 * string, and an empty string gives a blank entity. A delete writes an empty string and clears the
 * cache, so the next get returns a new blank entity.
 */
package com.pelretia.units;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelretia.bean.AutoLoginInfoEntity;
import com.pelretia.bean.LoginInfoEntity;

import java.io.IOException;
import java.io.StreamCorruptedException;

public class SharedPreUtil {
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_LEVEL = "KEY_LEVEL";

    public static final String KEY_AUTO_LOGININFO = "KEY_AUTO_LOGININFO";//自动登录信息

    private SharedPreferences msp;

    /**
     * The cache is static, so all instances share it; null means not yet loaded or just deleted.
     */
    private static LoginInfoEntity s_User;
    private static AutoLoginInfoEntity s_AutoLoginInfo;//自动登录信息
    private static SharedPreUtil s_SharedPreUtil;

    public static synchronized void initSharedPreference(Context context){
        // Only the first context is used; later calls keep the existing instance.
        if(s_SharedPreUtil == null){
            s_SharedPreUtil = new SharedPreUtil(context);
        }

    }

    public static synchronized SharedPreUtil getInstance(){
        return s_SharedPreUtil;
    }

    public SharedPreUtil(Context context){
        msp = context.getSharedPreferences("SharedPreUtil", Context.MODE_APPEND);
    }

    public SharedPreferences getSharedPref(){
        return msp;
    }

    public synchronized void putUser(LoginInfoEntity user){
        SharedPreferences.Editor editor = msp.edit();
        // If serialization throws, the empty string is stored, so a cold read later finds no user
        // even though s_User still holds this one.
        String userInfo = "";
        try {
            userInfo = SerializableUtil.obj2Str(user);
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(KEY_NAME, userInfo);
        // commit() writes synchronously, so the value is on disk before the cache is updated.
        editor.commit();
        s_User = user;
    }

    public synchronized LoginInfoEntity getUser(){
        if (s_User == null) {
            // Seeding the cache first means an empty or undecodable record returns a blank entity,
            // never null.
            s_User = new LoginInfoEntity();
            Object obj = null;
            String userInfoProtocol = msp.getString(KEY_NAME, "");
            if (userInfoProtocol.isEmpty()) {
                return s_User;
            }
            // If decoding fails, the blank entity stays cached and is not decoded again until
            // DeleteUser clears it.
            try {
                obj = SerializableUtil.str2Obj(userInfoProtocol);
                if (obj != null) {
                    s_User = (LoginInfoEntity) obj;
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return s_User;
    }

    public synchronized void DeleteUser(){
        SharedPreferences.Editor editor = msp.edit();
        editor.putString(KEY_NAME, "");
        editor.commit();
        // With the cache cleared, the next getUser reads the empty string and returns a fresh
        // blank entity.
        s_User = null;
    }

    public synchronized void putAutoLoginInfo(AutoLoginInfoEntity logininfo) {
        SharedPreferences.Editor editor = msp.edit();
        String strLogininfo = "";
        try {
            strLogininfo = SerializableUtil.obj2Str(logininfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(KEY_AUTO_LOGININFO, strLogininfo);
        editor.commit();
        // This mirrors putUser: a failed serialization stores an empty string but still caches the
        // given object.
        s_AutoLoginInfo = logininfo;
    }

    public synchronized AutoLoginInfoEntity getAutoLoginInfo() {
        if (s_AutoLoginInfo == null) {
            // A blank entity is returned when nothing is stored or decoding fails, the same as in
            // getUser.
            s_AutoLoginInfo = new AutoLoginInfoEntity();
            Object obj = null;
            String userInfoProtocol = msp.getString(KEY_AUTO_LOGININFO, "");
            if (userInfoProtocol.isEmpty()) {
                return s_AutoLoginInfo;
            }
            try {
                obj = SerializableUtil.str2Obj(userInfoProtocol);
                if (obj != null) {
                    s_AutoLoginInfo = (AutoLoginInfoEntity) obj;
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return s_AutoLoginInfo;
    }

    public synchronized void DeleteAutoLoginInfo() {
        SharedPreferences.Editor editor = msp.edit();
        editor.putString(KEY_AUTO_LOGININFO, "");
        editor.commit();
        // Clearing the cache makes the next getAutoLoginInfo build a fresh blank entity.
        s_AutoLoginInfo = null;
    }

}
