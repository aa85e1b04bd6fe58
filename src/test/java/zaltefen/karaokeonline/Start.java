/*
 * Walks through the app's screens in the order the app opens them. Each pass builds one activity
 * from an intent, lets it run, records its texts and image, and then takes the next intent that
 * activity started. The @BeforeClass method runs first, so the services are up before the first
 * activity is built. Between building and recording, the main looper is advanced in small steps
 * until the activity starts another one or the settle time runs out. print and draw only read the
 * decor view and never change it.
 */
package zaltefen.karaokeonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import local.services.StandInServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: runs the app under Robolectric as Android starts it, with the stand-in
 * services of stubs/ on 127.0.0.1. MainApplication comes from the manifest, then the launcher
 * activity, then each activity of the app that the app itself starts. For each screen it prints the
 * visible texts and writes a PNG into target/screens.
 *
 *     mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Upper bound on the real time spent pumping each screen; a screen that starts its next
     * activity sooner moves on at once.
     */
    private static final long SETTLE_MILLIS = 6000;

    @BeforeClass
    public static void startServices() throws Exception {
        StandInServices.start();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File screens = new File("target/screens");
        screens.mkdirs();
        // Null when the manifest declares no launcher activity, and then the loop body never runs
        // and no screen is written.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its views are attached and laid out before they are printed and drawn.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            long end = System.currentTimeMillis() + SETTLE_MILLIS;
            // Each step runs 50 ms of posted and delayed main-thread work, and the 20 ms real
            // sleep gives background threads time to post their results; peek leaves the started
            // intent queued for the read below.
            while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            String name = screen + "-" + activity.getClass().getSimpleName();
            System.out.println("== " + name);
            print(activity.getWindow().getDecorView());
            // Only the latest dialog is checked; its window is separate from the activity's decor
            // view, so its texts are printed but it does not appear in the PNG.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
            draw(activity.getWindow().getDecorView(), new File(screens, name + ".png"));

            // Reading consumes the queue: intents with no component or for another package are
            // skipped, only the first intent left is followed, and the loop ends when none is
            // left.
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName()))) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("Screens written to " + screens.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextViews as well, so their labels and contents are printed
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void draw(View root, File file) throws Exception {
        // Uses the decor view's laid-out size, which is normally 360x640 dp at xhdpi's factor of
        // 2, giving 720x1280 pixels; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
