/*
 * Checks MainActivity's status text, icon, autoRun checkbox and ad banner against battery
 * broadcasts and stored settings. The static helpers are shared with FastChargingFragmentTest.
 * sendBattery posts a sticky ACTION_BATTERY_CHANGED and idles the main looper, so registered
 * receivers have run before the next assertion. icon and status read back what the screen shows.
 */
package com.calvetec.fastchargenew2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.fastchargenew2019.utils.ChargerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    public static void sendBattery(Context context, int status) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int icon(MainActivity activity) {
        // getCreatedFromResId gives the resource id the drawable was made from, so icons are
        // compared as R.drawable ids rather than as images.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgChargingStatus)).getDrawable()).getCreatedFromResId();
    }

    public static String status(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvChargingStatus)).getText().toString();
    }

    @Test
    public void screenFollowsTheBatteryAndHidesTheBannerAfterTwoFailures() {
        // Fixes autoRun to false so the checkbox's starting state is known.
        ChargerSetting.getInstance(context).saveAutoRun(false);
        // Sent before the screen exists; because it is sticky, a receiver registered later still
        // gets this last status.
        sendBattery(context, BatteryManager.BATTERY_STATUS_CHARGING);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, including the banner's
        // onAdFailedToLoad callbacks, before the banner's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Start", activity.findViewById(R.id.fast_charger_progress).getContentDescription());
        assertEquals(context.getString(R.string.batteryStatus_in), status(activity));
        assertEquals(R.drawable.ic_power_black_24dp, icon(activity));
        assertFalse(((CheckBox) activity.findViewById(R.id.ckbAutoRun)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        // Each status maps to its own text: FULL to full, NOT_CHARGING to out and UNKNOWN to unk;
        // only FULL also checks the icon.
        sendBattery(context, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(context.getString(R.string.batteryStatus_full), status(activity));
        assertEquals(R.drawable.ic_battery_alert_black_24dp, icon(activity));

        sendBattery(context, BatteryManager.BATTERY_STATUS_NOT_CHARGING);
        assertEquals(context.getString(R.string.batteryStatus_out), status(activity));
        sendBattery(context, BatteryManager.BATTERY_STATUS_UNKNOWN);
        assertEquals(context.getString(R.string.batteryStatus_unk), status(activity));
    }

    /** The checkbox stores autoRun, and a screen opened later shows the stored value. */
    @Test
    public void autoRunCheckboxIsStoredAndShown() {
        ChargerSetting.getInstance(context).saveAutoRun(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() ends in onResume, which sets the static isActive.
        assertTrue(MainActivity.isActive);
        // performClick toggles the unchecked box to checked and fires its listener, which must
        // store autoRun as true.
        controller.get().findViewById(R.id.ckbAutoRun).performClick();
        assertTrue(ChargerSetting.getInstance(context).getAutoRun());
        // pause clears isActive through onPause; the first screen is then gone, so the reopened
        // one can only learn the value from storage.
        controller.pause().stop().destroy();
        assertFalse(MainActivity.isActive);

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.ckbAutoRun)).isChecked());
    }
}
