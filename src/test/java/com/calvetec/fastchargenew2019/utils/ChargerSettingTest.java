/*
 * Exercises the ChargerSetting singleton and BatterySharedPreferences' int read and save on the
 * test application's storage. The run counter is checked against its starting value, so two
 * saveRun calls must add exactly 2 whatever was stored before.
 */
package com.calvetec.fastchargenew2019.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvetec.fastchargenew2019.service.BatterySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargerSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The stores' public calls: the run counter, the rated flag and the int settings. */
    @Test
    public void storesKeepCountsAndFlags() {
        ChargerSetting setting = ChargerSetting.getInstance(app);
        int runs = setting.getRun();
        setting.saveRun(app);
        setting.saveRun(app);
        assertEquals(runs + 2, setting.getRun());
        setting.saveRate(app);
        assertTrue(ChargerSetting.getRate());

        // With nothing stored, the read returns the given default, 7; after saving 80 it returns
        // 80 despite the same default.
        assertEquals(7, BatterySharedPreferences.read(app, "level", 7));
        BatterySharedPreferences.save(app, "level", 80);
        assertEquals(80, BatterySharedPreferences.read(app, "level", 7));
    }
}
