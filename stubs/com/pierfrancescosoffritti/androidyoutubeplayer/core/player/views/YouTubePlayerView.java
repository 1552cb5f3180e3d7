// Stand-in for android-youtube-player (not served here): only the members the app calls, under the names it calls them by.
// The video service is not reachable from here: the player is ready at once and keeps the video
// it was given and whether it was asked to play, but shows no picture.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a listener. The player is ready, so the listener hears it now. */
    public boolean addYouTubePlayerListener(AbstractYouTubePlayerListener listener) {
        listener.onReady(player);
        return true;
    }

    /** Lets the player go: it forgets its video and stops. */
    public void release() {
        player.videoId = null;
        player.playing = false;
    }

    private static final class Player implements YouTubePlayer {
        String videoId;
        float startSeconds;
        boolean playing;

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            this.startSeconds = startSeconds;
            this.playing = false;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }
    }
}
