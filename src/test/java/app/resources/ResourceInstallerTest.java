/*
 * Tests, on a Robolectric activity, that ResourceInstaller writes images under files/Resources
 * with dot.png as a marker file. The callback it is given runs on every construction, but copying
 * happens again only once the marker is gone.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.nortaren.rondamakla.game.activity.RondaInfosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ResourceInstallerTest {

    @Test
    public void placeholdersAreInstalledOnceUntilTheMarkerGoes() {
        Activity activity = Robolectric.buildActivity(RondaInfosActivity.class).setup().get();
        File resources = new File(activity.getFilesDir(), "Resources");
        File home = new File(resources, "home.png");
        File marker = new File(resources, "dot.png");
        AtomicInteger measured = new AtomicInteger();

        new ResourceInstaller(activity, measured::incrementAndGet, false);
        assertEquals(1, measured.get());
        assertTrue(marker.isFile());
        assertTrue(new File(resources, "res1024/baraja/oros1.png").isFile());
        // The installed bastos2.png must decode to a width of exactly 40 (10 * 4) pixels.
        assertEquals(10 * 4, BitmapFactory.decodeFile(new File(resources, "res1024/baraja/bastos2.png").getPath()).getWidth());

        // With the marker still present, a deleted home.png is not restored, yet the callback
        // still runs, so measured reaches 2.
        assertTrue(home.delete());
        new ResourceInstaller(activity, measured::incrementAndGet, false);
        assertEquals(2, measured.get());
        assertFalse("nothing is copied again", home.exists());

        // Removing the marker makes the next installer copy everything again, home.png and the
        // marker included.
        assertTrue(marker.delete());
        new ResourceInstaller(activity, measured::incrementAndGet, false);
        assertTrue(home.isFile());
        assertTrue(marker.isFile());
    }
}
