package io.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KitTest {
    static class Core extends i<String> {
        final CountDownLatch done = new CountDownLatch(1);
        String result;

        @Override protected String f() { return "ready"; }
        @Override public String a() { return "1.0"; }
        @Override public String b() { return "core"; }
        @Override protected void a(String result) { this.result = result; done.countDown(); }
    }

    static class SubCore extends Core { }

    @io.a.a.a.a.c.d(a = Core.class)
    static class Answers extends Core {
        @Override public String b() { return "answers"; }
    }

    @Test
    public void kitsSortAfterTheKitsTheyDependOn() {
        List<i> kits = new ArrayList<>(Arrays.asList(new Answers(), new SubCore()));
        kits.sort(null);
        assertTrue(kits.get(0) instanceof SubCore);
        assertTrue(kits.get(1) instanceof Answers);
    }

    @Test
    public void initializationRunsTheKitAndDeliversItsResult() throws Exception {
        Core kit = new Core();
        new c(Executors.newSingleThreadExecutor()).a(kit, RuntimeEnvironment.getApplication(), null, new io.a.a.a.a.b.s());
        assertTrue(kit.done.await(5, TimeUnit.SECONDS));
        assertEquals("ready", kit.result);
        assertEquals(".Fabric/core", kit.t());
    }
}
