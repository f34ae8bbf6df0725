/*
 * Sends ACTION_POWER_CONNECTED to the receiver registered in the manifest and reads what it
 * started through the application's shadow. Three cases run in order. With autoRun on and no
 * screen resumed, it starts MainActivity with FLAG_ACTIVITY_NEW_TASK, which a start from a
 * non-activity context needs. With a resumed screen, or with autoRun off, it starts nothing.
 */
package com.calvetec.fastchargenew2019.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calvetec.fastchargenew2019.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChargerReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent plugCharger() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The manifest's receiver opens MainActivity in a new task only with autoRun on and the screen not active. */
    @Test
    public void chargerOpensMainActivityWhenAutoRunIsOn() {
        MainActivity.isActive = false; // a screen that another test left open keeps it set
        ChargerSetting.getInstance(app).saveAutoRun(true);
        Intent opened = plugCharger();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Empties the recorded starts so a null read can only mean the receiver started nothing.
        shadowOf(app).clearNextStartedActivities();
        assertNull(plugCharger());
        // Pausing sets isActive to false, so the last case can fail only because autoRun is off.
        screen.pause();

        ChargerSetting.getInstance(app).saveAutoRun(false);
        assertNull(plugCharger());
    }
}
