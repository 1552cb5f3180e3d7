// Stand-in for ExoPlayer's Player interface (ExoPlayer is not served here): only the members the
// stories widget reads. No implementation exists here, so the widget's video view has no player.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_READY = 3;

    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();
}
