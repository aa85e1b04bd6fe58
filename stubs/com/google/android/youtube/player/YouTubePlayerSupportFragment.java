// Stand-in for the YouTube Android Player API, which no registry serves: the fragment that holds
// the player. Initialization succeeds with a player that keeps its state and tells its listeners.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private Player player;

    /** Where the video would show: a black area. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFF000000);
        return view;
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        // Any non-null key succeeds here, while the YouTube API checks the key and the app through
        // the YouTube service before it reports success.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (apiKey == null) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
                return;
            }
            player = new Player();
            listener.onInitializationSuccess(this, player, false);
        });
    }

    public Player getPlayer() {
        return player;
    }

    public static class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private OnFullscreenListener fullscreenListener;
        private String videoId;
        private boolean playing;
        private PlayerStyle style = PlayerStyle.DEFAULT;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            playing = true;
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void release() {
            playing = false;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isPlaying() {
            return playing;
        }

        public PlayerStyle getStyle() {
            return style;
        }
    }
}
