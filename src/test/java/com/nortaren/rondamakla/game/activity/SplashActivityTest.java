/*
 * Runs the launcher activity under Robolectric through the consent dialog to the menu, once
 * agreeing and once refusing, and checks AppFlags.consentGiven after each. The splash works on
 * another thread, so the tests poll the main looper until a new activity is started. The first
 * test also checks that the Timer threads started during the run end once the splash is destroyed.
 */
package com.nortaren.rondamakla.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import flags.AppFlags;
import ma.adendev.modules.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the main looper until the splash starts another screen, waiting for its worker thread. */
    static Intent runUntilNextScreen(SplashActivity splash) throws InterruptedException {
        // Up to 200 rounds of 100 ms of looper time, each followed by a real 20 ms sleep for the
        // worker thread, which is 20 s of looper time before giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the splash never moved on");
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number, so this collects every live timer
     * thread.
     */
    static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void launcherReachesTheMenu() throws Exception {
        Set<Thread> before = timerThreads();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent from the manifest must point at the splash.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();

        // The splash shows the consent dialog during setup, and the test answers it by pressing
        // agree.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btAgree).performClick();

        Intent next = runUntilNextScreen(splash);
        assertEquals(RondaOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(AppFlags.consentGiven);

        // Once the finished splash is destroyed, its progress timer stops.
        Set<Thread> progress = timerThreads();
        // Only timers started during this test are checked, so threads left over from elsewhere do
        // not count.
        progress.removeAll(before);
        assertFalse(progress.isEmpty());
        controller.destroy();
        for (Thread thread : progress) {
            // Each new timer thread gets up to 2 s to end after destroy.
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void refusingConsentStillReachesTheMenuWithAdsOff() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDisagree).performClick();

        Intent next = runUntilNextScreen(splash);
        assertEquals(RondaOptionsActivity.class.getName(), next.getComponent().getClassName());
        // A refusal leaves consentGiven false, yet the menu still opens.
        assertFalse(AppFlags.consentGiven);
    }
}
