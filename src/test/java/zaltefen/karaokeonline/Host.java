package zaltefen.karaokeonline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, as Android would, until the app has done what a test waits for. */
final class Host {
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
