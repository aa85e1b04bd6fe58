/*
 * Drives search on the main screen: typed suggestions, a tapped suggestion, a spoken query and a
 * notification that opens a video. setUp starts StandInServices, sets up both configs with true,
 * and waits until UIConfig reports the relay-key API key before building MainActivity. openSearch
 * clicks the toolbar and waits for the SearchViewFragment's box to show. firstResultOnceListed
 * waits for the result adapter to fill and returns the first title, which each search test checks
 * by prefix.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;

import local.services.StandInServices;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.screen.activity.MainActivity;
import zaltefen.karaokeonline.screen.activity.PlayerActivity;
import zaltefen.karaokeonline.screen.fragment.sub.SearchViewFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        StandInServices.start();
        UIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), true);
        AppUIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), true);
        // The activity is built only after the API key equals relay-key, so the fetched config is
        // in place first.
        Host.until(() -> "relay-key".equals(UIConfig.getApiKey()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View openSearch() {
        main.findViewById(R.id.view_search_toolbar).performClick();
        // The fragment is tagged with its class's toString, so every lookup uses that same tag.
        Host.until(() -> main.getSupportFragmentManager().findFragmentByTag(SearchViewFragment.class.toString()) != null);
        View search = main.getSupportFragmentManager().findFragmentByTag(SearchViewFragment.class.toString()).getView();
        // The condition is a method reference, so isShown is read again on every poll.
        Host.until(search.findViewById(R.id.view_search_view)::isShown);
        return search;
    }

    private static String firstResultOnceListed(View search) {
        YoutubeVideoAdapter results = (YoutubeVideoAdapter) ((LoadingRecyclerView) search.findViewById(R.id.view_list_item)).getRecyclerView().getAdapter();
        // Waits for at least one item, then returns the title at position 0.
        Host.until(() -> results.getListItemCount() > 0);
        return results.getItemByPosition(0).getVideoTitle();
    }

    @Test
    public void typingSuggestsTitlesAndATappedSuggestionIsSearched() {
        View search = openSearch();
        View box = search.findViewById(R.id.view_search_view);
        // The text box and the suggestion list are found inside the search view by their type.
        Host.find(box, EditText.class).setText("danny");
        ListView suggestions = Host.find(box, ListView.class);
        Host.until(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("Danny Boy - Karaoke", suggestions.getAdapter().getItem(0));

        // Clicks position 0 with a null view and an id of 0, which picks that suggestion and must
        // start a search for it.
        suggestions.performItemClick(null, 0, 0);
        assertTrue(firstResultOnceListed(search).startsWith("Danny Boy"));

        // The box closed on the search opens again from its toolbar, revealed, not faded in.
        assertFalse(box.isShown());
        search.findViewById(R.id.view_search_toolbar).performClick();
        assertTrue(box.isShown());
        assertEquals(1f, box.getAlpha(), 0f);
    }

    @Test
    public void aSpokenQueryIsSearched() {
        View search = openSearch();
        ArrayList<View> found = new ArrayList<>();
        // The voice button is found by its content description. found.get(0) throws if no view has
        // that description.
        search.findViewsWithText(found, "Voice search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        // The intent is captured as one started for a result, so it can be answered below.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        ArrayList<String> heard = new ArrayList<>();
        heard.add("Silent Night");
        // receiveResult answers the captured intent with RESULT_OK and a single heard phrase,
        // Silent Night.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertTrue(firstResultOnceListed(search).startsWith("Silent Night"));
    }

    @Test
    public void anOpenedNotificationPlaysItsVideo() throws Exception {
        // One with no data opens nothing.
        OneSignal.openNotification(null);
        // Advances the looper by 200 ms. The loop then drains every started intent and requires
        // that none names a component, so a notification without data starts no screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) assertEquals(null, next.getComponent());
        OneSignal.openNotification(new JSONObject().put("videoId", "karaoke0030"));
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled. Intents without a
        // component are skipped until one names an activity.
        Host.until(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(PlayerActivity.class.getName(), started[0].getComponent().getClassName());
        YoutubeVideoModel video = (YoutubeVideoModel) started[0].getSerializableExtra(PlayerActivity.KEY_VIDEO);
        assertEquals("karaoke0030", video.getVideoId());
        // The notification carries only the video id, yet the model reaching the player has a
        // duration, PT3M30S.
        assertEquals("PT3M30S", video.getDuration());
    }
}
