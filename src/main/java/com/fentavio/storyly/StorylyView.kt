/*
 * Hosts a horizontal list of story groups and opens a full-screen dialog for the group the user or
 * the host app picks. Assigning a non-blank StorylyInit pushes it into the tracker and repository
 * and starts a load. Each load enqueues a network request whose success callback refills the list,
 * the image cache and any pending selection, then reports to StorylyListener. Selecting a group
 * sets currentGroupIndex and calls showStories, which prepares ad ids and shows the dialog.
 * Window, focus and attach events drive impression tracking, and SavedState carries index, groups,
 * open flag and orientation across recreation.
 */
package com.fentavio.storyly

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsSender
import com.fentavio.storyly.analytics.ImpressionTracker
import com.fentavio.storyly.analytics.StorylyEvent
import com.fentavio.storyly.data.ProcessQueueItemRunnable
import com.fentavio.storyly.data.StoryRepository
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.cache.StorylyDataStore
import com.fentavio.storyly.external.StorylyExternalViewProvider
import com.fentavio.storyly.external.StorylyLoadingView
import com.fentavio.storyly.storylylist.StorylyListRecyclerView
import com.fentavio.storyly.storylypresenter.StorylyDialog
import com.fentavio.storyly.styling.StorylyStyling
import com.fentavio.storyly.styling.StoryGroupIconStyling
import com.fentavio.storyly.styling.StoryGroupListStyling
import com.fentavio.storyly.styling.StoryGroupTextStyling
import com.fentavio.storyly.styling.StoryHeaderStyling
import com.fentavio.storyly.util.StorylyLogger
import com.fentavio.storyly.util.ViewUtils
import kotlin.properties.Delegates
import kotlinx.serialization.json.put

/**
 * A FrameLayout whose only child is the story group list; most components are created lazily, on
 * first use.
 */
class StorylyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Receives load, load-failure, story-shown and forwarded StorylyEvent callbacks; each call
     * site skips it when it is null.
     */
    var storylyListener: StorylyListener? = null

    /**
     * Runs on every assignment, even one with an equal value. Blank ids are ignored, so the
     * default empty StorylyInit never triggers a load.
     */
    var storylyInit: StorylyInit by Delegates.observable(StorylyInit("")) { _, _, _ ->
        if (storylyInit.storylyId.isNotBlank()) {
            // These assignments come before loadStories so the tracker and repository already hold
            // the new init when the request is processed.
            storylyTracker.storylyInit = storylyInit
            storylyListRecyclerView.setStorylyTracker(storylyTracker)
            storylyDataManager.storylyInit = storylyInit
            // A segmentation change reloads without overwriting the data already loaded.
            storylyInit.onSegmentationUpdate = {
                loadStories(
                    shouldOverwriteExistingData = false
                )
            }
            // The first load after a new init overwrites any existing data.
            loadStories(shouldOverwriteExistingData = true)
        }
    }

    var storylyExternalViewProvider: StorylyExternalViewProvider? = null

    /**
     * Any assignment, including null, is copied into the shared theme read by the list and the
     * dialog.
     */
    var storylyLoadingView: StorylyLoadingView? by Delegates.observable(null) { _, _, _ ->
        storylyTheme.loadingView = storylyLoadingView
    }

    /**
     * Set from elsewhere in the package; selectStoryGroup consumes it once, sending DeepLinkOpened
     * instead of ProgrammaticallySelected and then clearing it.
     */
    internal var deepLinkUri : Uri? = null

    /**
     * Group id and optional story id from a selection requested before an id or data was present;
     * the load callback replays it through selectStoryGroup.
     */
    private var pendingSelection: Pair<Int, Int?>? = null

    /**
     * The host activity's requested orientation, saved before it is forced to portrait; null means
     * nothing was saved.
     */
    private var requestedOrientation: Int? = null

    /**
     * Reads storylyInit when first accessed, so the value it starts with is the one current at
     * that moment.
     */
    private val storylyDataManager: StoryRepository by lazy {
        StoryRepository(
            context,
            storylyInit,
            storylyTracker,
            ExternalViewRequestHandler(this@StorylyView),
            StoryItemInsertHandler(this@StorylyView)
        )
    }

    /**
     * Shared by the repository, the list, the dialog and the visibility checker, so they all send
     * through one sender.
     */
    private val storylyTracker: AnalyticsSender by lazy {
        AnalyticsSender(
            context,
            StoryEventHandler(this@StorylyView)
        )
    }

    /**
     * Its handler, visibilityRunnable, isOnScreen flag and sender are driven directly by the
     * attach, detach and focus callbacks below.
     */
    private val storylyViewVisibilityChecker: ImpressionTracker by lazy {
        ImpressionTracker(
            context,
            this@StorylyView,
            storylyTracker
        )
    }

    private val storylyTheme: StorylyStyling by lazy { StorylyStyling() }

    private val storylyImageCacheManager: StorylyDataStore by lazy { StorylyDataStore(context) }

    /**
     * Reuses the view's attrs and defStyle and shares the theme and image cache with the dialog.
     */
    private val storylyListRecyclerView: StorylyListRecyclerView by lazy {
        StorylyListRecyclerView(
            context,
            attrs,
            defStyle,
            storylyTheme,
            storylyImageCacheManager
        )
    }

    /**
     * Created once and reused; showStories only updates its groups and index before showing it
     * again.
     */
    private val storylyDialog: StorylyDialog by lazy {
        StorylyDialog(
            context,
            R.style.StorylyTheme,
            storylyTracker,
            storylyTheme,
            storylyImageCacheManager,
            StoryItemUpdateHandler(this@StorylyView),
            StorylyActionClickHandler(this@StorylyView),
            UserInteractionHandler(this@StorylyView)
        ).apply {
            // Dismissal is routed through a listener bound to this view.
            setOnDismissListener(StorylyDismissListener(this@StorylyView))
        }
    }

    /**
     * True while the dialog reports stories as open; it is saved in SavedState and stops
     * onRestoreInstanceState from reopening the dialog.
     */
    private var isStoryOpen: Boolean = false

    /**
     * Internal accessors that let package helpers such as the handlers passed above read and
     * change this view's private state.
     */
    internal companion object {
        fun refreshStories(
            receiver: StorylyView,
            shouldOverwriteExistingData: Boolean,
            shouldReportLoadEvent: Boolean= true
        ) = with(receiver) {
            // Delegates to the private loadStories; shouldReportLoadEvent defaults to true as in
            // loadStories itself.
            loadStories(shouldOverwriteExistingData, shouldReportLoadEvent)
        }

        fun getDataManagerOf(receiver: StorylyView) = receiver.storylyDataManager

        fun getTrackerOf(receiver: StorylyView) = receiver.storylyTracker

        fun getPendingSelectionOf(receiver: StorylyView) = receiver.pendingSelection

        fun isStoryOpenOf(receiver: StorylyView) = receiver.isStoryOpen

        fun getThemeOf(receiver: StorylyView) = receiver.storylyTheme

        fun getImageCacheOf(receiver: StorylyView) = receiver.storylyImageCacheManager

        fun getDialogOf(receiver: StorylyView) = receiver.storylyDialog

        fun getListRecyclerViewOf(receiver: StorylyView) = receiver.storylyListRecyclerView

        /**
         * Forwards an event to the listener along with this view; it does nothing when no listener
         * is set.
         */
        fun dispatchEvent(
            receiver: StorylyView,
            event: StorylyEvent,
            group: StoryGroup?,
            story: Story?,
            component: StoryComponent?
        ) {
            receiver.storylyListener?.storylyEvent(
                storylyView = receiver,
                storylyEvent = event,
                storyGroup = group,
                story = story,
                storyComponent = component
            )
        }

        /**
         * Lets collaborators store or clear the orientation to restore; null means none is
         * pending.
         */
        fun setRequestedOrientation(receiver: StorylyView, requestedOrientation: Int?) {
            receiver.requestedOrientation = requestedOrientation
        }
        fun getRequestedOrientation(receiver: StorylyView) = receiver.requestedOrientation

        fun setCurrentGroupIndex(receiver: StorylyView, index: Int) {
            receiver.currentGroupIndex = index
        }

        /**
         * Exposes showStories so helpers can reopen the dialog for the current index.
         */
        fun triggerShowStories(receiver: StorylyView) {
            receiver.showStories()
        }
    }

    /**
     * Index of the group to open; -1 means none selected, and showStories then returns without
     * doing anything.
     */
    private var currentGroupIndex: Int = -1

    /**
     * EmojiCompat is set up before the XML attributes are read; each attribute falls back to a
     * fixed default when absent.
     */
    init {
        initEmoji()

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.StorylyView,
            0,
            0
        ).apply {
            // The try/finally ensures the TypedArray is recycled even if reading an attribute
            // throws.
            try {
                storylyTheme.storyGroupTextColor =
                    getColor(
                        R.styleable.StorylyView_storyGroupTextColor,
                        Color.BLACK
                    )
                storylyTheme.storyGroupIconBackgroundColor =
                    getColor(
                        R.styleable.StorylyView_storyGroupIconBackgroundColor,
                        ContextCompat.getColor(context, R.color.defaultStoryGroupIconBackgroundColor)
                    )
                storylyTheme.storyItemTextColor =
                    getColor(
                        R.styleable.StorylyView_storyItemTextColor,
                        Color.WHITE
                    )
                storylyTheme.storyGroupPinIconColor =
                    getColor(
                        R.styleable.StorylyView_storyGroupPinIconColor,
                        ContextCompat.getColor(context, R.color.defaultStoryGroupPinIconColor)
                    )
                storylyTheme.storyGroupIVodIconColor =
                    getColor(
                        R.styleable.StorylyView_storyGroupIVodIconColor,
                        ContextCompat.getColor(context, R.color.defaultStoryGroupIVodIconColor)
                    )

                // Each colour-array attribute holds an array resource id, so the id is read first
                // and then resolved into an Array<Int>.
                storylyTheme.storyGroupIconForegroundColors =
                    resources.getIntArray(
                        getResourceId(
                            R.styleable.StorylyView_storyGroupIconForegroundColors,
                            R.array.defaultGroupIconForegroundColor
                        )
                    ).toTypedArray()

                storylyTheme.storyGroupIconBorderColorNotSeen =
                    resources.getIntArray(
                        getResourceId(
                            R.styleable.StorylyView_storyGroupIconBorderColorNotSeen,
                            R.array.defaultGroupIconNotSeenColors
                        )
                    ).toTypedArray()

                storylyTheme.storyGroupIconBorderColorSeen =
                    resources.getIntArray(
                        getResourceId(
                            R.styleable.StorylyView_storyGroupIconBorderColorSeen,
                            R.array.defaultGroupIconSeenColors
                        )
                    ).toTypedArray()

                storylyTheme.storyItemIconBorderColor =
                    resources.getIntArray(
                        getResourceId(
                            R.styleable.StorylyView_storyItemIconBorderColor,
                            R.array.defaultStoryItemIconColors
                        )
                    ).toTypedArray()

                storylyTheme.storyItemProgressBarColor =
                    resources.getIntArray(
                        getResourceId(
                            R.styleable.StorylyView_storyItemProgressBarColor,
                            R.array.defaultProgressBarColors
                        )
                    ).toTypedArray()

                // Size codes map 0 to Small, 2 to XLarge, 3 to Custom and any other value,
                // including the default 1, to Large.
                when (getInt(R.styleable.StorylyView_storyGroupSize, 1)) {
                    0 -> storylyTheme.storyGroupSize = StoryGroupSize.Small
                    2 -> storylyTheme.storyGroupSize = StoryGroupSize.XLarge
                    // Only Custom reads icon dimensions, defaulting to an 80dp by 80dp icon with a
                    // 40dp corner radius.
                    3 -> {
                        storylyTheme.storyGroupSize = StoryGroupSize.Custom
                        val iconHeight =
                            getDimension(
                                R.styleable.StorylyView_storyGroupIconHeight,
                                ViewUtils.dpToPixel(80)
                            )
                        val iconWidth =
                            getDimension(R.styleable.StorylyView_storyGroupIconWidth, ViewUtils.dpToPixel(80))
                        val iconCornerRadius =
                            getDimension(
                                R.styleable.StorylyView_storyGroupIconCornerRadius,
                                ViewUtils.dpToPixel(40)
                            )

                        storylyTheme.storyGroupIconStyling =
                            StoryGroupIconStyling(
                                height = iconHeight,
                                width = iconWidth,
                                cornerRadius = iconCornerRadius,
                            )
                    }
                    else -> storylyTheme.storyGroupSize = StoryGroupSize.Large
                }

                // Group titles stay visible unless the attribute turns them off.
                val myValue =
                    getBoolean(R.styleable.StorylyView_storyGroupTextIsVisible, true)

                storylyTheme.storyGroupTextStyling =
                    StoryGroupTextStyling(
                        isVisible = myValue,
                    )

                val textIsVisible = getBoolean(
                    R.styleable.StorylyView_storyHeaderTextIsVisible,
                    true
                )
                val iconIsVisible = getBoolean(
                    R.styleable.StorylyView_storyHeaderIconIsVisible,
                    true
                )
                val closeButtonIsVisible = getBoolean(
                    R.styleable.StorylyView_storyHeaderCloseButtonIsVisible,
                    true
                )

                storylyTheme.storyHeaderStyling =
                    StoryHeaderStyling(
                        isTextVisible = textIsVisible,
                        isIconVisible = iconIsVisible,
                        isCloseButtonVisible = closeButtonIsVisible
                    )

                // The fallbacks are the theme's current list paddings, so an attribute that is
                // absent keeps the default value.
                val edgePadding =
                    getDimension(
                        R.styleable.StorylyView_storyGroupListEdgePadding,
                        storylyTheme.storyGroupListStyling.edgePadding
                    )

                val paddingBetweenItems =
                    getDimension(
                        R.styleable.StorylyView_storyGroupListPaddingBetweenItems,
                        storylyTheme.storyGroupListStyling.paddingBetweenItems
                    )

                storylyTheme.storyGroupListStyling =
                    StoryGroupListStyling(
                        edgePadding = edgePadding,
                        paddingBetweenItems = paddingBetweenItems
                    )

            } finally {
                // After recycle the TypedArray must not be read again.
                recycle()
            }

            // Runs after the attributes are applied, so the list is first attached with the
            // configured theme.
            attachListRecyclerView()
        }
    }

    /**
     * Builds an EmojiCompat config from a downloadable font request and initialises it globally; a
     * failure is only logged.
     */
    private fun initEmoji() {
        // Use a downloadable font for EmojiCompat
        val str = "com.google.android.gms.fonts"
        val fontRequest = FontRequest(
            str,
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )

        with(FontRequestEmojiCompatConfig(context, fontRequest)) {
            // Renders every emoji with the compat font, not only those the system font lacks.
            setReplaceAll(true)
            registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onFailed(throwable: Throwable?) {
                    super.onFailed(throwable)
                    StorylyLogger.error("EmojiCompat initialization failed")
                }

                override fun onInitialized() {
                    super.onInitialized()
                    Log.d("[Storyly] ", "EmojiCompat initialized")
                }
            })
            // Initialisation happens in the background, and the result arrives through the
            // callback registered above.
            EmojiCompat.init(this)
        }
    }

    /**
     * Queues a load on the repository; shouldOverwriteExistingData goes into the queue item, and
     * shouldReportLoadEvent controls whether the listener hears the outcome.
     */
    private fun loadStories(
        shouldOverwriteExistingData: Boolean,
        shouldReportLoadEvent: Boolean = true
    ) {
        // Each success rebinds the selection handler, refreshes the list and the image cache,
        // replays any pending selection, then reports the converted groups.
        val storyGroupListCallback: (List<StorylyGroupItem>) -> Unit = {
            storylyListRecyclerView.setOnStorylyGroupSelected { _, index ->
                if (context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                    // Outside portrait, the activity's current orientation is saved so it can be
                    // restored later, and the activity is forced to portrait.
                    requestedOrientation = (context as? Activity)?.requestedOrientation
                    (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                currentGroupIndex = index
                // The dialog opens here only in portrait. After a forced rotation,
                // onRestoreInstanceState is the path that calls showStories with the saved index.
                if(context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showStories()
                }
            }
            storylyListRecyclerView.setAdapterData(it)
            storylyImageCacheManager.storyGroups = it

            pendingSelection?.let {
                // The replayed selection may open the dialog, and on success selectStoryGroup
                // clears pendingSelection.
                selectStoryGroup(it.first, it.second)
            }

            if (shouldReportLoadEvent) {
                // The listener gets public StoryGroup objects, not the internal StorylyGroupItem
                // list.
                storylyListener?.storylyLoaded(this, it.map { it.toStoryGroup() })
            }
        }

        // With shouldReportLoadEvent false, as in the focus-triggered reload, a failure passes
        // without any report.
        val errorCallback: (String) -> Unit = {
            if (shouldReportLoadEvent) {
                storylyListener?.storylyLoadFailed(this, it)
            }
        }

        // enqueue returns an item only when one should be processed now; a null result posts
        // nothing.
        storylyDataManager.networkQueue
            .enqueue(
                StoryRepository.NetworkQueueItem(
                    shouldOverwriteExistingData,
                    storyGroupListCallback,
                    errorCallback
                )
            )?.let {
                // The no-argument Handler binds to the calling thread's Looper, so processing runs
                // on a later pass of that loop.
                Handler().post(
                    ProcessQueueItemRunnable(
                        it,
                        storylyDataManager
                    )
                )
            }
    }

    /**
     * Each attach cancels any pending visibility check and schedules a new one a second later, so
     * repeated attaches never stack checks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        with(storylyViewVisibilityChecker) {
            handler.removeCallbacks(visibilityRunnable)
            handler.postDelayed(
                visibilityRunnable,
                1000L
            )
        }
    }

    /**
     * Cancelling first prevents a late check from marking the view visible after it has been
     * detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        with(storylyViewVisibilityChecker) {
            handler.removeCallbacks(visibilityRunnable)
            // OffScreen is sent only on a change from on-screen, so repeated detaches send it
            // once.
            if (isOnScreen.not()) {
                return
            }
            isOnScreen = false
            sender.send(AnalyticsEvent.OffScreen, null, null)
        }
    }

    /**
     * Foreign states go straight to the superclass. A SavedState restores index, groups, open flag
     * and orientation, where -1 becomes null.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        currentGroupIndex = state.groupIndex
        storylyDataManager.storyGroups = state.storyGroups.toMutableList()
        isStoryOpen = state.isFullscreen
        requestedOrientation = state.orientation.takeIf { it != -1 }

        // If the stories were not open, the dialog is shown again for the restored index.
        // showStories returns early when that index is -1.
        if (isStoryOpen.not()) {
            showStories()
        }
    }

    /**
     * Seen state is saved through the repository before the groups are copied; null groups are
     * saved as an empty list.
     */
    override fun onSaveInstanceState(): Parcelable? {
        storylyDataManager.saveSeenState()
        return SavedState(super.onSaveInstanceState()).apply {
            groupIndex = this@StorylyView.currentGroupIndex
            storyGroups = this@StorylyView.storylyDataManager.storyGroups ?: arrayListOf()
            isFullscreen = this@StorylyView.isStoryOpen
            // With nothing saved, the value written is SCREEN_ORIENTATION_UNSPECIFIED (-1), which
            // restore turns back into null.
            orientation = requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * Tracking reacts to focus changes only while the dialog is hidden; the dialog holding focus
     * does not count as leaving the screen.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (storylyDialog.isShowing.not()) {
            storylyViewVisibilityChecker.apply {
                handler.removeCallbacks(visibilityRunnable)
                if (hasWindowFocus) {
                    // Gaining focus schedules a visibility check a second later; losing focus
                    // sends OffScreen once if the view was on screen.
                    handler.postDelayed(
                        visibilityRunnable,
                        1000L
                    )
                } else if (isOnScreen) {
                    isOnScreen = false
                    sender.send(AnalyticsEvent.OffScreen, null, null)
                }
            }
        }

        // Every focus gain reloads and overwrites the data without telling the listener whether
        // the load succeeded.
        if (hasWindowFocus) {
            loadStories(shouldOverwriteExistingData = true, shouldReportLoadEvent = false)
        }
    }

    /**
     * The parent check keeps repeated calls from adding the same child twice, which would throw.
     */
    internal fun attachListRecyclerView() {
        if (storylyListRecyclerView.parent != null) {
            return
        }
        addView(storylyListRecyclerView)
    }

    /**
     * Fills in ad placement details from the current groups, then gives the dialog the groups and
     * index and shows it if hidden.
     */
    internal fun showStories() {
        if(currentGroupIndex == -1) {
            return
        }
        // The index is copied before the lambdas, so the ad setup uses the value current at this
        // call.
        val startIndex = currentGroupIndex
        storylyDataManager
            .storyGroups
            ?.let { storyGroups ->

                storylyDataManager.requestManager.run {
                    // The ad request state is reset only when the groups response carries ad data.
                    storylyDataManager.storyGroupsResponse
                        ?.adData
                        ?.let {
                            this.groups = storyGroups
                            this.startIndex = startIndex
                            currentIndex = startIndex
                            ids = arrayListOf()
                            loadedIds = arrayListOf()

                            // Marks every adFrequency-th group after startIndex + adFirst. With
                            // startIndex 2, adFirst 3, adFrequency 4 and 12 groups, i runs 5 and
                            // 9, adding the ids at list positions 4 and 8.
                            var i = startIndex + it.adFirst
                            while (i < storyGroups.size) {
                                ids.add(storyGroups[i - 1].groupId)
                                i += it.adFrequency
                            }
                        }
                }
            }
        // The dialog always gets the current groups, or an empty list, even when it is already
        // showing.
        storylyDialog.apply {
            storyGroups = storylyDataManager.storyGroups ?: listOf()
            this.groupIndex = currentGroupIndex
        }

        // Show and storylyStoryShown happen only on a change from hidden, so repeated calls notify
        // once.
        if (storylyDialog.isShowing.not()) {
            storylyDialog.show()
            storylyListener?.storylyStoryShown(this)
        }
    }

    /**
     * Marks the stories open both here and on the dialog, which stops restore from reopening the
     * dialog.
     */
    fun showStoryDialog() {
        isStoryOpen = true
        storylyDialog.setStoryOpen(true)
    }

    /**
     * These setters write only to the shared theme and do not redraw anything themselves.
     */
    fun setStoryGroupIVodIconColor(color: Int) {
        storylyTheme.storyGroupIVodIconColor = color
    }

    fun setStoryGroupIconBackgroundColor(color: Int) {
        storylyTheme.storyGroupIconBackgroundColor = color
    }

    fun setStoryGroupIconBorderColorNotSeen(colors: Array<Int>) {
        storylyTheme.storyGroupIconBorderColorNotSeen = colors
    }

    fun setStoryGroupIconBorderColorSeen(colors: Array<Int>) {
        storylyTheme.storyGroupIconBorderColorSeen = colors
    }

    fun setStoryGroupIconForegroundColor(colors: Array<Int>) {
        storylyTheme.storyGroupIconForegroundColors = colors
    }

    fun setStoryGroupIconStyling(storyGroupIconStyling: StoryGroupIconStyling) {
        storylyTheme.storyGroupIconStyling = storyGroupIconStyling
    }

    /**
     * A padding equal to Float.MIN_VALUE is replaced by the current theme's value, so a caller can
     * change one padding and keep the other. The passed object is changed in place.
     */
    fun setStoryGroupListStyling(storyGroupListStyling: StoryGroupListStyling) {
        if (storyGroupListStyling.edgePadding == Float.MIN_VALUE) {
            storyGroupListStyling.edgePadding = storylyTheme.storyGroupListStyling.edgePadding
        }
        if (storyGroupListStyling.paddingBetweenItems == Float.MIN_VALUE) {
            storyGroupListStyling.paddingBetweenItems =
                storylyTheme.storyGroupListStyling.paddingBetweenItems
        }
        storylyTheme.storyGroupListStyling = storyGroupListStyling
    }

    fun setStoryGroupPinIconColor(color: Int) {
        storylyTheme.storyGroupPinIconColor = color
    }

    fun setStoryGroupSize(storyGroupSize: StoryGroupSize) {
        storylyTheme.storyGroupSize = storyGroupSize
    }

    fun setStoryGroupTextColor(color: Int) {
        storylyTheme.storyGroupTextColor = color
    }

    fun setStoryGroupTextStyling(storyGroupTextStyling: StoryGroupTextStyling) {
        storylyTheme.storyGroupTextStyling = storyGroupTextStyling
    }

    fun setStoryGroupTextTypeface(typeface: Typeface) {
        storylyTheme.storyGroupTextTypeface = typeface
    }

    fun setStoryHeaderStyling(storyHeaderStyling: StoryHeaderStyling) {
        storylyTheme.storyHeaderStyling = storyHeaderStyling
    }

    fun setStoryItemIconBorderColor(colors: Array<Int>) {
        storylyTheme.storyItemIconBorderColor = colors
    }

    fun setStoryItemProgressBarColor(colors: Array<Int>) {
        storylyTheme.storyItemProgressBarColor = colors
    }

    fun setStoryItemTextColor(color: Int) {
        storylyTheme.storyItemTextColor = color
    }

    fun setStoryItemTextTypeface(typeface: Typeface) {
        storylyTheme.storyItemTextTypeface = typeface
    }

    /**
     * Returns true when the selection was applied or deferred, and false when it cannot be applied
     * now.
     */
    internal fun selectStoryGroup(groupId: Int, storyId: Int?): Boolean {
        val storyGroups = storylyDataManager.storyGroups
        // Without an id or loaded groups, the request is stored and true is returned. The next
        // successful load replays it.
        if (storylyInit.storylyId.isBlank() || storyGroups == null) {
            pendingSelection = Pair(groupId, storyId)
            return true
        }

        if (storyGroups.isEmpty()) {
            return false
        }

        if (storylyDialog.isShowing) {
            return false
        }

        // An unknown group id returns false and leaves pendingSelection as it was.
        val group = storyGroups.firstOrNull { it.groupId == groupId } ?: return false
        val index = storyGroups.indexOf(group)
        // An unknown or null story id falls back to the story at the group's start index.
        val storyItem = group.stories.firstOrNull { it.id == storyId }
            ?: group.stories[group.getStartIndex()]
        // The stored index is found by story id, so it points at whichever story was chosen above.
        group.selectedStoryIndex = group.stories.indexOfFirst { sm -> sm.id == storyItem.id }

        currentGroupIndex = index
        pendingSelection = null

        val payload = kotlinx.serialization.json.buildJsonObject {
            put(
                "story_group_index",
                index
            )
        }
        // Only one of the two events is sent: DeepLinkOpened if a deep link URI is present, which
        // is then cleared, or otherwise ProgrammaticallySelected.
        deepLinkUri?.also {
            storylyTracker.send(
                event = AnalyticsEvent.DeepLinkOpened,
                group = group,
                item = storyItem,
                payload = payload
            )
            deepLinkUri = null
        } ?: run {
            // track programmatic selection
            storylyTracker.send(
                event = AnalyticsEvent.ProgrammaticallySelected,
                group = group,
                item = storyItem,
                payload = payload
            )
        }
        // showStories reads currentGroupIndex, which is set above.
        showStories()
        return true
    }

    /**
     * Reloads Story data.
     */
    fun reloadStories() {
        // A public reload keeps existing data and reports its result to the listener.
        loadStories(shouldOverwriteExistingData = false, shouldReportLoadEvent = true)
    }

    /**
     * Clears the open flag and shows the dialog again for currentGroupIndex.
     */
    internal fun resumeStories() {
        isStoryOpen = false
        showStories()
    }

    /**
     * The parcel holds, in order, groupIndex, the group list, isFullscreen as 1 or 0, and
     * orientation; the reading constructor must follow the same order.
     */
    class SavedState : BaseSavedState {
        var storyGroups: List<StorylyGroupItem> = arrayListOf()
        var groupIndex: Int = -1
        var orientation: Int = -1
        var isFullscreen: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        /**
         * The list is read through the StorylyGroupItem class loader so its items can be rebuilt.
         */
        constructor(inParcel: Parcel) : super(inParcel) {
            groupIndex = inParcel.readInt()
            val groups = arrayListOf<StorylyGroupItem>()
            inParcel.readList(
                groups as MutableList<Any?>,
                StorylyGroupItem::class.java.classLoader
            )
            storyGroups = groups
            // Only 1 means true; any other stored int reads as false.
            isFullscreen = inParcel.readInt() == 1
            orientation = inParcel.readInt()
        }

        /**
         * The superclass state is written first, to match the super(inParcel) call in the reading
         * constructor.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(groupIndex)
            out.writeList(storyGroups)
            out.writeInt(if (isFullscreen) 1 else 0)
            out.writeInt(orientation)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Rebuilds SavedState instances from parcels and allocates arrays for them.
         */
        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(inParcel: Parcel): SavedState {
                return SavedState(inParcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = SavedStateCreator()
        }
    }
}
