/*
 * Robolectric tests that start the main screen under a UI config and drive it through dialogs, the
 * back key, tabs and clicks, then check what the app opened or saved. The config is the bundled
 * assets config with a few top-level keys overridden. startMainWith stores that config through
 * PreferencesHelper and waits for UIConfig to report done before building MainActivity, so the
 * screen reads the override. Host pumps the main looper and reads the addresses of started
 * intents. forgetKeptState clears every key the tests write, so one test's config, rating flags or
 * language do not carry into the next.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import local.services.StandInServices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.custom.layout.tablayout.TabLayout;
import zaltefen.karaokeonline.screen.activity.MainActivity;
import zaltefen.karaokeonline.screen.activity.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The Robolectric application, used for preferences, the package name, asset reading and the
     * language store.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetKeptState() {
        // Replaces any stored override with an empty object, so the next test starts with no
        // stored config keys.
        PreferencesHelper.setConfig("uiConfig", new JSONObject());
        // Both rating flags are set by the rating tests; they are put back to false so a later
        // test does not begin with them set.
        PreferencesHelper.set("pressRating", false);
        PreferencesHelper.set("dontShowRatingDialog", false);
        // commit() writes synchronously, so the language chosen in
        // aChosenLanguageIsSavedAndTheAppStartsAgain is gone before the next test reads it.
        app.getSharedPreferences("settings", 0).edit().remove("language").commit();
    }

    /** The main screen under a kept UI config: the shipped one with these changes. */
    private MainActivity startMainWith(String changes) throws Exception {
        // PreferencesHelper must be initialised before setConfig, which writes through it.
        PreferencesHelper.init(app);
        // Only the named top-level keys are overwritten. For example, "{\"build_number\": 999}"
        // replaces build_number and keeps every other bundled key.
        JSONObject config = Host.changed(CommonHelper.readJSONObjectFromAssets("config/", "ui_config.json", app), changes);
        PreferencesHelper.setConfig("uiConfig", config);
        // A one-element array lets the callback lambda set a flag that the wait below can read.
        boolean[] loaded = {false};
        AppUIConfig.init(app.getPackageName(), app, false);
        UIConfig.init(app.getPackageName(), app, false).done(result -> loaded[0] = true);
        // The activity reads the config when it is built, so it must not be built before the load
        // finishes.
        Host.until(() -> loaded[0]);
        // setup() takes the activity through create, start and resume, so its views and first
        // dialogs exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * This is the framework AlertDialog; the language picker at 127 is a support-library dialog
     * and needs its own cast.
     */
    private static AlertDialog shownDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work posted by the click, such as the store page start, before the test
        // checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerBuildInTheConfigOffersTheUpdate() throws Exception {
        // A build number of 999 in the config is enough to show the update dialog. Its positive
        // button opens the store page of this package.
        startMainWith("{\"build_number\": 999}");
        assertTrue(shownDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + app.getPackageName(), Host.storePageOpened());
    }

    @Test
    public void backAsksForASecondPressBeforeLeaving() throws Exception {
        // With no config changes, the first back press only shows a toast and the second finishes
        // the activity.
        MainActivity main = startMainWith("{}");
        main.onBackPressed();
        assertEquals(main.getString(R.string.text_press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withTheRateFunctionBackAsksForAReviewUntilToldNotTo() throws Exception {
        // With the rate function on, the first back press shows a dialog whose negative button
        // opens the store. The next back press no longer shows that dialog and falls through to
        // the exit toast.
        MainActivity main = startMainWith("{\"enable_rate_app_function\": true}");
        main.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://details?id=" + app.getPackageName(), Host.storePageOpened());
        main.onBackPressed();
        assertEquals(main.getString(R.string.text_press_back_to_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRateButtonLeadsALikingUserToTheStoreAndHides() throws Exception {
        MainActivity main = startMainWith("{}");
        main.findViewById(R.id.view_floating_button).performClick();
        // Two positive answers, the first to the liking question and the second to the review
        // question, open the store and set pressRating.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + app.getPackageName(), Host.storePageOpened());
        assertTrue(PreferencesHelper.get("pressRating", false));
        // A fresh MainActivity, built after pressRating is stored, hides its rate button. The wait
        // allows the hide to happen in posted work.
        View button = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.view_floating_button);
        Host.until(() -> button.getVisibility() != View.VISIBLE);
    }

    /**
     * Tab 2 holds the settings. Its views appear only after the tab switch is laid out, hence the
     * wait. The root view is returned so callers can search all visible text.
     */
    private View settingsTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.view_toolbar)).getTabAt(2).select();
        Host.until(() -> main.findViewById(R.id.view_language_setting) != null);
        return main.findViewById(R.id.view_language_setting).getRootView();
    }

    @Test
    public void aChosenLanguageIsSavedAndTheAppStartsAgain() throws Exception {
        // PreferencesHelper keeps the preferences of the first app it is given; here each test
        // has an app of its own.
        ReflectionHelpers.setStaticField(PreferencesHelper.class, "mSharedPreferences", null);
        MainActivity main = startMainWith("{}");
        settingsTab(main);
        main.findViewById(R.id.view_language_setting).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("vi", app.getSharedPreferences("settings", 0).getString("language", ""));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        while (restart.getComponent() == null) restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());

        StandInServices.start();
        // The restart intent is replayed into the splash screen, because Robolectric does not
        // launch started activities itself.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first explicit intent the splash starts,
        // so MainActivity can be built from it.
        Host.until(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null && started[0].getComponent() != null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        TabLayout tabs = again.findViewById(R.id.view_toolbar);
        // The tab title and the settings row are checked against the chosen language's text, which
        // shows that the restarted app applies the saved choice.
        assertEquals("Trang chủ", tabs.getTabAt(0).getText().toString());
        ArrayList<View> rows = new ArrayList<>();
        settingsTab(again).findViewsWithText(rows, "Phiên bản", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void aMainScreenStartedWithoutTheSplashSpeaksTheChosenLanguage() throws Exception {
        ReflectionHelpers.setStaticField(PreferencesHelper.class, "mSharedPreferences", null);
        PreferencesHelper.init(app);
        // The language is stored before any screen exists and no splash runs in between, yet the
        // back toast must come in that language.
        PreferencesHelper.set("language", "vi");
        MainActivity main = startMainWith("{}");
        main.onBackPressed();
        assertEquals("Nhấn quay lại lần nữa để thoát", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheVersionTheConfigsAdsToAnUnpaidUserAndLikeUs() throws Exception {
        // The config shows the get-app card and one settings ad whose package id becomes its store
        // address.
        String config = "{\"show_get_app_layout\": true, \"setting_ads\": [{\"title\": \"Lyrics Book\", \"package_id\": \"com.example.lyricsbook\"}]}";
        MainActivity main = startMainWith(config);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_get_app).getVisibility());
        settingsTab(main);
        // The version summary shows "1.0", the test build's version name.
        assertEquals("1.0", ((TextView) main.findViewById(R.id.view_version_setting).findViewById(R.id.text_summary)).getText().toString());
        ArrayList<View> ads = new ArrayList<>();
        main.findViewById(R.id.view_version_setting).getRootView().findViewsWithText(ads, "Lyrics Book", View.FIND_VIEWS_WITH_TEXT);
        View ad = ads.get(0);
        while (!ad.hasOnClickListeners()) ad = (View) ad.getParent();
        ad.performClick();
        assertEquals("market://details?id=com.example.lyricsbook", Host.storePageOpened());
        main.findViewById(R.id.view_setting_like_us).performClick();
        // Like-us opens a web page. storePageOpened returns any opened address, not only store
        // ones.
        assertEquals("https://www.facebook.com/YOUR_PAGE_ID", Host.storePageOpened());
    }

    @Test
    public void aPremiumUserSeesNeitherTheGetAppCardNorTheSettingAds() throws Exception {
        // Billing must report the subscription as owned before the screen is built, so that the
        // screen reads the user as premium.
        Host.billing(IAPService.KEY_SUBSCRIPTION_ID);
        try {
            MainActivity main = startMainWith("{\"show_get_app_layout\": true, \"setting_ads\": [{\"title\": \"Lyrics Book\", \"package_id\": \"com.example.lyricsbook\"}]}");
            assertEquals(View.GONE, main.findViewById(R.id.view_get_app).getVisibility());
            ArrayList<View> ads = new ArrayList<>();
            settingsTab(main).findViewsWithText(ads, "Lyrics Book", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(ads.isEmpty());
        } finally {
            // Reinstalling billing with nothing owned returns later tests to a non-premium user,
            // even if an assertion above failed.
            Host.billing();
        }
    }
}
