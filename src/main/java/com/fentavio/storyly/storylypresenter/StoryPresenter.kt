/*
 * Plays one group's stories in turn on a single page. showStory swaps in the media presenter for
 * the story's type, resets the header bars, the action button and the layers, and sets state to
 * Started. The media's onSuccess then reaches onMediaReady, which starts the header animator; when
 * that animator ends on its own, it calls onNextClick(false). The touch controller, the layer
 * presenter and the media callbacks all drive pause, resume, next and previous here, and every
 * analytics event goes through track with the current group and story. stop resets state to
 * Initiated, and start begins again from the group's start index.
 */
package com.fentavio.storyly.storylypresenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fentavio.storyly.R
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryType
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsSender
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.cache.StorylyDataStore
import com.fentavio.storyly.storylypresenter.layers.StorylyLayerPresenter
import com.fentavio.storyly.storylypresenter.media.BasePresenter
import com.fentavio.storyly.storylypresenter.media.ShowPresenterAction
import com.fentavio.storyly.storylypresenter.media.SuccessCallback
import com.fentavio.storyly.styling.StorylyStyling
import com.fentavio.storyly.util.ViewUtils
import kotlinx.serialization.json.JsonObject

/**
 * One page of the story viewer: plays the stories of one group in turn. A header shows a progress
 * bar per story, the group's title and a close button; the media fills the page, its layers lie
 * over it, and the story's call-to-action sits at the bottom. Taps on the left/right half go
 * back/forward, a long press pauses, a swipe down closes and a swipe up (or the button) opens the
 * story's action.
 */
internal class StoryPresenter(
    private val context: Context,
    private val styling: StorylyStyling,
    dataStore: StorylyDataStore,
    private val analytics: AnalyticsSender
) {
    /**
     * Initiated means nothing is playing, including after stop. Started and Paused mean a story is
     * on screen. Completed means the page went past the last story. start returns early only for
     * Started and Paused.
     */
    enum class PlaybackState { Initiated, Started, Paused, Completed }

    var state: PlaybackState = PlaybackState.Initiated
        private set

    /** The group this page shows; a new group stops the page first. */
    var group: StorylyGroupItem? = null
        set(value) {
            // The check is by identity: assigning the same object keeps playback going, while any
            // other object, even an equal one, stops the page first.
            if (field !== value) stop()
            field = value
        }

    /**
     * This is the index into group.stories of the story on screen. Only showStory changes it, and
     * stop leaves it as it is.
     */
    private var storyIndex: Int = 0

    /** Called when the last story ends or is skipped: the dialog moves to the next group. */
    var onGroupCompleted: () -> Unit = {}
    /** Called on "back" at the first story: the dialog moves to the previous group. */
    var onGroupBack: () -> Unit = {}
    var onClose: () -> Unit = {}
    var onStoryShown: (StorylyGroupItem, StoryItem) -> Unit = { _, _ -> }
    var onActionClick: (StorylyGroupItem, StoryItem) -> Unit = { _, _ -> }
    /**
     * Layer reactions arrive here with the current group and story attached.
     */
    var onUserReaction: (AnalyticsEvent, StorylyGroupItem, StoryItem, StoryComponent, JsonObject) -> Unit = { _, _, _, _, _ -> }
    /** Called when the viewer holds or releases the page (pause/resume by touch). */
    var onHold: (Boolean) -> Unit = {}

    /**
     * This is also reachable through the companion's getStoryView.
     */
    internal val storyView = StoryView()

    /**
     * The loading view is inflated as this layout's first child. showStory inserts each media
     * presenter at index 0, below it.
     */
    private val mediaLayout = RelativeLayout(context).apply {
        addView(
            View.inflate(context, R.layout.st_loading_view, null),
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * This is the media-side presenter from the media package; it is fully qualified because this
     * class has the same simple name.
     */
    private val media = com.fentavio.storyly.storylypresenter.media.StoryPresenter(context, mediaLayout, dataStore, styling)

    private val layerContainer = FrameLayout(context)

    /**
     * Built on first use in showStory, so its constructor gets the group set at that moment. The
     * reaction callback instead reads the current group and story each time.
     */
    private val layerPresenter by lazy {
        StorylyLayerPresenter(context, layerContainer, group, analytics).apply {
            onUserReaction = { event, component, payload ->
                val group = this@StoryPresenter.group
                val item = currentItem()
                if (group != null && item != null) this@StoryPresenter.onUserReaction(event, group, item, component, payload)
            }
            onUserActionClick = { openAction() }
            onMetadataPartsReady = {}
            // An interaction with a layer pauses playback, and ending it resumes; resume does
            // nothing unless the page is Paused.
            onUserInteractionStarted = { pause() }
            onUserInteractionEnded = { resume() }
        }
    }

    /**
     * The next, previous, resume and swipe-down-move handlers are objects built on this presenter;
     * the other handlers are lambdas.
     */
    private val touchController = GroupTouchController(storyView).apply {
        onNextClick = NextClickReference(this@StoryPresenter)
        onPreviousClick = PreviousClickReference(this@StoryPresenter)
        onResume = ResumeReference(this@StoryPresenter)
        onSwipeDownMove = SwipeDownMoveReference(this@StoryPresenter)
        onPause = {
            pause()
            onHold(true)
        }
        onUserTouchEnded = { onHold(false) }
        onSwipeDownComplete = { onClose() }
        // A swipe down that is not completed moves the page back into place and resumes it.
        onSwipeDownCancel = {
            storyView.translationY = 0f
            resume()
        }
        onSwipeUp = { openAction() }
        // These gestures are ignored on this page.
        onSwipeHorizontal = {}
        onToggleControls = {}
        onSeekBackward = {}
        onSeekForward = {}
    }

    init {
        media.onBufferStart = HeaderPauseAction(GroupStateHolder(this))
        media.onBufferEnd = HeaderResumeAction(GroupStateHolder(this))
        // When the media ends, the page advances as the timer would, so the event is Completed
        // rather than NextClicked.
        media.onCompleted = { onNextClick(false) }
        media.onTimeUpdated = { _, _ -> }
        media.onSessionTimeUpdated = { time -> currentItem()?.ivodTotalSessionTime = time }
        // Replay shows the same story again from the start.
        media.onReplayClick = { showStory(storyIndex) }
        media.onNextClick = NextClickCallback(this)
        media.onSuccess = { duration -> onMediaReady(duration) }
        // The order of addView sets the z-order: media at the bottom, then the layers, the header,
        // and the action button on top.
        storyView.addView(mediaLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        storyView.addView(layerContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        storyView.addView(storyView.headerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        storyView.addView(storyView.actionView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = ViewUtils.dpToPx(32).toInt()
        })
        storyView.actionView.setOnClickListener { openAction() }
    }

    /**
     * This is null when there is no group or storyIndex is outside its stories.
     */
    private fun currentItem(): StoryItem? = group?.stories?.getOrNull(storyIndex)

    /** Starts the group at its selected story, or its first unseen one. */
    fun start() {
        val group = group ?: return
        if (state == PlaybackState.Started || state == PlaybackState.Paused) return
        storyView.headerView.bind(group)
        touchController.storylyGroupItem = group
        // coerceIn keeps the start index in range. With 5 stories and a start index of 7, story 4
        // is shown. With no stories, showStory(0) finds nothing and returns, so state stays
        // Initiated.
        showStory(group.getStartIndex().coerceIn(0, (group.stories.size - 1).coerceAtLeast(0)))
    }

    /**
     * Cancelling the header animator here stops its end callback from advancing. storyIndex is
     * kept.
     */
    fun stop() {
        storyView.headerView.stop()
        media.storyAnimator?.reset()
        layerContainer.removeAllViews()
        storyView.translationY = 0f
        state = PlaybackState.Initiated
    }

    /**
     * Only a Started page pauses, so repeated calls send the Paused event once.
     */
    fun pause() {
        if (state != PlaybackState.Started) return
        state = PlaybackState.Paused
        storyView.headerView.pause()
        media.storyAnimator?.pause()
        track(AnalyticsEvent.Paused)
    }

    fun resume() {
        if (state != PlaybackState.Paused) return
        state = PlaybackState.Started
        storyView.headerView.resume()
        media.storyAnimator?.resume()
        track(AnalyticsEvent.Resumed)
    }

    /** Next story; past the last one the group is done. canReturnToDefaultScope: a tap, not the timer. */
    fun onNextClick(canReturnToDefaultScope: Boolean) {
        val group = group ?: return
        currentItem()?.let { item ->
            item.seen = true
            track(if (canReturnToDefaultScope) AnalyticsEvent.NextClicked else AnalyticsEvent.Completed)
            onStoryShown(group, item)
        }
        if (storyIndex + 1 < group.stories.size) {
            showStory(storyIndex + 1)
        } else {
            // Stopping the header first means no animator can fire once the page is Completed.
            storyView.headerView.stop()
            state = PlaybackState.Completed
            track(AnalyticsEvent.GroupCompleted)
            onGroupCompleted()
        }
    }

    fun onPreviousClick() {
        // The event is sent before the index moves, so it names the story being left.
        track(AnalyticsEvent.PreviousClicked)
        if (storyIndex > 0) showStory(storyIndex - 1) else onGroupBack()
    }

    fun onSwipeDownMove(offset: Float) {
        pause()
        // Negative offsets are clamped to 0, so the page never moves above its place.
        storyView.translationY = offset.coerceAtLeast(0f)
    }

    /**
     * If either lookup fails, nothing changes. state becomes Started before the media loads, but
     * the header timer waits for onMediaReady.
     */
    private fun showStory(index: Int) {
        val group = group ?: return
        val item = group.stories.getOrNull(index) ?: return
        storyIndex = index
        group.selectedStoryIndex = index
        group.latestStorylyItem = item
        state = PlaybackState.Started
        // The previous media presenter is reset and taken off the layout before the new one goes
        // in.
        media.storyAnimator?.let { old ->
            old.reset()
            mediaLayout.removeView(old)
        }
        // The media object holds one presenter per story type, and each is reused for later
        // stories of that type.
        val presenter: BasePresenter = when (item.type) {
            StoryType.Image -> media.blackBackgroundLayout
            StoryType.Video -> media.bufferingView
            StoryType.Native -> media.placeholderLayout
        }
        (presenter.parent as? ViewGroup)?.removeView(presenter)
        mediaLayout.addView(presenter, 0, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Callbacks are set again on every show because the presenter is shared between stories. A
        // failed load advances as the timer would.
        presenter.onSuccess = SuccessCallback(media)
        presenter.onFail = { onNextClick(false) }
        presenter.onTouch = { event -> touchController.touchHandler.onTouchEvent(event) }
        media.group = group
        media.currentIndex = index
        media.storyAnimator = presenter
        storyView.headerView.show(index)
        storyView.actionView.text = item.media.actionText
        // The button shows only when both the action url and the text are non-blank.
        storyView.actionView.visibility = if (item.media.actionUrl.isNullOrBlank() || item.media.actionText.isNullOrBlank()) View.GONE else View.VISIBLE
        storyView.setBackgroundColor(item.media.backgroundColor?.color ?: Color.BLACK)
        // The old layer views are cleared. prevLayers is reset, so the new story's layers start
        // with no earlier set.
        layerContainer.removeAllViews()
        layerPresenter.storylyItem = item
        layerPresenter.metadataHolder.layers = item.media.layers
        layerPresenter.metadataHolder.prevLayers = emptyList()
        media.loadingView.show()
        ShowPresenterAction(item, group, media).invoke()
    }

    /** The media is on screen: the story counts as seen and its timer runs (held, if the viewer holds the page). */
    private fun onMediaReady(mediaDuration: Long?) {
        val group = group ?: return
        val item = currentItem() ?: return
        // This ignores media that becomes ready after the page was stopped or completed.
        if (state != PlaybackState.Started && state != PlaybackState.Paused) return
        // A story's own duration wins; otherwise the media's length is used, and then 7000 ms.
        // Example: a video with no duration that reports 12000 runs for 12000 ms.
        val duration = item.duration ?: mediaDuration ?: DEFAULT_DURATION_MS
        // Each tick passes the animator's play time in ms; layers are updated with publishDate, or
        // 0 when it is null.
        storyView.headerView.start(storyIndex, duration) { elapsed ->
            item.time = elapsed
            item.watchLength = elapsed
            layerPresenter.updateLayers(elapsed, item.publishDate ?: 0L)
        }
        // A page paused during loading keeps its timer held from the start. Otherwise the media
        // presenter is resumed.
        if (state == PlaybackState.Paused) storyView.headerView.pause() else media.storyAnimator?.resume()
        // An Impression is sent each time media becomes ready, replays included; onStoryShown
        // fires only the first time.
        track(AnalyticsEvent.Impression)
        if (!item.seen) {
            item.seen = true
            onStoryShown(group, item)
        }
    }

    private fun openAction() {
        val group = group ?: return
        val item = currentItem() ?: return
        // There is nothing to open unless the story has an action url or an external view.
        if (item.media.actionUrl.isNullOrBlank() && item.media.externalView == null) return
        // A true result means the media presenter handled the redirect itself, so no pause, event
        // or callback follows.
        if (media.storyAnimator?.handleRedirect() == true) return
        pause()
        track(AnalyticsEvent.CTAClicked)
        onActionClick(group, item)
    }

    private fun track(event: AnalyticsEvent) {
        // track reads the group and story at the time of the call; either may be null.
        analytics.send(event, group, currentItem())
    }

    /** The page's root view. */
    @SuppressLint("ViewConstructor")
    internal inner class StoryView : FrameLayout(context) {
        val headerView = HeaderView()
        val actionView = TextView(context).apply {
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            val padding = ViewUtils.dpToPx(12).toInt()
            setPadding(padding * 2, padding, padding * 2, padding)
            // The button stays hidden until showStory finds both an action url and action text.
            visibility = View.GONE
        }
    }

    /** Progress bars (one per story), the group's icon and title, and a close button. */
    @SuppressLint("ViewConstructor")
    internal inner class HeaderView : LinearLayout(context) {
        private val bars = LinearLayout(context)
        private val icon = ImageView(context)
        private val title = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            typeface = styling.storyItemTextTypeface
        }
        private val close = TextView(context).apply {
            text = "\u2715"
            textSize = 18f
            setOnClickListener { onClose() }
        }
        /**
         * At most one animator runs: show, start and stop all cancel the previous one.
         */
        private var animator: ValueAnimator? = null

        init {
            orientation = VERTICAL
            val padding = ViewUtils.dpToPx(8).toInt()
            setPadding(padding, padding, padding, padding)
            addView(bars, LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(3).toInt()))
            val row = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                val size = ViewUtils.dpToPx(32).toInt()
                addView(icon, LayoutParams(size, size))
                addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
                addView(close, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = padding })
        }

        /**
         * One bar is made per story. The icon is loaded from mediaHost plus iconImageUrl only when
         * the icon is visible.
         */
        fun bind(group: StorylyGroupItem) {
            val headerStyling = styling.storyHeaderStyling
            title.text = group.title
            title.setTextColor(styling.storyItemTextColor)
            close.setTextColor(styling.storyItemTextColor)
            title.visibility = if (headerStyling.isTextVisible) View.VISIBLE else View.GONE
            icon.visibility = if (headerStyling.isIconVisible) View.VISIBLE else View.GONE
            close.visibility = if (headerStyling.isCloseButtonVisible) View.VISIBLE else View.GONE
            if (headerStyling.isIconVisible) {
                Glide.with(context.applicationContext).load(group.mediaHost + group.iconImageUrl).into(icon)
            }
            bars.removeAllViews()
            // The first color fills the progress and the second fills the track; a missing entry
            // keeps the default tint.
            val colors = styling.storyItemProgressBarColor
            group.stories.forEach { _ ->
                bars.addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = PROGRESS_MAX
                    colors.firstOrNull()?.let { progressTintList = android.content.res.ColorStateList.valueOf(it) }
                    colors.getOrNull(1)?.let { progressBackgroundTintList = android.content.res.ColorStateList.valueOf(it) }
                }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
                    marginStart = ViewUtils.dpToPx(2).toInt()
                    marginEnd = ViewUtils.dpToPx(2).toInt()
                })
            }
        }

        /** Stories before index are full, the others empty; nothing runs until start. */
        fun show(index: Int) {
            animator?.cancel()
            for (i in 0 until bars.childCount) {
                (bars.getChildAt(i) as ProgressBar).progress = if (i < index) PROGRESS_MAX else 0
            }
        }

        /**
         * If no bar exists at index, no animator runs for this story.
         */
        fun start(index: Int, duration: Long, onTick: (Long) -> Unit) {
            animator?.cancel()
            val bar = bars.getChildAt(index) as? ProgressBar ?: return
            // Progress goes from 0 to 1000 linearly over the duration. Example: for 7000 ms, the
            // bar reaches 500 at 3500 ms.
            animator = ValueAnimator.ofInt(0, PROGRESS_MAX).apply {
                this.duration = duration
                interpolator = LinearInterpolator()
                addUpdateListener {
                    bar.progress = it.animatedValue as Int
                    onTick(currentPlayTime)
                }
                addListener(object : AnimatorListenerAdapter() {
                    // cancel() also calls onAnimationEnd, so this flag lets only an animator that
                    // finishes on its own advance to the next story.
                    private var cancelled = false
                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) onNextClick(false)
                    }
                })
                start()
            }
        }

        /**
         * Animator pause and resume keep the play time, so the bar continues from where it
         * stopped.
         */
        fun pause() {
            animator?.pause()
        }

        fun resume() {
            animator?.resume()
        }

        /**
         * After stop, pause and resume do nothing until the next start.
         */
        fun stop() {
            animator?.cancel()
            animator = null
        }
    }

    companion object {
        /**
         * This is used when neither the story nor its media gives a duration.
         */
        private const val DEFAULT_DURATION_MS = 7000L
        private const val PROGRESS_MAX = 1000

        fun getStoryView(presenter: StoryPresenter): StoryView = presenter.storyView
    }
}
