/*
 * Runs the karaoke player screen: a YouTube video plays while a RecordingHelper session captures
 * the microphone, with tabbed pages below and a sliding panel for replaying a take. All setup
 * waits for the subscription check. It then logs the video as recent, builds the tabs, player and
 * record button, and listens for videos picked elsewhere on this screen. Stopping a take opens a
 * sheet to replay, delete or save it, and saving happens when that sheet hides or when the screen
 * pauses. The player is released on stop, state save and destroy, and is set up again in onResume.
 */
package zaltefen.karaokeonline.screen.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.util.Locale;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.layout.tablayout.TabLayout;
import zaltefen.karaokeonline.custom.ui.AnimatedFloatingActionButton;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.custom.ui.other.slidingplayback.SlidingPlaybackPanel;
import zaltefen.karaokeonline.custom.viewpager.adapter.NavigationTabItemAdapter;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.helper.MongoDBHelper;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.helper.record.RecordingHelper;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.fragment.player.RelatedFragment;

public class PlayerActivity extends AppCompatActivity
        implements YouTubePlayer.OnFullscreenListener, YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener
{
    /**
     * Intent extra holding the Serializable YoutubeVideoModel that initVariable reads as the first
     * video; the activity must be started with it.
     */
    public static final String KEY_VIDEO = "video";
    public static final String KEY_VIDEO_ID = "videoId";

    //<editor-fold desc="Variables">
    private ObjectAnimator                              mAnimation;
    /**
     * Length in milliseconds of one fade of the recording pulse; with reverse repeat the icon
     * fades out over 500 ms and back in over the next 500 ms.
     */
    private int                                         mOneLoopTimer       = 500;
    private int                                         mDelay              = 10;
    private int                                         mAlphaD             = mOneLoopTimer / mDelay;
    private int                                         mDirection          = 1;
    private int                                         mCounter            = mAlphaD - 2;
    /**
     * Tracked from onFullscreen so that Back leaves fullscreen before it leaves the screen.
     */
    private boolean                                     isFullscreen        = false;
    /**
     * Set in onStop and cleared in onResume; while it is set, player initialization callbacks are
     * ignored.
     */
    private boolean                                     isStopped           = false;
    /**
     * True only between a successful player initialization and the next release; the play, pause,
     * cue, style and fullscreen calls check it along with the null check.
     */
    private boolean                                     isYoutubeInitialized    = false;
    private RecordingHelper                             mRecordingHelper;
    private NavigationTabItemAdapter                    mTabItemAdapter;
    private YoutubeVideoModel                           mVideo;
    /**
     * The video a take was sung over, kept apart from mVideo, which changes when another video is
     * picked during or after recording.
     */
    private YoutubeVideoModel                           mRecordedVideo;
    private com.gordonwong.materialsheetfab.MaterialSheetFab<AnimatedFloatingActionButton> materialSheetFab;
    private YouTubePlayer                                             mYoutubePlayer;
    //</editor-fold>

    //<editor-fold desc="View Components">
    @BindView(R.id.view_sliding_up_panel)
    protected   SlidingUpPanelLayout    mSlidingPanelLayout;
    @BindView(R.id.view_layout_sliding)
    protected   SlidingPlaybackPanel    mSlidingPlaybackPanel;
    //<editor-fold desc="FabSheet">
    @BindView(R.id.view_action_button_record)
    protected   AnimatedFloatingActionButton    mActionButton;
    @BindView(R.id.view_action_play)
    protected   LinearLayout                    mActionPlay;
    @BindView(R.id.view_action_delete)
    protected   LinearLayout                    mActionDelete;
    @BindView(R.id.view_action_close_and_save)
    protected   LinearLayout                    mActionCloseAndSave;
    @BindView(R.id.view_fab_sheet)
    protected   View                            cardView;
    @BindView(R.id.view_overlay)
    protected   View                            overlay;
    //</editor-fold>
    protected   YouTubePlayerSupportFragment            mPlayerView;
    @BindView(R.id.view_view_pager)
    protected   ViewPager               mViewPager;
    @BindView(R.id.view_toolbar)
    protected   TabLayout               mToolBar;
    //</editor-fold>

    @Override
    protected void attachBaseContext(Context newBase) { super.attachBaseContext(newBase); }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The window goes fullscreen before the layout is bound; onDestroy clears the flag again.
        requestFullscreen(true);
        ButterKnife.bind(this);

        //--- Check subscription ------
        String deviceLocation = PreferencesHelper.get("deviceLocation", Locale.getDefault().getCountry()).toLowerCase();
        // Everything else is set up only from the done callback, so views, helpers and listeners
        // stay unset until the subscription check reports back; until then mRecordingHelper is
        // null, and onBackPressed and onPause guard against that.
        IAPService.init(getApplicationContext(), UIConfig.getAvailableSubscriptionId(deviceLocation))
                .done(success -> {
                    initialize();
                });
        //-----------------------------

    }

    //<editor-fold desc="Initialization">
    private void initialize() {
        // Order matters: initVariable sets mVideo and the animator before process stores mVideo
        // and before the views and listeners use them.
        initVariable();
        process();
        initViewComponent();
        initEvent();
    }
    private void initVariable() {
        reInitHelper();
        // Read from the extra named by KEY_VIDEO; a missing extras bundle throws here.
        mVideo = (YoutubeVideoModel)getIntent().getExtras().getSerializable(KEY_VIDEO);
        mRecordingHelper = new RecordingHelper();
        //----- AnimatedFloatingActionButton ---------
        mAnimation = ObjectAnimator.ofInt(mActionButton.getDrawable(), "alpha", 0);
        mAnimation.setDuration(mOneLoopTimer);
        mAnimation.setRepeatMode(ObjectAnimator.REVERSE);
        mAnimation.setRepeatCount(ObjectAnimator.INFINITE);
    }

    private void reInitHelper() { CommonHelper.initHelper(getApplicationContext()); }

    /**
     * The sheet grows out of the record button over a dimming overlay, using the main background
     * and primary colors.
     */
    private void initFabSheet() {
        int sheetColor = android.support.v4.content.ContextCompat.getColor(getBaseContext(), R.color.background_main_color);
        int fabColor = android.support.v4.content.ContextCompat.getColor(getBaseContext(), R.color.primary_color);
        // Initialize material sheet FAB
        materialSheetFab = new com.gordonwong.materialsheetfab.MaterialSheetFab<>(mActionButton, cardView, overlay,
                sheetColor, fabColor);
    }

    private void initViewComponent() {
        initNavigationBar();
        initYoutubePlayer();
        // initFabSheet must run before initActionButton, which installs a listener on
        // materialSheetFab.
        initFabSheet();
        initActionButton();
    }

    private void initEvent() {
        // Runs each time a video is picked under this event id. The picked video becomes current,
        // its top-track count goes up when enabled, and it is stored as recent. A ready player
        // then cues it, and onLoaded starts playback. The lambda parameter shares the field's
        // name, so the field is written through this.
        ObservableRX.addObservable(R.id.on_click_video_on_player, mVideo -> {
            this.mVideo = (YoutubeVideoModel) mVideo;
            if(UIConfig.isShowTopTrack())
                MongoDBHelper.increaseTopTrackCount(this.mVideo);
            this.process();
            if(mYoutubePlayer != null && isYoutubeInitialized)
                mYoutubePlayer.cueVideo(((YoutubeVideoModel) mVideo).getVideoId());
        });
    }

    private void initNavigationBar() {
        // Pages and titles come from the two array resources; page 1 is taken to be a
        // RelatedFragment, as both listeners below cast it.
        mTabItemAdapter = new NavigationTabItemAdapter(getSupportFragmentManager())
                .setContext(getBaseContext())
                .init(R.array.player_fragment_class, null, R.array.player_fragment_title);
        mViewPager.setAdapter(mTabItemAdapter);
        // Keeps every page alive, so switching tabs never destroys a page.
        mViewPager.setOffscreenPageLimit(mTabItemAdapter.getCount());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping to page 1 reloads the related list unless a load is already running, so
                // repeated selection does not restart it.
                if(position == 1) {
                    RelatedFragment fragment = ((RelatedFragment)mTabItemAdapter.getItem(position));
                    if(!fragment.isLoading()) fragment.reload();
                }
            }
        });
        mToolBar.addOnTabSelectedListener(new android.support.design.widget.TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
                int position = tab.getPosition();
                // A tap on tab 1 runs the same reload check as a swipe.
                if(position == 1) {
                    RelatedFragment fragment = ((RelatedFragment)mTabItemAdapter.getItem(position));
                    if(!fragment.isLoading()) fragment.reload();
                }
            }
        });
        mToolBar.setViewPager(mViewPager);
        mToolBar.init();
    }

    private void initYoutubePlayer() {
        // The player fragment is looked up rather than bound; if it is absent, no initialization
        // starts and isYoutubeInitialized stays false. The result arrives in
        // onInitializationSuccess or onInitializationFailure.
        mPlayerView = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.view_youtube_player);
        if(mPlayerView != null)
            mPlayerView.initialize(UIConfig.getApiKey(), this);
    }

    private void initActionButton() {
        mActionButton.setOnClickListener(v -> {
            // Recording is refused while a wired headset is on. Otherwise a new recording is
            // allowed under the file limit, or at any count for premium users; past it, an unpaid
            // user is offered premium.
            if(isHeadphonesPlugged()) {
                Toast.makeText(this, "We don't support recording when headphone plugged in", Toast.LENGTH_SHORT).show();
            } else if(!DatabaseHelper.isReachLimitOfRecording(UIConfig.getLimitRecordingFiles()) || IAPService.isPremium()) {
                // When not recording a new take starts; when recording, the current take ends.
                if (!mRecordingHelper.isRecoding()) {
                    try {
                        // Any replay in the sliding panel is hidden and stopped before the
                        // microphone starts, so the two never run together.
                        mSlidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        mSlidingPlaybackPanel.stop();
                        // The take is saved against the video sung over, even if another is
                        // chosen meanwhile.
                        mRecordedVideo = mVideo;
                        // The session name is the slugged title of the current video.
                        mRecordingHelper.startSession(CommonHelper.toSlug(mVideo.getVideoTitle()));
                        mRecordingHelper.recording();
                    } catch (IOException e) {
                        // A failed start is only logged; onRecordingStateChange below then
                        // reflects whatever state the helper reports.
                        e.printStackTrace();
                    }
                } else {
                    // Stopping opens the sheet with replay, delete and save actions, and pauses
                    // the video.
                    mRecordingHelper.stopRecording();
                    materialSheetFab.showSheet();
                    if (mYoutubePlayer != null && isYoutubeInitialized) mYoutubePlayer.pause();
                }
                // Runs after either branch so the button, pulse and player controls match the new
                // state.
                onRecordingStateChange();
            } else launchPurchase();
        });

        mActionPlay.setOnClickListener(v -> {
            try {
                mSlidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                // Collapsing reveals the panel, which then plays the file from the last session;
                // any failure is only logged.
                mSlidingPlaybackPanel.play(mRecordingHelper.getRecordedFilePath());
            } catch (Exception ex) { ex.printStackTrace(); }
        });

        // Only hides the sheet; the save itself happens in onSheetHidden.
        mActionCloseAndSave.setOnClickListener(v -> materialSheetFab.hideSheet());

        mActionDelete.setOnClickListener(v -> {
            // After a successful delete the sheet hides too, and onSheetHidden saves only when the
            // helper does not report the file deleted.
            if(mRecordingHelper.delete()) {
                materialSheetFab.hideSheet();
            } else Toast.makeText(this, R.string.text_cannot_delete_recorded_file, Toast.LENGTH_SHORT).show();
        });

        // Both the save and the delete action end in this callback, so whether a take is stored
        // depends only on the helper's deleted flag.
        materialSheetFab.setEventListener(new com.gordonwong.materialsheetfab.MaterialSheetFabEventListener() {
            @Override
            public void onSheetHidden() {
                super.onSheetHidden();
                // Stores the recorded path against the video sung over and confirms with a toast.
                if(!mRecordingHelper.isDeleted()) {
                    DatabaseHelper.updateRecordedFile(mRecordingHelper.getRecordedFilePath(), mRecordedVideo.getVideoId());
                    Toast.makeText(PlayerActivity.this, R.string.text_save_record_file_success, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSlidingPlaybackPanel.setButtonClickListener(new SlidingPlaybackPanel.OnButtonClickListener() {
            @Override
            public void onCloseClick() {
                // Closing the replay panel only hides it from view.
                mSlidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }

            @Override
            public void onPlayStateClick(boolean isPlaying) {

            }
        });
    }

    private void process() {
        // Adds the current video to the recent list; called at setup and again for each picked
        // video.
        DatabaseHelper.addVideoToRecentList(mVideo);
    }

    /**
     * Syncs the button, pulse and player controls with the helper's recording flag. Example: while
     * recording, the button takes the recording color and record-dot icon, the player switches to
     * MINIMAL controls and the icon pulses. Otherwise it returns to the mic icon, start color and
     * DEFAULT controls, and the pulse stops.
     */
    private void onRecordingStateChange() {
        int colorId, buttonIcon;
        colorId = mRecordingHelper.isRecoding() ? R.color.button_recording_color : R.color.button_start_record_color;
        buttonIcon = mRecordingHelper.isRecoding() ? R.drawable.ic_fiber_manual_record_white_24dp : R.drawable.ic_mic_white_24dp;
        mActionButton.setImageResource(buttonIcon);
        mActionButton.setBackgroundTintList(android.support.v4.content.ContextCompat.getColorStateList(getBaseContext(), colorId));
        YouTubePlayer.PlayerStyle controlsVisibility = mRecordingHelper.isRecoding() ? YouTubePlayer.PlayerStyle.MINIMAL : YouTubePlayer.PlayerStyle.DEFAULT;
        if (mYoutubePlayer != null && isYoutubeInitialized) mYoutubePlayer.setPlayerStyle(controlsVisibility);
        if(mRecordingHelper.isRecoding()) {
            mActionButton.setImageResource(R.drawable.ic_fiber_manual_record_white_24dp);
            // Re-targets the animator at the drawable just set, because the one captured at setup
            // has been replaced.
            mAnimation.setTarget(mActionButton.getDrawable());
            mAnimation.start();
        } else {
            mActionButton.setImageResource(R.drawable.ic_mic_white_24dp);
            mAnimation.cancel();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Youtube Player Event" >
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Ignores a result that arrives after onStop, leaving the player released.
        if(isStopped) return;
        // A restored player keeps the existing reference when there is one; otherwise the new
        // player is taken.
        if (!wasRestored || mYoutubePlayer == null) {
            mYoutubePlayer = player;
        }
        player.setPlayerStateChangeListener(this);
        player.setOnFullscreenListener(this);
        // Cues rather than plays; playback starts in onLoaded once the video has loaded.
        if(mVideo != null && mVideo.getVideoId() != null) {
            player.cueVideo(mVideo.getVideoId());
        }
        // Set last, after the listeners and the cue, so the guarded calls elsewhere only see a
        // fully set-up player.
        isYoutubeInitialized    = true;
    }
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if(isStopped) return;
        // Not retried at once, which would loop while the player service stays unavailable;
        // onResume tries again.
        isYoutubeInitialized    = false;
    }

    @Override public void onLoading()                   {}
    /**
     * Every loaded video starts playing at once, so each cued video autoplays.
     */
    @Override public void onLoaded(String s)            {
        if(mYoutubePlayer != null && isYoutubeInitialized)
            mYoutubePlayer.play();
    }
    @Override public void onAdStarted()                 {}
    @Override public void onVideoStarted()              {}
    @Override public void onVideoEnded()                {}
    @Override public void onError(YouTubePlayer.ErrorReason errorReason) {}

    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Released before state is saved, so onResume finds no player and sets up a new one.
        if(mYoutubePlayer != null) {
            mYoutubePlayer.release();
            mYoutubePlayer          = null;
            isYoutubeInitialized    = false;
        }
    }
    @Override
    public void onBackPressed() {
        // Back is refused while recording, leaves fullscreen if the video is fullscreen, and only
        // otherwise closes the screen.
        if(mRecordingHelper != null && mRecordingHelper.isRecoding()) {
            Toast.makeText(this, R.string.text_you_cannot_back_when_recording, Toast.LENGTH_SHORT).show();
        } else if(isFullscreen) {
            if (mYoutubePlayer != null && isYoutubeInitialized) mYoutubePlayer.setFullscreen(false);
        } else super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any active recording and saves an existing, undeleted file
        // against the video sung over.
        if (mRecordingHelper != null && !mRecordingHelper.isDeleted() && (mRecordingHelper.isRecoding() || mRecordingHelper.getRecordingFile() != null)) {
            mRecordingHelper.stopRecording();
            DatabaseHelper.updateRecordedFile(mRecordingHelper.getRecordedFilePath(), mRecordedVideo.getVideoId());
            // Brings the button and player controls back to the idle look.
            onRecordingStateChange();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the player up again whenever it was released or never finished initializing, such
        // as after onStop or a failed attempt.
        if(mYoutubePlayer == null || !isYoutubeInitialized) initYoutubePlayer();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player each time the screen leaves view; the stopped flag turns late init
        // callbacks into no-ops until onResume.
        if (mYoutubePlayer != null) {
            mYoutubePlayer.release();
            mYoutubePlayer          = null;
            isYoutubeInitialized    = false;
        }
        isStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mYoutubePlayer != null) {
            mYoutubePlayer.release();
            mYoutubePlayer          = null;
            isYoutubeInitialized    = false;
        }
        // Undoes the fullscreen flag set in onCreate.
        requestFullscreen(false);
    }
    //</editor-fold>

    //<editor-fold desc="Util">
    private void requestFullscreen(boolean status) {
        if(status)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onFullscreen(boolean b) {
        // Reported by the player whenever it enters or leaves fullscreen.
        isFullscreen = b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isHeadphonesPlugged() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as no headset, so recording may go ahead.
        return (audioManager != null && audioManager.isWiredHeadsetOn());
    }
    private void launchPurchase() {
        // Opens the premium screen when an unpaid user has reached the recording limit.
        startActivity(new Intent(this, BuyPremiumActivity.class));
    }
    //</editor-fold>
}
