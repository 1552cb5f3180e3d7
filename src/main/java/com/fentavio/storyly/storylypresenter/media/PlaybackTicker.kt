/*
 * Drives periodic playback callbacks from the owner's player and reposts itself on the owner's
 * handler after each run.
 */
package com.fentavio.storyly.storylypresenter.media

internal class PlaybackTicker(
    private val owner: TickerOwner
) : Runnable {

    // Reports playback progress and reschedules itself every 200 ms
    override fun run() {
        owner.outer.onTimeUpdated.invoke(
            owner.outer.player?.currentPosition,
            owner.outer.player?.duration
        )

        if (owner.outer.player?.isPlaying == true) {
            // Elapsed time grows by the repost delay once per tick while playing, so five playing
            // ticks add 1000.
            owner.outer.elapsedTime += 200
            owner.outer.onSessionTimeUpdated.invoke(owner.outer.elapsedTime)
        }
        owner.outer.handler.postDelayed(this, 200L)
    }
}
