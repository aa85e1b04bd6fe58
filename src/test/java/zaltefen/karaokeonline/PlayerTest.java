/*
 * Runs PlayerActivity on one karaoke video and checks playback, the related list, recording and
 * the premium gate. setUp starts StandInServices, sets up both configs, builds the activity with
 * the video in its KEY_VIDEO extra and waits until the YouTube fragment hands out a player. Every
 * test then reads that player through playing(). Recordings go through DatabaseHelper, and their
 * count is compared before and after each step. The premium test reaches the recording limit by
 * adding temp files and removes them in its finally.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zaltefen.karaokeonline.config.AppUIConfig;
import zaltefen.karaokeonline.config.Global;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.layout.tablayout.TabLayout;
import zaltefen.karaokeonline.custom.ui.listview.loading.LoadingRecyclerView;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoAdapter;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.model.RecordedFile;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.screen.activity.BuyPremiumActivity;
import zaltefen.karaokeonline.screen.activity.PlayerActivity;
import zaltefen.karaokeonline.screen.fragment.player.RelatedFragment;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Kept beside the activity so tests can drive its lifecycle (pause, resume, stop, destroy) and
     * check what leaving the screen does.
     */
    private org.robolectric.android.controller.ActivityController<PlayerActivity> controller;
    private PlayerActivity player;

    @Before
    public void setUp() throws IOException {
        StandInServices.start();
        UIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), false);
        AppUIConfig.init("zaltefen.karaokeonline", RuntimeEnvironment.getApplication(), false);
        YoutubeVideoModel video = new YoutubeVideoModel("karaoke0001", "Amazing Grace - Karaoke", "Karaoke Hall", "PT3M7S", "");
        controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra(PlayerActivity.KEY_VIDEO, video)).setup();
        player = controller.get();
        // Waits for the fragment's player to exist, because the tests dereference playing()
        // without a null check.
        Host.until(() -> playing() != null);
    }

    private YouTubePlayerSupportFragment.Player playing() {
        // Looks the fragment up on every call, so it always reads the current player; this returns
        // null until the fragment has one.
        return ((YouTubePlayerSupportFragment) player.getSupportFragmentManager().findFragmentById(R.id.view_youtube_player)).getPlayer();
    }

    @Test
    public void theVideoPlaysAndARelatedVideoTappedTakesItsPlace() {
        assertEquals("karaoke0001", playing().getVideoId());
        assertTrue(playing().isPlaying());

        ((TabLayout) player.findViewById(R.id.view_toolbar)).getTabAt(1).select();
        RecyclerView related = null;
        for (android.support.v4.app.Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RelatedFragment) {
                // The list is child 0 of the fragment's root view. If no RelatedFragment is found,
                // related stays null and the adapter lookup below throws.
                related = ((LoadingRecyclerView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0)).getRecyclerView();
            }
        }
        YoutubeVideoAdapter adapter = (YoutubeVideoAdapter) related.getAdapter();
        // The first page holds 50 items, and the item at position 0 must be karaoke0056.
        Host.until(() -> adapter.getListItemCount() == 50);
        assertEquals("karaoke0056", adapter.getItemByPosition(0).getVideoId());
        RecyclerView relatedList = related;
        // Scrolling to the last row asks for the next page. The count goes from 50 to 59, so that
        // page brings 9 more.
        relatedList.scrollToPosition(adapter.getItemCount() - 1);
        Host.until(() -> adapter.getListItemCount() == 59);

        // Row 0 is karaoke0056, so tapping it must switch the playing video to that id.
        Host.tap(Host.row(relatedList, 0));
        Host.until(() -> "karaoke0056".equals(playing().getVideoId()));
        // Sorting the recent playlist by LatestListen, newest first, puts the last video played at
        // index 0, and that must be the tapped one.
        assertEquals("karaoke0056", DatabaseHelper.getRecentPlaylist().getListVideo().sort("LatestListen", io.realm.Sort.DESCENDING).get(0).getId());
    }

    /** Draws the player's window, as the host's renderer does each frame, until the condition holds. */
    private void untilDrawn(java.util.function.BooleanSupplier done) {
        View root = player.getWindow().getDecorView();
        // The bitmap is sized to the decor view as it is laid out now, and the same canvas is
        // reused for every draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Host.until(() -> {
            // Draws once before each check, so the condition is always judged after another frame.
            root.draw(canvas);
            return done.getAsBoolean();
        });
    }

    @Test
    public void aRecordingIsSavedFromTheSheetPlaysInThePanelAndBackIsRefusedWhileRecording() {
        SlidingUpPanelLayout panel = player.findViewById(R.id.view_sliding_up_panel);
        assertEquals(PanelState.HIDDEN, panel.getPanelState());
        // Later counts are compared to this baseline rather than to a fixed number.
        int before = DatabaseHelper.getListRecordedFile().size();
        // The first click starts a recording. Back is then refused: the activity keeps running and
        // shows the toast checked below.
        player.findViewById(R.id.view_action_button_record).performClick();
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertEquals(player.getString(R.string.text_you_cannot_back_when_recording), ShadowToast.getTextOfLatestToast());

        // A second click stops the recording, and close-and-save stores it, which raises the count
        // by one.
        player.findViewById(R.id.view_action_button_record).performClick();
        player.findViewById(R.id.view_action_close_and_save).performClick();
        Host.until(() -> DatabaseHelper.getListRecordedFile().size() == before + 1);
        // Leaving the screen saves the same take again, still as one recording.
        controller.pause().resume();
        // Still before + 1 after pause and resume.
        assertEquals(before + 1, DatabaseHelper.getListRecordedFile().size());

        // A new take is started, stopped and played. Playing moves the panel from HIDDEN to
        // COLLAPSED, and close moves it back.
        player.findViewById(R.id.view_action_button_record).performClick();
        player.findViewById(R.id.view_action_button_record).performClick();
        player.findViewById(R.id.view_action_play).performClick();
        untilDrawn(() -> panel.getPanelState() == PanelState.COLLAPSED);
        player.findViewById(R.id.view_action_close).performClick();
        untilDrawn(() -> panel.getPanelState() == PanelState.HIDDEN);
        player.findViewById(R.id.view_action_delete).performClick();
        Host.until(() -> !player.findViewById(R.id.view_fab_sheet).isShown());
        // After delete and the sheet hiding, the stored count is unchanged at before + 1.
        assertEquals(before + 1, DatabaseHelper.getListRecordedFile().size());

        // Leaving the screen frees the panel's player.
        android.media.MediaPlayer played = ReflectionHelpers.getField(player.findViewById(R.id.view_layout_sliding), "mPlayer");
        controller.pause().stop().destroy();
        // END is the state a MediaPlayer enters once it is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
    }

    @Test
    public void pastTheRecordingLimitAnUnpaidUserIsOfferedPremiumAndAPremiumUserRecords() throws Exception {
        // The temp paths are kept so the finally can delete exactly the recordings this test
        // added.
        List<String> paths = new ArrayList<>();
        // Adds recordings tied to karaoke0001 until DatabaseHelper reports the config's limit as
        // reached. If the limit is already reached, none are added.
        while (!DatabaseHelper.isReachLimitOfRecording(UIConfig.getLimitRecordingFiles())) {
            paths.add(File.createTempFile("take", ".m4a").getPath());
            DatabaseHelper.updateRecordedFile(paths.get(paths.size() - 1), "karaoke0001");
        }
        try {
            player.findViewById(R.id.view_action_button_record).performClick();
            // Past the limit, an unpaid user's player style stays DEFAULT, and the click starts
            // the buy screen instead.
            assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, playing().getStyle());
            Intent offer = shadowOf(player).getNextStartedActivity();
            assertEquals(BuyPremiumActivity.class.getName(), offer.getComponent().getClassName());
            // Without billing the buy screen shows its text, and a tap buys nothing.
            Global.mIAPService = null;
            BuyPremiumActivity buy = Robolectric.buildActivity(BuyPremiumActivity.class, offer).setup().get();
            TextView button = buy.findViewById(R.id.view_button_buy_premium);
            Host.until(() -> "Price not available".contentEquals(button.getText()));
            button.performClick();
            assertFalse(buy.isFinishing());
            assertFalse(IAPService.isPremium());

            // With the subscription id passed to Host.billing, the same click now records, which
            // shows as the MINIMAL player style.
            Host.billing(IAPService.KEY_SUBSCRIPTION_ID);
            player.findViewById(R.id.view_action_button_record).performClick();
            assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, playing().getStyle());
        } finally {
            // Called with no ids in the finally, so it runs whether the test passes or fails.
            Host.billing();
            for (RecordedFile file : DatabaseHelper.getListRecordedFile()) {
                // Removes only the recordings whose path is one of this test's temp files.
                if (paths.contains(file.getPath())) DatabaseHelper.deleteRecordedFile(file.getId());
            }
        }
    }

    @Test
    public void recordingIsRefusedWithHeadphonesIn() {
        ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        player.findViewById(R.id.view_action_button_record).performClick();
        assertEquals("We don't support recording when headphone plugged in", ShadowToast.getTextOfLatestToast());
    }
}
