/*
 * Runs AdCheckWorker directly with a session id as its input and reads Robolectric's captured log
 * to see which path the worker took. The test checks two cases. An id that is not the session's
 * current one only produces the "UUID !!!" line. The current id produces a line with the ad
 * manager's hash code. Both runs report success.
 */
package ma.adendev.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Executors;

import ads.AdManager;
import ads.AdSession;

@RunWith(RobolectricTestRunner.class)
public class AdCheckWorkerTest {

    private static ListenableWorker.Result check(String sessionId) {
        // Builds the worker with the id under the key "uuid" and calls doWork directly, so the
        // work runs on the test thread and its result is available at once.
        return TestWorkerBuilder.from(RuntimeEnvironment.getApplication(), AdCheckWorker.class, Executors.newSingleThreadExecutor())
                .setInputData(new Data.Builder().putString("uuid", sessionId).build())
                .build().doWork();
    }

    private static boolean logged(String text) {
        // Only lines logged under the tag "SampleDevAd" are searched, and a substring match is
        // enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SampleDevAd")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onlyTheCurrentSessionGetsItsAdChecked() {
        AdManager manager = new AdManager();
        AdSession.getInstance().setAdManager(manager);
        String current = AdSession.getInstance().getSessionId();

        // A stale id still counts as success; the difference between the two cases shows only in
        // the log.
        assertEquals(ListenableWorker.Result.success(), check("an earlier session"));
        assertTrue(logged("UUID !!!"));
        assertTrue(!logged(manager.hashCode() + " : "));

        assertEquals(ListenableWorker.Result.success(), check(current));
        assertTrue(logged(manager.hashCode() + " : " + current));
    }
}
