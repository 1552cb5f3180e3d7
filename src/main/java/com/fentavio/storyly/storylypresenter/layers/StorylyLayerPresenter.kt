/*
 * Turns time-filtered story layers into views inside one container and reports an impression for
 * each layer. updateLayers keeps the layers whose time range contains a given time. When
 * listEquality reports a change, it passes them to the lazily built metadata holder, whose update
 * callback is wired to addLayers. addLayers fades out the current children, builds one view per
 * layer by content type and fades each in through addLayerView. The item and callbacks must be set
 * before the first update, because the holder and the layer views copy or read them when they are
 * built.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsSender
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StoryLayerAudio
import com.fentavio.storyly.data.StoryLayerImage
import com.fentavio.storyly.data.StoryLayerPoll
import com.fentavio.storyly.data.StoryLayerQuiz
import com.fentavio.storyly.data.StoryLayerRating
import com.fentavio.storyly.data.StoryLayerReaction
import com.fentavio.storyly.data.StoryLayerText
import com.fentavio.storyly.data.StoryLayerVideo
import com.fentavio.storyly.data.InteractiveLayer
import com.fentavio.storyly.data.StorylyGroupItem
import com.bumptech.glide.Glide

/**
 * Presenter to create views using StoryLayer instances
 */
internal class StorylyLayerPresenter(
    val context: Context,
    val container: FrameLayout,
    val storyGroup: StorylyGroupItem?,
    val analytics: AnalyticsSender?
) {

    /**
     * Read by addLayers for analytics and by addRatingLayer, so it must be set before any layers
     * are added, or a lateinit read throws.
     */
    lateinit var storylyItem: StoryItem

    /**
     * These callbacks are copied into each view when it is created, so reassigning them later does
     * not reach views that already exist.
     */
    lateinit var onUserReaction: (AnalyticsEvent, StoryComponent, kotlinx.serialization.json.JsonObject) -> Unit
    lateinit var onUserActionClick: (StoryInteractive) -> Unit
    lateinit var onMetadataPartsReady: (List<Pair<Int, Float>>) -> Unit
    lateinit var onUserInteractionStarted: () -> Unit
    lateinit var onUserInteractionEnded: () -> Unit

    /**
     * Built on first use, and at that point it reads onMetadataPartsReady, so that callback must
     * already be set. Its update callback runs addLayers, which rebuilds the container's content.
     */
    val metadataHolder by lazy {
        PresenterController(context).apply {
            onMetadataPartsReadyListener = onMetadataPartsReady
            onMetadataUpdated = { list ->
                addLayers(list)
            }
        }
    }

    /**
     * Each added view starts fully transparent and fades to full opacity over 400 ms.
     */
    fun addLayerView(view: View) {
        container.run {
            addView(view)
            view.run {
                alpha = 0f
                animate().alpha(1f)
                    .setDuration(400)
            }
        }
    }

    /**
     * Shows the layers whose time range contains the given time.
     * Does nothing if either value is null.
     *
     * @param touchTimeMs Time compared with the start and end time of each layer
     * @param publishDateMs Value handed to the metadata holder before filtering
     */
    fun updateLayers(touchTimeMs: Long?, publishDateMs: Long?) {
        // With a missing value the method returns at once, and the views on screen stay as they
        // are.
        if (touchTimeMs == null || publishDateMs == null) {
            return
        }

        with(metadataHolder) {
            val list = arrayListOf<StoryInteractive>()
            // The publish date is handed to the holder before its layers are read and filtered.
            setCurrentPublishDateMilliseconds(publishDateMs)

            // Both bounds are strict, and a missing start or end is treated as open. For a layer
            // from 1000 to 5000, a time of 3000 keeps it, while 1000 or 5000 drops it. If layers
            // is null, the list stays empty.
            layers?.filter {
                (it.startTime ?: Long.MIN_VALUE) < touchTimeMs &&
                        (it.endTime ?: Long.MAX_VALUE) > touchTimeMs
            }?.forEach { list.add(it) }

            // The list is stored and shown only when listEquality(list) returns false; otherwise
            // the current views are kept.
            if (listEquality(list).not()) {
                prevLayers = list
                onMetadataUpdated(list)
            }
        }
    }

    /**
     * The fade-outs start on the children present now, before any new view is added, so only the
     * old views fade. For 400 ms they overlap with the new views fading in.
     */
    private fun addLayers(layers: List<StoryInteractive>) {
        // Fade out previous layer views
        container.children.forEach { child ->
            child.animate()
                .alpha(0f)
                .setDuration(400)
                .setListener(FadeOutListener(this, child))
        }

        // One view per layer is chosen by content type, and the first matching branch wins.
        // Content that matches no branch adds no view.
        layers.forEach { layer ->
            when (val content = layer.content) {
                is StoryLayerText -> {
                    addTextLayer(content)
                }
                is StoryLayerImage -> {
                    addImageLayer(content)
                }
                is StoryLayerAudio -> {
                    addAudioLayer(layer)
                }
                is InteractiveLayer -> {
                    addInteractiveLayer(layer, content)
                }
                is StoryLayerPoll -> {
                    addPollLayer(layer)
                }
                is StoryLayerQuiz -> {
                    addQuizLayer(layer)
                }
                is StoryLayerRating -> {
                    addRatingLayer(layer)
                }
                is StoryLayerReaction -> {
                    addReactionLayer(content)
                }
                is StoryLayerVideo -> {
                    addVideoLayer(layer)
                }
            }
            // Sent for every layer, even one that got no view. It is skipped only when analytics
            // is null.
            analytics?.send(
                AnalyticsEvent.InteractiveImpression,
                group = storyGroup,
                item = storylyItem,
                interactive = layer
            )
        }
    }

    private fun addAudioLayer(layer: StoryInteractive) {
        // The audio view gets no callbacks, only the layer.
        val audioLayerPresenter = AudioLayerView(context).apply {
            updateLayer(layer)
        }
        addLayerView(audioLayerPresenter)
    }

    private fun addVideoLayer(layer: StoryInteractive) {
        val videoLayerPresenter = VideoLayerView(context).apply {
            onUserReaction = this@StorylyLayerPresenter.onUserReaction
            onUserInteractionStarted = this@StorylyLayerPresenter.onUserInteractionStarted
            onUserInteractionEnded = this@StorylyLayerPresenter.onUserInteractionEnded
            updateLayer(layer)
        }
        addLayerView(videoLayerPresenter)
    }

    private fun addRatingLayer(layer: StoryInteractive) {
        // groupId is null when the presenter has no story group.
        val item = storylyItem
        val groupId = storyGroup?.groupId
        val ratingLayerPresenter = RatingLayerView(context).also {
            it.onUserReaction = onUserReaction
        }.also {
            it.updateLayer(
                storyInteractive = layer,
                storylyItem = item,
                storyGroupId = groupId
            )
        }
        addLayerView(ratingLayerPresenter)
    }

    private fun addQuizLayer(layer: StoryInteractive) {
        val quizLayerPresenter = QuizLayerView(context).also {
            it.onUserReaction = onUserReaction
        }.also {
            it.updateLayer(layer)
        }
        addLayerView(quizLayerPresenter)
    }

    private fun addPollLayer(layer: StoryInteractive) {
        val pollLayerPresenter = PollLayerView(context).also {
            it.onUserReaction = onUserReaction
        }.also {
            it.updateLayer(layer)
        }
        addLayerView(pollLayerPresenter)
    }

    private fun addImageLayer(content: StoryLayerImage) {
        val imageLayerPresenter = ImageLayerView(context, this.storyGroup).apply {
            storylyLayer = content
            // Drop any image request still bound to this view
            Glide.with(this.context.applicationContext).clear(this)
            isLoaded = false
        }
        addLayerView(imageLayerPresenter)
    }

    private fun addTextLayer(content: StoryLayerText) {
        val textLayerPresenter = TextLayerView(context).apply {
            storylyLayer = content
            isLoaded = false
            text = content.text
        }
        addLayerView(textLayerPresenter)
    }

    private fun addReactionLayer(content: StoryLayerReaction) {
        // Below API 19 no reaction view is created, but the impression is still sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val reactionLayerPresenter = ReactionLayerView(context).apply {
                onUserReaction = this@StorylyLayerPresenter.onUserReaction
                storylyLayer = content
                isLoaded = false
                background = GradientDrawable().apply {
                    setColor(storylyLayer.backgroundColor.color)
                    // Eight values give an x and y radius of 80 px for each of the four corners.
                    setCornerRadii(floatArrayOf(80f, 80f, 80f, 80f, 80f, 80f, 80f, 80f))
                }
            }
            addLayerView(reactionLayerPresenter)
        }
    }

    private fun addInteractiveLayer(layer: StoryInteractive, content: InteractiveLayer) {
        val interactiveLayerPresenter = InteractiveLayerView(context).apply {
            // Only this view type receives the action-click callback.
            onUserActionClick = this@StorylyLayerPresenter.onUserActionClick
            storylyLayer = content
            storylyLayerItem = layer
            isLoaded = false
        }
        addLayerView(interactiveLayerPresenter)
    }
}
