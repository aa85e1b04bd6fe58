/*
 * Robolectric tests for the home and record tabs, whose lists come from DatabaseHelper: recent
 * videos, favourites and recordings. setUp clears the recent playlist, stores four videos, loads
 * the configs and builds MainActivity. Tests reach lists through rows and list by section view id,
 * read items through YoutubeVideoAdapter, and use choose to pick actions from a row's popup menu.
 * Changes made in the database or from the menus reach the lists asynchronously, so checks wait
 * through Host.until.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.screen.activity.MainActivity;
import zaltefen.karaokeonline.screen.activity.PlaylistViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @Before
    public void setUp() throws InterruptedException {
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        // Clearing first makes each test start with exactly h1 to h4 in the recent list.
        DatabaseHelper.clearRecentPlaylist();
        for (int i = 1; i <= 4; i++) {
            DatabaseHelper.addVideoToRecentList(new YoutubeVideoModel("h" + i, "Home song " + i, "Channel", "PT3M", ""));
            // The 2 ms pause gives each stored video a distinct time, so the newest-first order is
            // h4, h3, h2, h1.
            Thread.sleep(2);
        }
        // Both configs are loaded before the activity is built, because the screen reads them on
        // creation.
        UIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), false);
        AppUIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private YoutubeVideoAdapter rows(int section) {
        return (YoutubeVideoAdapter) list(section).getAdapter();
    }

    /**
     * section is the view id of a home section; its LoadingRecyclerView wraps the RecyclerView
     * that holds the rows.
     */
    private RecyclerView list(int section) {
        return ((LoadingRecyclerView) main.findViewById(section).findViewById(R.id.list_recycler_view_item)).getRecyclerView();
    }

    /** Opens a row's menu and chooses the item with that text. */
    static void choose(Activity activity, View row, String choice) {
        // The menu button is pressed through touch events, and its popup opens in its own window.
        Host.tap(row.findViewById(R.id.view_button_more_action));
        // A popup menu is a separate window and is not in the activity's view tree, so every root
        // held by the window manager is searched for its ListView.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            ListView menu = Host.find(root, ListView.class);
            for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
                // Items are matched by title, so callers pass the resource string for the current
                // locale.
                if (choice.equals(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle().toString())) {
                    menu.performItemClick(null, i, i);
                    // Idling runs the chosen action's posted work before the caller checks the
                    // lists.
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + choice);
    }

    @Test
    public void recentShowsTheLatestThreeAndAllOfThemBehindTheFooter() {
        // The home section shows three of the four stored videos, newest first. The footer opens
        // PlaylistViewActivity, which shows all four.
        assertEquals(3, rows(R.id.view_list_recent).getItemCount());
        assertEquals("h4", rows(R.id.view_list_recent).getItemByPosition(0).getVideoId());
        main.findViewById(R.id.view_list_recent).findViewById(R.id.text_footer).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        while (all.getComponent() == null) all = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistViewActivity.class.getName(), all.getComponent().getClassName());
        // The controller is kept so the screen can be closed further down.
        org.robolectric.android.controller.ActivityController<PlaylistViewActivity> screen = Robolectric.buildActivity(PlaylistViewActivity.class, all).setup();
        YoutubeVideoAdapter allRows = (YoutubeVideoAdapter) ((LoadingRecyclerView) screen.get().findViewById(R.id.view_list_video)).getRecyclerView().getAdapter();
        assertEquals(4, allRows.getListItemCount());

        // Once closed, the screen no longer follows the playlist.
        screen.pause().stop().destroy();
        // A fifth video reaches the home list, while the destroyed screen's adapter stays at four.
        DatabaseHelper.addVideoToRecentList(new YoutubeVideoModel("h5", "Home song 5", "Channel", "PT3M", ""));
        Host.until(() -> "h5".equals(rows(R.id.view_list_recent).getItemByPosition(0).getVideoId()));
        assertEquals(4, allRows.getListItemCount());
    }

    @Test
    public void aRowIsRemovedOrLikedFromItsMenuAndClearAllEmptiesRecent() {
        // Like adds the top recent video to favourites. The same row's menu then offers unlike,
        // which takes it out again.
        choose(main, Host.row(list(R.id.view_list_recent), 0), main.getString(R.string.text_like));
        Host.until(() -> rows(R.id.view_list_favourites).getListItemCount() == 1);
        assertEquals("h4", rows(R.id.view_list_favourites).getItemByPosition(0).getVideoId());
        choose(main, Host.row(list(R.id.view_list_recent), 0), main.getString(R.string.text_unlike));
        Host.until(() -> rows(R.id.view_list_favourites).getListItemCount() == 0);

        // Remove drops h4 from the recent list, so a different video becomes the first row.
        choose(main, Host.row(list(R.id.view_list_recent), 0), main.getString(R.string.text_remove));
        Host.until(() -> !"h4".equals(rows(R.id.view_list_recent).getItemByPosition(0).getVideoId()));

        // The action button clears every recent video and is hidden once the list is empty.
        main.findViewById(R.id.view_list_recent).findViewById(R.id.layout_action_button).performClick();
        Host.until(() -> rows(R.id.view_list_recent).getListItemCount() == 0);
        assertEquals(View.GONE, main.findViewById(R.id.view_list_recent).findViewById(R.id.layout_action_button).getVisibility());
    }

    @Test
    public void theRecordTabListsRecordingsNewestFirstAndRemovesOneFromItsMenu() throws Exception {
        // An empty temp file is recorded against h2, so its row takes h2's title and sorts first
        // as the newest recording.
        java.io.File file = java.io.File.createTempFile("take", ".m4a");
        DatabaseHelper.updateRecordedFile(file.getPath(), "h2");
        ((zaltefen.karaokeonline.custom.layout.tablayout.TabLayout) main.findViewById(R.id.view_toolbar)).getTabAt(1).select();
        Host.until(() -> main.findViewById(R.id.view_list_recored_item) != null);
        RecyclerView recordings = ((LoadingRecyclerView) main.findViewById(R.id.view_list_recored_item)).getRecyclerView();
        // The expected count is read from the database instead of being fixed, so it includes any
        // recordings already stored.
        int listed = DatabaseHelper.getListRecordedFile().size();
        Host.until(() -> ((YoutubeVideoAdapter) recordings.getAdapter()).getListItemCount() == listed);
        assertEquals("Home song 2", ((YoutubeVideoAdapter) recordings.getAdapter()).getItemByPosition(0).getVideoTitle());

        choose(main, Host.row(recordings, 0), main.getString(R.string.text_remove));
        Host.until(() -> ((YoutubeVideoAdapter) recordings.getAdapter()).getListItemCount() == listed - 1);
        // Removing a recording from its menu also deletes its file from disk.
        assertTrue(!file.exists());
    }
}
