/*
 * Wraps Android SharedPreferences for storing strings, ints, booleans, string sets and serialized
 * string lists, plus the app environment and auth values. Every instance method reads and writes
 * one static SharedPreferences field that all instances share. The Context constructor points that
 * field at the default preferences, and createOrOpenPreferences points it at a named private file;
 * whichever runs last wins. The static instance from getInstance() is built without a Context, so
 * one of those two calls must run before any instance method. The environment helpers ignore the
 * shared field and always use the default preferences of the Context they are given.
 */
package com.torletec.stalker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 类描述：</br>SharedPreferences轻量级存储类
 */
public class AppPreferences {

    /**
     * APP环境设置
     */
    public static final String APP_ENV_DEV = "development";
    public static final String APP_ENV_PROD = "production";
    public static final String APP_ENV = "APP_ENV";

    public final static String AUTH_USERNAME = "username";
    public final static String AUTH_PASSWORD = "password";
    /**
     * Static, so setting it through any constructor or createOrOpenPreferences changes the store
     * seen by every instance, including the one from getInstance().
     */
    public static SharedPreferences mSharedPreferences;
    private String defaultString = null;
    /**
     * Built with the no-argument constructor, which leaves mSharedPreferences untouched.
     */
    public static AppPreferences mPreferences = new AppPreferences();
    public static final String APP_TOKEN = "APP_TOKEN";


    public final static String IS_TABLET = "is_tablet";
    public AppPreferences() {

    }

    /**
     * Replaces the shared store for all instances, not just this one.
     */
    public AppPreferences(Context aContext) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(aContext);
    }

    public static AppPreferences getInstance() {
        return mPreferences;
    }

    /**
     * Opens a named file in MODE_PRIVATE and replaces whatever store was shared before.
     */
    public static void createOrOpenPreferences(Context mContext, String filename) {
        mSharedPreferences = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public static void setAppEnv(String appEnv, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(APP_ENV, appEnv).apply();
    }

    /**
     * An unset key reads as "", so before setAppEnv runs both isDev and isProd return false.
     */
    public static boolean isDev(Context context) {
        return APP_ENV_DEV.equals(PreferenceManager.getDefaultSharedPreferences(context).getString(APP_ENV, ""));
    }

    public static boolean isProd(Context context) {
        return APP_ENV_PROD.equals(PreferenceManager.getDefaultSharedPreferences(context).getString(APP_ENV, ""));
    }

    /**
     * Both values go into one editor, so a single apply() writes them together.
     */
    public void setAuthToken(String aAuthUsername, String aAuthTokenPassword) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(AUTH_USERNAME, aAuthUsername);
        mEditor.putString(AUTH_PASSWORD, aAuthTokenPassword);
        mEditor.apply();
    }

    /**
     * defaultString is null, so a missing username comes back as null rather than "".
     */
    public String getAuthUserName() {
        return mSharedPreferences.getString(AUTH_USERNAME, defaultString);
    }

    public String getAuthPassword() {
        return mSharedPreferences.getString(AUTH_PASSWORD, defaultString);
    }

    public void setAppToken(String appToken) {
        mSharedPreferences.edit().putString(APP_TOKEN, appToken).apply();
    }

    public String getAppToken() {
        return mSharedPreferences.getString(APP_TOKEN, "");
    }

    /**
     * 保存或更新键值对到SharedPreferences中
     *
     * @param key   键
     * @param value 值
     */
    public void setValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void setValueInt(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as 0, which cannot be told apart from a stored 0.
     */
    public int getIntValue(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * Same lookup as getIntValue but defaults to -1, so a stored 0 can be told apart from an
     * absent key.
     */
    public int getIntValueLang(String key) {
        return mSharedPreferences.getInt(key, -1);
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }
    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setHashSet(String name, LinkedHashSet<String> contact) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putStringSet(name, contact);
        mEditor.apply();
    }

    /**
     * Returns null when the key is absent, and a raw Set.
     */
    public Set getHashSet(String name) {
        return mSharedPreferences.getStringSet(name, null);
    }

    /**
     * The list is stored as one string produced by ObjectSerializer; if serialization throws,
     * apply() still runs but that key is not written.
     */
    public void setArrayList(String name, ArrayList<String> list) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        try {
            mEditor.putString(name, ObjectSerializer.serialize(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mEditor.apply();
    }

    public ArrayList<String> getArrayList(String name)
    {
        ArrayList<String> arrayList = null;
        try {
            // The default is the serialized form of an empty list, so an absent key gives an empty
            // list; if an IOException is thrown, null is returned.
            arrayList = (ArrayList<String>) ObjectSerializer.deserialize(mSharedPreferences.getString(name, ObjectSerializer.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * 获取所有
     */
    public Map getAll() {
        return mSharedPreferences.getAll();
    }

}
