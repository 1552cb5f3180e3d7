// Stand-in for android-youtube-player (not served here): only the members the app calls, under the short names it calls them by.
package com.pierfrancescosoffritti.androidyoutubeplayer.a.a.g;

import com.pierfrancescosoffritti.androidyoutubeplayer.a.a.e_2;

/** A player listener with empty defaults: j = the player is ready. */
public abstract class a {
    public void j(e_2 youTubePlayer) {
    }
}
