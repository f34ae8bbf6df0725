package com.calvetec.fastchargenew2019.service;

import android.content.Context;

/**
 * The settings of a start run. Nothing in the app writes them, so each reads true until stored.
 */
public class FastChargerService {

    public static boolean readSttKillProcess(Context context) {
        return BatterySharedPreferences.read(context, "sttKillProcess", true);
    }

    public static boolean readSttBL(Context context) {
        return BatterySharedPreferences.read(context, "sttBL", true);
    }

    public static boolean readSttWF(Context context) {
        return BatterySharedPreferences.read(context, "sttWF", true);
    }
}
