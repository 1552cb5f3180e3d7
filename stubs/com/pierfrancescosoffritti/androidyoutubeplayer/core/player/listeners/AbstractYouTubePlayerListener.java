// Stand-in for android-youtube-player (not served here): only the members the app calls, under the names it calls them by.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/** A player listener with empty defaults: onReady = the player is ready. */
public abstract class AbstractYouTubePlayerListener {
    public void onReady(YouTubePlayer youTubePlayer) {
    }
}
