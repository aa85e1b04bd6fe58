/*
 * Robolectric tests for the app wall behind the last tab and for the rating views. The first test
 * loads AppWall's catalogue after StandInServices.start, with one catalogue package marked as
 * installed. It then follows the tab's badge into AppWallActivity and presses an install button.
 * The other two tests build RateAppView and ListAppView directly on a bare activity. They check
 * titles and colours, and check that the buttons open a store page through Host.storePageOpened,
 * or call a set listener instead.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.kittinunf.fuel.core.FuelManager;
import com.library.android.appwall.library.AppWall;
import com.library.android.appwall.library.AppWallActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import local.services.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaltefen.helper.AppInfo;
import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.constants.Constants;
import zaltefen.karaokeonline.custom.layout.tablayout.TabLayout;
import zaltefen.karaokeonline.screen.activity.MainActivity;
import zaltefen.ratingview.ListAppView;
import zaltefen.ratingview.RateAppView;

@RunWith(RobolectricTestRunner.class)
public class AppWallAndRatingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAppWallListsTheAppsNotInstalledAndInstallGoesToTheStore() throws Exception {
        StandInServices.start();
        // The app's own start fetches the catalogue too; it is to land before this install.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) FuelManager.Companion.getInstance().getExecutorService();
        // The Fuel executor reports no active requests once the app's own catalogue fetch has
        // finished.
        Host.until(() -> requests.getActiveCount() == 0);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.lyricsbook";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Registering the package as installed makes it the one the wall leaves out of its list.
        shadowOf(app.getPackageManager()).installPackage(installed);
        AppWall.initialize(Constants.APPS_CATALOG_URL, app);
        // The catalogue loads asynchronously; the two entries are the ones left after the
        // installed package is dropped.
        Host.until(() -> AppWall.INSTANCE.getApps().size() == 2);

        // The configs are loaded before MainActivity is built, because the screen reads them when
        // it is created.
        UIConfig.init(app.getPackageName(), app, false);
        AppUIConfig.init(app.getPackageName(), app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.view_toolbar);
        // The app wall is the custom view of the last tab, so the index adapts to however many
        // tabs there are.
        android.view.View gift = tabs.getTabAt(tabs.getTabCount() - 1).getCustomView();
        assertEquals("1", ((TextView) gift.findViewById(R.id.badge)).getText().toString());
        gift.performClick();
        // The gift click only records an intent, which is replayed into AppWallActivity by hand.
        AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = wall.findViewById(R.id.list_app);
        // The wall fills its adapter after it starts, so the test waits for both rows before
        // reading one.
        Host.until(() -> list.getAdapter().getItemCount() == 2);
        android.view.View row = Host.row(list, 0);
        assertEquals("Vocal Trainer", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        row.findViewById(R.id.button_install).performClick();
        assertEquals("market://details?id=com.example.vocaltrainer", Host.storePageOpened());
    }

    @Test
    public void theRateViewNamesTheAppTakesItsColoursAndGoesToTheStoreOrItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // title_color is given as an XML attribute; the title is then drawn red.
        RateAppView rate = new RateAppView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_color, "#ff0000").build());
        // The title is "Please rate " followed by the app's name.
        assertEquals("Please rate Karaoke Online", ((TextView) rate.findViewById(R.id.text_title)).getText().toString());
        assertEquals(Color.RED, ((TextView) rate.findViewById(R.id.text_title)).getCurrentTextColor());
        // A view built without attributes gets the same title.
        assertEquals("Please rate Karaoke Online", ((TextView) new RateAppView(activity).findViewById(R.id.text_title)).getText().toString());
        // Inflated without app_name in a package that has no app_name string.
        ContextWrapper elsewhere = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.example.other";
            }
        };
        // With no app name found, only the prefix remains, trailing space included.
        assertEquals("Please rate ", ((TextView) new RateAppView(elsewhere, Robolectric.buildAttributeSet().build()).findViewById(R.id.text_title)).getText().toString());

        // With no listener set, the button opens the store page of the app's own package.
        rate.findViewById(R.id.txt_button).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), Host.storePageOpened());
        List<String> heard = new ArrayList<>();
        // Once a listener is set, the click goes only to it; the following checks confirm that no
        // page was opened.
        rate.setButtonClickLisnter(() -> heard.add("button"));
        rate.findViewById(R.id.txt_button).performClick();
        assertEquals(List.of("button"), heard);
        assertNull(Host.storePageOpened());
    }

    @Test
    public void theAppListShowsARowPerAppWhoseRateButtonGoesToTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListAppView apps = new ListAppView(activity);
        // Setting the view as content gives it a parent and layout, so its RecyclerView can bind
        // rows.
        activity.setContentView(apps);
        // The image address is built from the karaoke.services system property.
        apps.addApps(List.of(new AppInfo("Piano Chords", "Chord charts", System.getProperty("karaoke.services") + "/images/pianochords.png", "com.example.pianochords")));
        android.view.View row = Host.row(apps.findViewById(R.id.list_app), 0);
        assertEquals("Piano Chords", ((TextView) row.findViewById(R.id.text_app_title)).getText().toString());
        row.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.example.pianochords", Host.storePageOpened());
    }
}
