/*
 * Stores and reads int and boolean values under caller-chosen keys in one private preferences
 * file, so a value saved by a save overload comes back from the read overload of the same type and
 * key.
 */
package com.calvetec.fastchargenew2019.service;

import android.content.Context;
import android.content.SharedPreferences;

public class BatterySharedPreferences {
    /**
     * All four methods open this same file, so keys share one namespace across types; reading a
     * key with the other type's overload throws ClassCastException.
     */
    private static String MyPREFERENCES = "settings";

    public static void save(Context context, String key, int value) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public static void save(Context context, String key, boolean value) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int read(Context context, String key, int defValue) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(key, defValue);
    }

    public static boolean read(Context context, String key, boolean defValue) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(key, defValue);
    }


}
