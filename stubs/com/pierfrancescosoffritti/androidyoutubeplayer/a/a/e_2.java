// Stand-in for android-youtube-player (not served here): only the members the app calls, under the short names it calls them by.
package com.pierfrancescosoffritti.androidyoutubeplayer.a.a;

/** The player: f = cue a video by id at a start second, c = play. */
public interface e_2 {
    void f(String videoId, float startSeconds);

    void c();
}
