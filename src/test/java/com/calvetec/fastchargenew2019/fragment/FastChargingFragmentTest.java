/*
 * Sets up a device with a Chrome package installed, Bluetooth and Wi-Fi on and the battery
 * charging, then taps the charging bar and checks what a start run changes. FastChargerService's
 * three settings default to true, so the first test runs with every step on and checks that Stop
 * restores the status. The second stores all three as false and checks that nothing is turned off.
 */
package com.calvetec.fastchargenew2019.fragment;

import static com.calvetec.fastchargenew2019.MainActivityTest.icon;
import static com.calvetec.fastchargenew2019.MainActivityTest.sendBattery;
import static com.calvetec.fastchargenew2019.MainActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.calvetec.fastchargenew2019.MainActivity;
import com.calvetec.fastchargenew2019.R;
import com.calvetec.fastchargenew2019.service.BatterySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastChargingFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    private MainActivity activity;
    private View bar;

    @Before
    public void openCharging() {
        // Gives the kill step a package to end; the first test expects exactly this name.
        shadowOf(context.getPackageManager()).addPackage("com.android.chrome");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        wifi.setWifiEnabled(true);
        sendBattery(context, BatteryManager.BATTERY_STATUS_CHARGING);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bar = activity.findViewById(R.id.fast_charger_progress);
    }

    /** Taps the bar and lets the run count until the bar reads the text and takes taps again. */
    private void tapAndWaitFor(String text) throws InterruptedException {
        bar.performClick();
        // Waiting for the bar to be clickable as well as showing the text keeps the next tap from
        // landing mid-run; 400 rounds of 50 ms cap the wait near 20 s.
        for (int i = 0; i < 400 && !(text.equals(bar.getContentDescription()) && bar.isClickable()); i++) {
            // A real sleep lets any background thread advance, and the idle then runs what it
            // posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, bar.getContentDescription());
    }

    @Test
    public void startTurnsThingsOffAndStopGoesBack() throws InterruptedException {
        tapAndWaitFor("Stop");
        // getBackgroundPackage reports the last package passed to killBackgroundProcesses.
        assertEquals("com.android.chrome", shadowOf(am).getBackgroundPackage());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(wifi.isWifiEnabled());
        // While running, the status shows the fast text and the charging icon; Stop restores the
        // plugged-in text and the power icon.
        assertEquals(context.getString(R.string.batteryStatus_fast), status(activity));
        assertEquals(R.drawable.ic_battery_charging_80_black_24dp, icon(activity));

        tapAndWaitFor("Start");
        assertEquals(context.getString(R.string.batteryStatus_in), status(activity));
        assertEquals(R.drawable.ic_power_black_24dp, icon(activity));
    }

    @Test
    public void settingsOffLeaveEverythingOn() throws InterruptedException {
        // These keys are the ones FastChargerService reads with a default of true.
        BatterySharedPreferences.save(context, "sttKillProcess", false);
        BatterySharedPreferences.save(context, "sttBL", false);
        BatterySharedPreferences.save(context, "sttWF", false);
        tapAndWaitFor("Stop");
        // null means killBackgroundProcesses was never called.
        assertNull(shadowOf(am).getBackgroundPackage());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(wifi.isWifiEnabled());
    }
}
