/*
 * Keeps settings in one private preferences file through a lazily created singleton: an auto-run
 * flag, a run counter and a rate flag. The preferences handle is static and set only by the
 * constructor, so until getInstance has run the getters return false or 0.
 */
package com.calvetec.fastchargenew2019.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ChargerSetting {
    private final String prefname;
    private static ChargerSetting chargerSetting;
    private static SharedPreferences prefSetting;

    private ChargerSetting(Context context) {
        prefname = "chargerSetting_1123599";
        prefSetting = context.getSharedPreferences(prefname, Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized; the first caller's context opens the preferences and later contexts are
     * ignored.
     */
    public static ChargerSetting getInstance(Context context) {
        if (chargerSetting == null) {
            chargerSetting = new ChargerSetting(context);
        }
        return chargerSetting;
    }

    public void saveAutoRun(Boolean autoRun) {
        SharedPreferences.Editor editor = prefSetting.edit();
        editor.putBoolean("autoRun", autoRun);
        editor.commit();
    }

    public Boolean getAutoRun() {
        Boolean autoRun = false;
        if (prefSetting != null) {
            autoRun = prefSetting.getBoolean("autoRun", false);
        }
        return autoRun;
    }

    public void saveRun(Context context) {
        // Reads the count, defaulting to 0, adds one and commits it, so the first call stores 1.
        int count = prefSetting.getInt("dem", 0);
        count += 1;
        SharedPreferences.Editor editor = prefSetting.edit();
        editor.putInt("dem", count);
        editor.commit();
    }

    public void saveRate(Context context) {
        SharedPreferences.Editor editor = prefSetting.edit();
        editor.putBoolean("rate", true);
        editor.commit();
    }

    public int getRun() {
        int count = 0;
        if (prefSetting != null) {
            count = prefSetting.getInt("dem", 0);
        }
        return count;
    }

    /**
     * Static, so it can be called without getInstance, but it then sees a null handle and returns
     * false.
     */
    public static Boolean getRate() {
        boolean rate = false;
        if (prefSetting != null) {
            rate = prefSetting.getBoolean("rate", false);
        }
        return rate;
    }
}
