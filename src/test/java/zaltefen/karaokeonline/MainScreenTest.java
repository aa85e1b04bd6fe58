/*
 * Drives the main screen under Robolectric. Both tests set up the two UI configs, build
 * MainActivity through its whole start and drain the main looper before checking anything. The
 * first test answers the startup permission request with one denial and checks that no second
 * request follows. The second posts a play event through ObservableRX and follows the started
 * intent into PlayerActivity. It then reads DatabaseHelper to see that the video was stored,
 * marked as playing and added to the recent playlist.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.model.Video;
import zaltefen.karaokeonline.screen.activity.MainActivity;
import zaltefen.karaokeonline.screen.activity.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity startMain() {
        // Both configs are set up before buildActivity, the same order every test in this package
        // keeps. The third argument is false here; SearchTest and ServicesTest pass true and then
        // wait for the fetched values.
        UIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), false);
        AppUIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper, so work queued during the start has run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theStartAsksForItsPermissionsAndAnAnswerWithADenialAsksNoMore() {
        MainActivity activity = startMain();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // All four permissions come in one request, but only three of them are granted to the
        // application below.
        assertEquals(4, asked.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // Answers line up with requestedPermissions by index, so the third permission is the one
        // denied and the request is not granted in full.
        int[] answers = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // assertSame shows that the activity made no new request after the denial, because the
        // last recorded request is still the original object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aVideoPlayedFromAListOpensThePlayerAndJoinsTheRecentList() {
        MainActivity activity = startMain();
        YoutubeVideoModel video = new YoutubeVideoModel("v1", "Song one karaoke", "Channel", "PT3M10S", "");
        // Plays without any tap: the event id R.id.on_play_video carries the model to
        // MainActivity, which must respond by starting the player.
        zaltefen.karaokeonline.reactive.ObservableRX.notify(R.id.on_play_video, video);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());

        // The player is built from the captured intent, so the video reaches it only through that
        // intent's extras. The looper is drained before the database is read.
        Robolectric.buildActivity(PlayerActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Video stored = DatabaseHelper.getVideoById("v1", null);
        assertNotNull(stored);
        assertTrue(stored.isNowPlaying());
        assertTrue(DatabaseHelper.getRecentPlaylist().getListVideo().contains(stored));
    }
}
