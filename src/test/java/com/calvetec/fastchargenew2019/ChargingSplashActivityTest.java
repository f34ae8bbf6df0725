/*
 * Drives the splash screen on Robolectric's paused main looper, so its 5 s delay only advances
 * when the test idles the looper by a chosen duration. The first test starts from the manifest's
 * launcher intent, checks the image animation, then idles 4900 ms and another 100 ms so the switch
 * to MainActivity is pinned to exactly 5000 ms. The second test leaves with Back before any time
 * passes and checks that nothing is started later.
 */
package com.calvetec.fastchargenew2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChargingSplashActivityTest {

    /** The manifest's launcher moves its image and, with no ad loaded, opens the main screen at 5 s. */
    @Test
    public void launcherOpensMainActivityAfterFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity with the MAIN/LAUNCHER filter in the
        // merged manifest, so this fails if that entry moves to another activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ChargingSplashActivity.class.getName(), launch.getComponent().getClassName());

        ChargingSplashActivity splash = Robolectric.buildActivity(ChargingSplashActivity.class, launch).create().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.imgLaunch)).getAnimation());

        // 4900 ms is 100 ms short of the delay, so nothing may be started yet and the splash must
        // still be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // setup() runs create, start and resume on the intent the splash sent, so the main screen
        // must open from that intent with its bar reading Start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Start", main.findViewById(R.id.fast_charger_progress).getContentDescription());
    }

    /** Leaving the splash with Back before 5 s shows no ad and opens nothing afterwards. */
    @Test
    public void backBeforeFiveSecondsOpensNothing() {
        ActivityController<ChargingSplashActivity> controller = Robolectric.buildActivity(ChargingSplashActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        // Idling the full 5000 ms lets any pending delayed task run, and none of them may start an
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
