/*
 * Robolectric tests of Kit: how a list of kits orders itself by the DependsOn annotation, and how
 * Fabric runs a kit's background work and hands the result to onPostExecute. Core records that
 * result and counts down a latch so the test can wait for the asynchronous run.
 */
package io.fabric.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.DependsOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KitTest {
    static class Core extends Kit<String> {
        /**
         * Released in onPostExecute; the test waits on it for up to five seconds, so a stuck run
         * fails instead of hanging.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String result;

        @Override protected String doInBackground() { return "ready"; }
        @Override public String getVersion() { return "1.0"; }
        @Override public String getIdentifier() { return "core"; }
        @Override protected void onPostExecute(String result) { this.result = result; done.countDown(); }
    }

    static class SubCore extends Core { }

    @DependsOn(Core.class)
    static class Answers extends Core {
        @Override public String getIdentifier() { return "answers"; }
    }

    @Test
    public void kitsSortAfterTheKitsTheyDependOn() {
        List<Kit> kits = new ArrayList<>(Arrays.asList(new Answers(), new SubCore()));
        // A null comparator sorts by the kits' natural ordering. SubCore is a Core and declares no
        // dependency, while Answers depends on Core, so SubCore must come first.
        kits.sort(null);
        assertTrue(kits.get(0) instanceof SubCore);
        assertTrue(kits.get(1) instanceof Answers);
    }

    @Test
    public void initializationRunsTheKitAndDeliversItsResult() throws Exception {
        Core kit = new Core();
        // A single-thread executor runs the background work; the test then checks the delivered
        // result and the path built from the identifier "core".
        new Fabric(Executors.newSingleThreadExecutor()).initializeKit(kit, RuntimeEnvironment.getApplication(), null, new IdManager());
        assertTrue(kit.done.await(5, TimeUnit.SECONDS));
        assertEquals("ready", kit.result);
        assertEquals(".Fabric/core", kit.getPath());
    }
}
