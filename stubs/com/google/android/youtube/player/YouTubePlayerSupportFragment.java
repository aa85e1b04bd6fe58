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

public class YouTubePlayerSupportFragment extends Fragment implements c.f {
    private Player player;

    /** Where the video would show: a black area. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFF000000);
        return view;
    }

    public void a(String apiKey, c.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (apiKey == null) {
                listener.onInitializationFailure(this, b_2.INVALID_APPLICATION_SIGNATURE);
                return;
            }
            player = new Player();
            listener.onInitializationSuccess(this, player, false);
        });
    }

    public Player getPlayer() {
        return player;
    }

    public static class Player implements c {
        private d stateListener;
        private b_2 fullscreenListener;
        private String videoId;
        private boolean playing;
        private e style = e.DEFAULT;

        @Override
        public void a(String videoId) {
            this.videoId = videoId;
            playing = false;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void b() {
            playing = true;
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }

        @Override
        public void c() {
            playing = false;
        }

        @Override
        public void a(boolean fullscreen) {
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void a(e style) {
            this.style = style;
        }

        @Override
        public void a() {
            playing = false;
        }

        @Override
        public void a(d listener) {
            stateListener = listener;
        }

        @Override
        public void a(b_2 listener) {
            fullscreenListener = listener;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isPlaying() {
            return playing;
        }

        public e getStyle() {
            return style;
        }
    }
}
