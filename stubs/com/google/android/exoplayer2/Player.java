// Stand-in for ExoPlayer (not served here): only the members the app calls.
package com.google.android.exoplayer2;

/** A media player, as far as the stories widget reads it: whether it is ready to play. */
public interface Player {
    int STATE_READY = 3;

    int getPlaybackState();
}
