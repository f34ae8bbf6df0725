/*
 * Opens MainActivity when a broadcast arrives, but only if the saved auto-run setting is on and
 * MainActivity's static isActive flag is false.
 */
package com.calvetec.fastchargenew2019.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvetec.fastchargenew2019.MainActivity;

public class ChargerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean autoRun = ChargerSetting.getInstance(context).getAutoRun();
        if (!MainActivity.isActive && autoRun) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            // The receiver's context is not an activity, so this flag is needed to start one from
            // it.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }
}
