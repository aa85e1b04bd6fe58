// Stand-in for the YouTube Android Player API, which no registry serves: the player. A video
// renderer is not rebuilt: the player keeps its state and tells its listeners.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Why playback failed. */
    enum ErrorReason { UNKNOWN }

    /** Hears fullscreen changes. */
    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    /** Hears the end of initialization. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    /** Hears the player's state. */
    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        /**
         * ErrorReason has only UNKNOWN here, while the YouTube API names many specific failure
         * reasons.
         */
        void onError(ErrorReason errorReason);
    }

    /** The controls' style. */
    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }

    /** What provides the player. */
    interface Provider {
    }

    void cueVideo(String videoId);

    void play();

    void pause();

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    void release();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);
}
