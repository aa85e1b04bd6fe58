/*
 * A LinearLayout playback bar that inflates its own layout, binds a play/pause button, a seek bar
 * and a close button, and plays one file through a MediaPlayer. play prepares the source
 * synchronously, sizes the seek bar to the duration in milliseconds, starts playback and begins a
 * loop that copies the player position into the bar every second. Dragging the bar seeks the
 * player. Button clicks change the player first and then notify an optional OnButtonClickListener.
 * Completion rewinds the bar and pauses, and detaching stops the loop and releases the player.
 */
package zaltefen.karaokeonline.custom.ui.other.slidingplayback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.helper.record.RecordingHelper;

public class SlidingPlaybackPanel extends LinearLayout implements MediaPlayer.OnCompletionListener {
    @BindView(R.id.view_action_playing_button)
    protected ImageView mActionPlayButton;

    @BindView(R.id.view_seek_bar)
    protected AppCompatSeekBar mSeekBar;

    @BindView(R.id.view_action_close)
    protected ImageView mActionCloseButton;


    // Player
    private MediaPlayer mPlayer;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, the UI thread for a view,
     * so seek-bar updates run there.
     */
    private Handler mDurationHandler = new Handler();
    private Runnable mUpdateSeekbar;
    private RecordingHelper.OnUpdateSeekBar mUpdateSeekbarListener;
    /**
     * Last URL passed to play, kept so resume can rebuild playback after detaching released the
     * player.
     */
    private String currentFileUrl = "";
    private OnButtonClickListener mButtonClickListener;

    public SlidingPlaybackPanel(Context context) {
        super(context);
        initialize();
    }

    public SlidingPlaybackPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SlidingPlaybackPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Init component
     */
    private void initialize() {
        inflate(getContext(), R.layout.layout_sliding_playback_panel, this);
    }

    /**
     * init all component here
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after inflation so the bound fields exist before initView touches them.
        ButterKnife.bind(getRootView());
        initView();
    }

    private void initView() {
        initVariable();
        initViewComponent();
    }

    private void initVariable() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Each run reposts itself through startUpdateSeekbar, so the loop continues until stop or
        // detach removes it. It ends on its own once the player is null.
        mUpdateSeekbar = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    mSeekBar.setProgress(mPlayer.getCurrentPosition());
                    startUpdateSeekbar();
                }
            }
        };
    }

    private void initViewComponent() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The loop's own setProgress reports fromUser false, so it
                // does not feed back into seekTo.
                if (fromUser && mPlayer != null){
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mActionPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null){
                    if (mPlayer.isPlaying()){
                        pause();
                    } else {
                        resume();
                    }

                    if (mButtonClickListener != null){
                        // Called after pause or resume took effect, so the argument is true when
                        // playback is now paused.
                        mButtonClickListener.onPlayStateClick(!mPlayer.isPlaying());
                    }
                }
            }
        });
        mActionCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null){
                    stop();
                }
                if (mButtonClickListener != null){
                    mButtonClickListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Reuses the player after reset, which returns it to idle so a new source can be set, or makes
     * a new one if detaching released it. prepare blocks and throws IOException for an unreadable
     * source, leaving playback unstarted. A 3:05 file gives a max of 185000, so progress maps
     * directly to milliseconds.
     */
    public void play(String fileUrl) throws IOException {
        if (mPlayer == null){
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mPlayer.reset();
            mSeekBar.setProgress(0);
        }

        currentFileUrl = fileUrl;
        mPlayer.setDataSource(fileUrl);
        mPlayer.prepare();
        mPlayer.setOnCompletionListener(SlidingPlaybackPanel.this);
        mSeekBar.setMax(mPlayer.getDuration());
        resume();
        startUpdateSeekbar();
    }

    private void startUpdateSeekbar(){
        mDurationHandler.postDelayed(mUpdateSeekbar, 1000);
    }

    /**
     * Without a player, this falls back to replaying currentFileUrl; a failure there is only
     * printed.
     */
    public void resume(){
        if (mPlayer != null){
            mPlayer.start();
            mActionPlayButton.setImageResource(R.drawable.ic_pause_black_24dp);
        } else {
            try {
                play(currentFileUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause(){
        if (mPlayer != null){
            mPlayer.pause();
            mActionPlayButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
    }

    /**
     * Halts playback and the update loop but keeps the player object rather than releasing it.
     */
    public void stop(){
        if (mPlayer != null){
            mPlayer.stop();
            mDurationHandler.removeCallbacks(mUpdateSeekbar);
            mActionPlayButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Ends the update loop so it does not keep posting once the view has left its window,
        // and frees the player; play makes a new one.
        mDurationHandler.removeCallbacks(mUpdateSeekbar);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void setUpdateSeekbarListener(RecordingHelper.OnUpdateSeekBar updateSeekbarListener) {
        mUpdateSeekbarListener = updateSeekbarListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds the bar, and pause switches the icon back to play.
        mSeekBar.setProgress(0);
        pause();
    }


    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }

    public interface OnButtonClickListener{
        /**
         * isPause is true when the click left playback paused.
         */
        void onPlayStateClick(boolean isPause);
        void onCloseClick();
    }
}
