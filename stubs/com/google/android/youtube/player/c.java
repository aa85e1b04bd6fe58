// Stand-in for the YouTube Android Player API, which no registry serves: the player. A video
// renderer is not rebuilt: the player keeps its state and tells its listeners.
package com.google.android.youtube.player;

public interface c {
    /** Why playback failed. */
    enum a_2 { UNKNOWN }

    /** Hears fullscreen changes. */
    interface b_2 {
        void onFullscreen(boolean fullscreen);
    }

    /** Hears the end of initialization. */
    interface c_2 {
        void onInitializationSuccess(f provider, c player, boolean wasRestored);

        void onInitializationFailure(f provider, com.google.android.youtube.player.b_2 errorReason);
    }

    /** Hears the player's state. */
    interface d {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(a_2 errorReason);
    }

    /** The controls' style. */
    enum e { DEFAULT, MINIMAL, CHROMELESS }

    /** What provides the player. */
    interface f {
    }

    void a(String videoId);

    void b();

    void c();

    void a(boolean fullscreen);

    void a(e style);

    void a();

    void a(d listener);

    void a(b_2 listener);
}
