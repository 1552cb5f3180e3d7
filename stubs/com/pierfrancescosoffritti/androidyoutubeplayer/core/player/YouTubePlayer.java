// Stand-in for android-youtube-player (not served here): only the members the app calls, under the names it calls them by.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

/** The player: cueVideo = cue a video by id at a start second, play = play. */
public interface YouTubePlayer {
    void cueVideo(String videoId, float startSeconds);

    void play();
}
