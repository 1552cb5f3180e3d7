/*
 * Plays a YouTube video named by the Menu extra and titles the toolbar from the menu. When the
 * menu has a url, a CueVideoListener is added to the player view, and it cues the video once the
 * player reports ready.
 */
package com.app.sugarcosmetics

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YouTubeActivity : SugarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_tube)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val menu: Menu? = intent?.getParcelableExtra(Constants.Intent.menu)

        menu?.run {
            findViewById<Toolbar>(R.id.toolbar).title = title
            if (!url.isNullOrEmpty()) {
                findViewById<YouTubePlayerView>(R.id.youtube_player_view)?.addYouTubePlayerListener(CueVideoListener(url!!))
            }
        }
    }

    private class CueVideoListener(private val url: String) : com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            // The player library takes a video id here, so the menu url must hold the id. Cueing
            // shows the video ready to play from zero seconds without starting playback.
            youTubePlayer.cueVideo(url, 0f)
        }
    }
}
