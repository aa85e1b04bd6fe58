/*
 * Runs the app against StandInServices for search paging, the unpaid search limit and its premium
 * row, counted top tracks, and start dialogs driven by config. The served UI config is read from a
 * file, changed through Host.changed and published with an HTTP PUT; the app then fetches it. The
 * original text is published again in a finally, so each test sees only its own changes. startMain
 * waits for UIConfig's done callback before building MainActivity. startWithPublishedConfig waits
 * for the splash to show a dialog, which pressOk answers.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import local.services.StandInServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.constants.Constants;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.MongoDBHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.activity.MainActivity;
import zaltefen.karaokeonline.screen.activity.SplashScreenActivity;
import zaltefen.karaokeonline.screen.activity.TopTrackActivity;
import zaltefen.karaokeonline.screen.fragment.sub.SearchViewFragment;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Before
    public void setUp() throws IOException {
        StandInServices.start();
    }

    /** Starts the main screen once the app has fetched the served UI config with these changes. */
    private ActivityController<MainActivity> startMain(Intent intent, String changes) throws Exception {
        String served = servedConfig();
        publish(Host.changed(new org.json.JSONObject(served), changes).toString());
        // A one-slot array, because the callback lambda can't assign a local variable.
        boolean[] loaded = {false};
        try {
            // done registers a callback on what init returns, and loaded flips once that callback
            // runs.
            UIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), true).done(config -> loaded[0] = true);
            AppUIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), true);
            Host.until(() -> loaded[0]);
        } finally {
            // Published back before the activity is built, once the app has already fetched the
            // changed version.
            publish(served);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String servedConfig() throws IOException {
        // The path is relative to the working directory the tests run in.
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/data/config/zaltefen.karaokeonline/ui_config.json")), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static RecyclerView list(android.view.View root, int id) {
        // The id names a LoadingRecyclerView, and the adapter lives on the RecyclerView inside it.
        return ((LoadingRecyclerView) root.findViewById(id)).getRecyclerView();
    }

    @Test
    public void aSearchListsTheBestMatchFirstLoadsMorePagesAndASearchLaunchFromTheStartSearchesInIt() throws Exception {
        // The keyword extra makes the main screen open search on that phrase. The config allows
        // 100 results, so the second page is not cut off.
        ActivityController<MainActivity> running = startMain(new Intent().putExtra("keyword", "Danny Boy"), "{\"max_search_result_number\": 100}");
        MainActivity activity = running.get();
        Host.until(() -> activity.getSupportFragmentManager().findFragmentByTag(SearchViewFragment.class.toString()) != null);
        android.view.View search = activity.getSupportFragmentManager().findFragmentByTag(SearchViewFragment.class.toString()).getView();
        RecyclerView results = list(search, R.id.view_list_item);
        YoutubeVideoAdapter adapter = (YoutubeVideoAdapter) results.getAdapter();
        // The first page holds 50 items. Scrolling to the last row loads 10 more, for 60.
        Host.until(() -> adapter.getListItemCount() == 50);
        assertTrue(adapter.getItemByPosition(0).getVideoTitle().startsWith("Danny Boy"));

        results.scrollToPosition(adapter.getItemCount() - 1);
        Host.until(() -> adapter.getListItemCount() == 60);

        // A splash launched with ACTION_SEARCH must pass its keyword on to the next screen.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra("keyword", "Silent Night")).setup().get();
        Intent[] started = new Intent[1];
        // Skips started intents that have no component until one names an activity.
        Host.until(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null && started[0].getComponent() != null);
        Intent next = started[0];
        assertEquals("Silent Night", next.getStringExtra("keyword"));
        // The start also stores the device location under deviceLocation in preferences.
        assertEquals("VN", PreferencesHelper.get("deviceLocation", ""));
        // The host's part: a singleTask activity that runs gets the launch as a new intent.
        ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        // Robolectric does not route the launch itself. The running activity is therefore paused,
        // handed the intent through newIntent and resumed, which must make it search the new
        // keyword.
        running.pause().newIntent(next).resume();
        Host.until(() -> adapter.getListItemCount() > 0 && adapter.getItemByPosition(0).getVideoTitle().startsWith("Silent Night"));
    }

    @Test
    public void anUnpaidSearchStopsAtTheLimitWithAPremiumRowWhosePurchaseListsThemAll() throws Exception {
        // With a limit of 20, the adapter holds 20 videos plus a premium row at index 20, for 21
        // items in all.
        MainActivity main = startMain(new Intent().putExtra("keyword", "Danny Boy"), "{\"max_search_result_number\": 20}").get();
        Host.until(() -> main.getSupportFragmentManager().findFragmentByTag(SearchViewFragment.class.toString()) != null);
        RecyclerView results = list(main.getSupportFragmentManager().findFragmentByTag(SearchViewFragment.class.toString()).getView(), R.id.view_list_item);
        YoutubeVideoAdapter adapter = (YoutubeVideoAdapter) results.getAdapter();
        Host.until(() -> adapter.getListItemCount() == 21);
        assertTrue(adapter.getItemByPosition(20).isUpgradeToPremium());
        results.scrollToPosition(20);
        // Sleeps and idles so that any load for more results could run; the count must still be
        // 21, which shows the limit stops paging.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(21, adapter.getListItemCount());

        // Without billing the button changes nothing.
        Host.row(results, 20).findViewById(R.id.view_button_buy_premium).performClick();
        assertEquals(null, shadowOf(main).getLastIntentSenderRequest());
        // Host.billing() is called before the retry and again in the finally.
        Host.billing();
        try {
            Host.row(results, 20).findViewById(R.id.view_button_buy_premium).performClick();
            // The buy intent is sent with request code 9909, and both results below are answered
            // on that code.
            assertEquals(9909, shadowOf(main).getLastIntentSenderRequest().requestCode);
            shadowOf(main).callOnActivityResult(9909, android.app.Activity.RESULT_CANCELED, null);
            // A canceled result leaves the user unpaid and the premium row in place.
            assertFalse(IAPService.isPremium());
            assertEquals(21, adapter.getListItemCount());

            Host.row(results, 20).findViewById(R.id.view_button_buy_premium).performClick();
            shadowOf(main).callOnActivityResult(9909, android.app.Activity.RESULT_OK, new Intent()
                    .putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"premium_version\"}"));
            assertTrue(IAPService.isPremium());
            // After the purchase the list is loaded again without the limit. Item 49 is a video
            // rather than the premium row, and scrolling to it loads 10 more.
            Host.until(() -> adapter.getListItemCount() == 50);
            assertFalse(adapter.getItemByPosition(49).isUpgradeToPremium());
            results.scrollToPosition(49);
            Host.until(() -> adapter.getListItemCount() == 60);
        } finally {
            Host.billing();
        }
    }

    private static List<String> topTrackIds() {
        List<List<YoutubeVideoModel>> answers = new ArrayList<>();
        // The answer arrives through a callback and is collected in the list. Only the first
        // answer is read.
        MongoDBHelper.getTopTrackOfWeek(-1, answers::add);
        Host.until(() -> !answers.isEmpty());
        List<String> ids = new ArrayList<>();
        for (YoutubeVideoModel track : answers.get(0)) ids.add(track.getVideoId());
        return ids;
    }

    @Test
    public void playsAreCountedIntoTheWeeksTopTracks() throws Exception {
        startMain(new Intent(), "{}");
        YoutubeVideoModel once = new YoutubeVideoModel("karaoke0006", "Oh Susanna - Karaoke", "Karaoke Hall", "PT3M35S", "");
        YoutubeVideoModel twice = new YoutubeVideoModel("karaoke0005", "Scarborough Fair - Karaoke", "Open Mic Tracks", "PT2M58S", "");
        ObservableRX.notify(R.id.on_play_video, once);
        // Each play is counted. After two plays of karaoke0005 against one of karaoke0006,
        // karaoke0005 must rank earlier.
        Host.until(() -> topTrackIds().contains("karaoke0006"));
        ObservableRX.notify(R.id.on_play_video, twice);
        Host.until(() -> topTrackIds().contains("karaoke0005"));
        ObservableRX.notify(R.id.on_play_video, twice);
        Host.until(() -> topTrackIds().indexOf("karaoke0005") < topTrackIds().indexOf("karaoke0006"));

        TopTrackActivity top = Robolectric.buildActivity(TopTrackActivity.class).setup().get();
        YoutubeVideoAdapter tracks = (YoutubeVideoAdapter) list(top.getWindow().getDecorView(), R.id.view_list_video).getAdapter();
        Host.until(() -> tracks.getListItemCount() >= 2);
        // The top-track screen must list as many tracks as the service returns.
        assertEquals(topTrackIds().size(), tracks.getListItemCount());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        YoutubeVideoAdapter home = (YoutubeVideoAdapter) list(again.findViewById(R.id.view_list_top_tracks), R.id.list_recycler_view_item).getAdapter();
        Host.until(() -> home.getListItemCount() > 0);
        // The home screen's top-tracks list must start with the same first track.
        assertEquals(topTrackIds().get(0), home.getItemByPosition(0).getVideoId());
    }

    /** Publishes the served UI config with these changes, runs the start, then restores it. */
    private SplashScreenActivity startWithPublishedConfig(String changes) throws Exception {
        String served = servedConfig();
        publish(Host.changed(new org.json.JSONObject(served), changes).toString());
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Waits for the dialog that the published config makes the splash show.
            Host.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
            return splash;
        } finally {
            // Runs even if the start throws, so later tests fetch the original config.
            publish(served);
        }
    }

    private static void publish(String document) throws IOException {
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(
                Constants.CONFIG_URL + "ui_config.json?package=zaltefen.karaokeonline").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(document.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the reply, and any status other than 200
        // fails the test.
        assertEquals(200, put.getResponseCode());
    }

    private static void pressOk() {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aConfigThatMovesUsersToAnotherAppOffersItsStorePage() throws Exception {
        // These changes turn on moving users to another app and give that app's name and package.
        SplashScreenActivity splash = startWithPublishedConfig("{\"enable_change_app\": true, "
                + "\"target_app_name\": \"Sing Along\", \"target_app_package_id\": \"com.example.singalong\"}");
        pressOk();
        // Host.storePageOpened reports the store URI that was opened. It must name the target
        // package, and the splash must be finishing.
        assertEquals("market://details?id=com.example.singalong", Host.storePageOpened());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aForcedUpdateOffersTheStoreAndGoesNoFurther() throws Exception {
        SplashScreenActivity splash = startWithPublishedConfig("{\"force_update_app\": true}");
        pressOk();
        // A forced update opens the store page for this app's own package.
        assertEquals("market://details?id=zaltefen.karaokeonline", Host.storePageOpened());
        // After that, the splash starts no further screen.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }
}
