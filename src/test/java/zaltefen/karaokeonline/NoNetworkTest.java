/*
 * Checks that the splash screen stops at its no-network message when the services host can't be
 * reached. The class-level hooks swap the karaoke.services system property before any test runs
 * and put the earlier value back after all of them.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zaltefen.karaokeonline.screen.activity.SplashScreenActivity;

/**
 * The start without a network. Its graphics mode gives it a sandbox of its own, whose settings
 * name a services host that never resolves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoNetworkTest {
    private static String services;

    @BeforeClass
    public static void offline() {
        // setProperty returns the value it replaced, which is kept so online() can put it back.
        services = System.setProperty("karaoke.services", "http://offline.invalid:18089");
    }

    @AfterClass
    public static void online() {
        System.setProperty("karaoke.services", services);
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndGoesNoFurther() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The status text must equal the no-network string resource, read through the activity so
        // the check follows its locale.
        assertEquals(splash.getString(R.string.text_no_network), ((TextView) splash.findViewById(R.id.view_text_status)).getText().toString());
        // peekNextStartedActivity leaves the queue untouched; null means the splash started no
        // further screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
