/*
 * Tests the main menu under Robolectric. It checks which activity each button starts, that starts
 * are blocked while the progress overlay is visible, that the Bluetooth button hides on devices
 * without Bluetooth, how the overlay follows the ad callbacks, and the ad values read from the
 * remote config defaults. Before each test the defaults are loaded and AdConfig's cached instance
 * is cleared by reflection, so getInstance builds a new one from the current config.
 */
package com.nortaren.rondamakla.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Field;
import java.time.Duration;

import app.config.AdConfig;
import ma.adendev.adenassets.R;

@RunWith(RobolectricTestRunner.class)
public class RondaOptionsActivityTest {

    /** As after the splash: remote config holds its defaults, and the ad settings are read afresh. */
    @Before
    public void afterTheSplash() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ma.adendev.adenproject.R.xml.remote_config_defaults);
        // Setting the static field instance to null drops any AdConfig built by an earlier test.
        Field instance = AdConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static RondaOptionsActivity menu() {
        RondaOptionsActivity menu = Robolectric.buildActivity(RondaOptionsActivity.class).setup().get();
        // Lets two seconds of main-looper time pass, so delayed work the menu posts at start runs
        // before any button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The notification permission request is the first screen the menu asks for.
        shadowOf(menu).clearNextStartedActivities();
        return menu;
    }

    /**
     * Clicks the view and gives the class name of the next started activity, or null if none
     * started. Reading it also takes it off Robolectric's queue, so the next call sees only its
     * own start.
     */
    private static String opened(RondaOptionsActivity menu, int button) {
        menu.findViewById(button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreenButNotWhileTheOverlayShows() {
        RondaOptionsActivity menu = menu();
        assertEquals(RondaMainCPUActivity.class.getName(), opened(menu, R.id.newgamecpu));
        assertEquals(RondaMainBTActivity.class.getName(), opened(menu, R.id.newgamecpuBt));
        assertEquals(RondaPrefsActivity.class.getName(), opened(menu, R.id.preferences));
        assertEquals(RondaInfosActivity.class.getName(), opened(menu, R.id.infos));

        menu.findViewById(R.id.pbWProgressLayout).setVisibility(View.VISIBLE);
        // With the overlay visible, the same click starts nothing.
        assertNull(opened(menu, R.id.newgamecpu));
    }

    @Test
    public void withoutBluetoothItsButtonIsHidden() {
        // An adapter that reports no Bluetooth support must hide only the Bluetooth game button.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        RondaOptionsActivity menu = menu();
        assertEquals(View.GONE, menu.findViewById(R.id.newgamecpuBt).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.newgamecpu).getVisibility());

        // A device with no Bluetooth service at all.
        ((ShadowContextImpl) Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext())).removeSystemService(Context.BLUETOOTH_SERVICE);
        // A second menu, built after the Bluetooth system service is removed, must hide the button
        // too.
        assertEquals(View.GONE, menu().findViewById(R.id.newgamecpuBt).getVisibility());
    }

    @Test
    public void theOverlayShowsWhileReturningFromAnAdAndGoesWithIt() {
        ActivityController<RondaOptionsActivity> controller = Robolectric.buildActivity(RondaOptionsActivity.class).setup();
        RondaOptionsActivity menu = controller.get();
        View overlay = menu.findViewById(R.id.pbWProgressLayout);
        // onAdStart followed by pause and resume, as when an ad covers the menu, leaves the
        // overlay visible until the ad ends.
        menu.onAdStart();
        controller.pause().resume();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        menu.onAdDismissed();
        assertEquals(View.GONE, overlay.getVisibility());

        menu.onAdStart();
        controller.pause().resume();
        // A failed ad hides the overlay the same way a dismissed one does.
        menu.onAdFailed();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void theMenuReadsTheRemoteConfigDefaults() {
        menu();
        assertTrue(AdConfig.getInstance().isAdMenuOpenEnabled());
        // The defaults give 1 for the first menu-open value and 3 for the next, read only after
        // menu() has run.
        assertEquals(1, AdConfig.getInstance().getAdMenuOpenFirstTime().intValue());
        assertEquals(3, AdConfig.getInstance().getAdMenuOpenNextTime().intValue());
    }
}
