/*
 * Shows a short-lived seek overlay for a story group's video and reports each finished seek to
 * analytics. Assigning storylyGroupItem rebuilds the container's content, creating a VodSeekView
 * only for Vod groups. showForward and showBackward on that view accumulate a seek amount, and
 * showThenHide fades the overlay in and schedules its fade-out. Each showThenHide call cancels the
 * pending fade-out, so quick taps add up to one seek. When the fade-out ends, HideRunnable calls
 * the view's hide, which sends a single IVodSeeked event and resets the view's state.
 */
package com.fentavio.storyly.storylypresenter.vodseek

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fentavio.storyly.R
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsSender
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.StoryGroupType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.properties.Delegates

internal class VodSeekPresenter(
    internal val container: ViewGroup,
    private val analytics: AnalyticsSender
) {

    /**
     * Runs on the main looper because the posted work animates views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Any new assignment, null included, hides the overlay first; the content is rebuilt only for
     * a non-null group.
     */
    internal var storylyGroupItem: StorylyGroupItem? by Delegates.observable(null) { _, _, new: StorylyGroupItem? ->
        container.visibility = View.GONE
        if (new != null) {
            container.removeAllViews()

            // Other group types get no seek view, so no new view is added for them.
            val seekView = when (new.type) {
                StoryGroupType.Vod -> VodSeekView(View.inflate(container.context, R.layout.st_vod_center_view, null) as ViewGroup)
                else -> null
            }

            if (seekView != null) {
                this.seekView = seekView
                container.addView(seekView.layout)
            }
        }
    }

    /**
     * Set only through the storylyGroupItem observer, and only for Vod groups.
     */
    internal var seekView: SeekView? = null

    internal fun getStoryItem(): StoryItem? = storylyGroupItem?.latestStorylyItem

    fun showThenHide() {
        // Drops any pending fade-out, so the 1200 ms wait starts again from this tap.
        handler.removeCallbacksAndMessages(null)

        container.animate().cancel()
        // Starting from alpha 0 makes every call fade in from fully transparent, even if a fade
        // was half done.
        container.alpha = 0f
        container.visibility = View.VISIBLE
        container.animate()
            .alpha(1f)
            .setDuration(400)
            .withEndAction {
                handler.removeCallbacksAndMessages(null)
                // The overlay stays fully visible for 1200 ms, then fades out over 400 ms before
                // HideRunnable runs.
                handler.postDelayed({
                    container.animate().cancel()
                    container.animate()
                        .alpha(0f)
                        .setDuration(400)
                        .withEndAction(HideRunnable(this))
                }, 1200)
            }
    }

    internal abstract class SeekView(val layout: ViewGroup) {
        abstract fun showForward()
        abstract fun showBackward()
        abstract fun hide()
    }

    private inner class VodSeekView(layout: ViewGroup) : SeekView(layout) {

        /**
         * Holds the withSeekForward value of the last tap, which is true for backward taps, or
         * null when no seek is in progress.
         */
        private var lastDirection: Boolean? = null
        private var startTime: Long = 0L
        private var seekSeconds: Int = 0

        override fun showForward() {
            updateSeek(false)
            setSeekTextVisibility(forwardSelected = true)
            layout.findViewById<TextView>(R.id.st_seek_forward_text).text = layout.context.resources.getString(R.string.st_ivod_seconds, seekSeconds)
        }

        override fun showBackward() {
            updateSeek(true)
            setSeekTextVisibility(backwardSelected = true)
            layout.findViewById<TextView>(R.id.st_seek_backward_text).text = layout.context.resources.getString(R.string.st_ivod_seconds, seekSeconds)
        }

        override fun hide() {
            analytics.send(
                event = AnalyticsEvent.IVodSeeked,
                group = storylyGroupItem,
                item = getStoryItem(),
                payload = buildJsonObject {
                    put("current_time", startTime)
                    // Because lastDirection is true for backward taps, the target is the start
                    // time minus the seconds; after two forward taps from 50 it is 50 + 20 = 70.
                    put("target_time", if (lastDirection == true) (startTime - seekSeconds) else (startTime + seekSeconds))
                }
            )

            // Resetting lastDirection to null makes the next tap capture a fresh start time.
            startTime = 0
            seekSeconds = 0
            lastDirection = null
        }

        // Repeated taps in the same direction add 10 seconds; a change of direction starts again at 10
        private fun updateSeek(withSeekForward: Boolean) {
            val currentLastDirection = lastDirection
            if (currentLastDirection != null) {
                if (currentLastDirection == withSeekForward) {
                    seekSeconds += 10
                } else {
                    seekSeconds = 10
                }

                lastDirection = withSeekForward
            } else {
                seekSeconds = 10
                // The start time is read only on the first tap of a sequence, and falls back to
                // Long.MIN_VALUE when there is no story item.
                startTime = getStoryItem()?.time ?: Long.MIN_VALUE
                lastDirection = withSeekForward
            }
        }

        /**
         * Exactly one of the two labels is visible; with neither flag set, the forward label is
         * shown.
         */
        private fun setSeekTextVisibility(
            forwardSelected: Boolean = false,
            backwardSelected: Boolean = false
        ) {
            if (backwardSelected) {
                layout.findViewById<TextView>(R.id.st_seek_backward_text).visibility = View.VISIBLE
                layout.findViewById<TextView>(R.id.st_seek_forward_text).visibility = View.GONE
            } else {
                layout.findViewById<TextView>(R.id.st_seek_backward_text).visibility = View.GONE
                layout.findViewById<TextView>(R.id.st_seek_forward_text).visibility = View.VISIBLE
            }
        }
    }
}
