/*
 * Loads story groups for the configured storyly id from three sources in turn: a process-wide
 * in-memory response map, a file on disk, then a POST request that falls back to a GET request on
 * error. Every payload passes through decodeStories, which parses it, drops expired content,
 * restores seen flags from SharedPreferences, sorts the groups, applies dynamic segmentation,
 * expands a template group and may start a config refresh. The results are kept in mutable fields
 * such as storyGroups, which the showing-state and seen-state methods read and rewrite.
 * NetworkQueue and processQueueItem run queued load requests one at a time.
 */
package com.fentavio.storyly.data

import android.content.Context
import android.content.SharedPreferences
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsSender
import com.fentavio.storyly.data.cache.LocalCache
import com.fentavio.storyly.data.settings.DeviceSettings
import com.fentavio.storyly.external.StorylyExternalViewListener
import com.fentavio.storyly.util.StorylyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.json.JSONObject
import java.io.File

internal class StoryRepository(
    internal val context: Context,
    internal var storylyInit: StorylyInit,
    private var analytics: AnalyticsSender,
    private val onPersistAppEvent: (StorylyExternalViewListener) -> Unit,
    private val callbackStoryGroupChanges: (StorylyGroupItem, StorylyGroupItem) -> Unit
) {
    /**
     * Holds pending load requests; processQueueItem runs the head item and advances the queue when
     * that load finishes.
     */
    internal val networkQueue by lazy { NetworkQueue() }
    internal val requestManager by lazy {
        RequestManager(
            onPersistAppEvent = onPersistAppEvent,
            onStoryGroupChanged = callbackStoryGroupChanges
        )
    }

    /**
     * Built once from the storylyInit value current at first access; reassigning storylyInit later
     * doesn't rebuild it.
     */
    private val localCache by lazy { LocalCache(context, storylyInit) }

    private val requestQueue by lazy { Volley.newRequestQueue(context) }

    /**
     * Each key is "groupId_storyId" and holds true once that story was seen; decodeStories reads
     * these keys and saveSeenState writes them.
     */
    private val seenStatePrefs: SharedPreferences by lazy {
        context.getSharedPreferences("stryly-seen-state", Context.MODE_PRIVATE)
    }

    /**
     * Holds a serialized DeviceSettings under the storyly id as key, read by loadCachedConfig.
     */
    private val configPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("stryly-config", Context.MODE_PRIVATE)
    }

    internal var storyGroupsResponse: StoryGroupsResponse? = null
    internal var storyGroups: MutableList<StorylyGroupItem>? = null
    internal var actionMaps: List<Map<String, Any>>? = null
    internal var deviceSettings: DeviceSettings? = null

    /**
     * Runs before any load so that deviceSettings is already set for the request body and for the
     * hourly refresh check in decodeStories.
     */
    init {
        loadCachedConfig()
    }

    /**
     * The Boolean passed to onDataLoaded is true for a memory-map hit or a network result and
     * false for the disk copy, so onDataLoaded can run twice in one call: first from disk, then
     * from the network.
     */
    fun loadData(
        useCache: Boolean,
        onDataLoaded: (List<StorylyGroupItem>, Boolean) -> Unit,
        onDataLoadFailed: (String) -> Unit
    ) {
        if (storylyInit.storylyId.isNotBlank()) {
            if (useCache) {
                // check from cache
                responseCache[storylyInit.storylyId to storylyInit.segmentation.isDynamicSegmentationEnabled]?.also {
                    // With dynamic segmentation the stored labels are ignored because
                    // decodeStories filters through the callback; otherwise the labels saved with
                    // the response must equal the current ones, e.g. saved {"a"} against current
                    // {"a","b"} misses and falls through to disk and network.
                    if (storylyInit.segmentation.isDynamicSegmentationEnabled || it.first == storylyInit.segmentation.labels) {
                        if (decodeStories(it.second)) {
                            onDataLoaded(storyGroups ?: emptyList(), true)
                        } else {
                            onDataLoadFailed("Unexpected error has occurred. Data from cache couldn't be decoded.")
                        }
                        // A matching entry ends the load here even when decoding fails, so neither
                        // disk nor network is tried.
                        return
                    }
                }
            }

            // save seen states to disk
            saveSeenState()

            // decode stories from disk
            val cache = localCache
            // Only the first line of the cache file is read, and it is kept in cache.content so
            // later loads skip the file.
            var content = cache.content
            if (content == null) {
                content = if (!File(cache.context.filesDir, "stryly-local-cache-${cache.storyly.storylyId}").exists()) {
                    null
                } else {
                    cache.context.openFileInput("stryly-local-cache-${cache.storyly.storylyId}")
                        .bufferedReader(Charsets.UTF_8)
                        .use { it.readLine() }
                        .also { cache.content = it }
                }
            }
            // A missing or undecodable disk copy reports nothing; the network request below is
            // sent in every case.
            if (decodeStories(content)) {
                onDataLoaded(storyGroups ?: emptyList(), false)
            }

            val storiesRequest = object : JsonObjectRequest(
                Request.Method.POST,
                getStoriesUrl(),
                null,
                Response.Listener<JSONObject> { response ->
                    val responseString = response.toString()
                    // Only a payload that decodes is stored, both in the shared map with the
                    // current labels and on disk.
                    if (decodeStories(responseString)) {
                        responseCache[storylyInit.storylyId to storylyInit.segmentation.isDynamicSegmentationEnabled] =
                            storylyInit.segmentation.labels to responseString
                        localCache.saveContent(responseString)
                        onDataLoaded(storyGroups ?: emptyList(), true)
                        return@Listener
                    }
                    onDataLoadFailed("Unexpected error has occurred. Data couldn't be decoded.")
                },
                Response.ErrorListener { error ->
                    StorylyLogger.error("API data load failed:$error:${error.networkResponse?.statusCode ?: 500}")
                    analytics.send(
                        AnalyticsEvent.ApiLoadFailed,
                        null,
                        null,
                        payload = buildJsonObject {
                            put("error", "$error:${error.networkResponse?.statusCode ?: 500}")
                        }
                    )
                    // fall back to the static stories endpoint
                    val fallbackRequest = FallbackRequest(
                        this@StoryRepository,
                        onDataLoaded,
                        onDataLoadFailed,
                        Request.Method.GET,
                        getFallbackUrl(),
                        FallbackResponseListener<String>(this@StoryRepository, onDataLoaded, onDataLoadFailed),
                        FallbackErrorListener(this@StoryRepository, onDataLoadFailed)
                    )
                    // 10-second initial timeout, 3 retries and a backoff multiplier of 1, so each
                    // retry waits the same 10 seconds.
                    fallbackRequest.retryPolicy = DefaultRetryPolicy(10000, 3, 1f)
                    // Skips Volley's HTTP cache; this class keeps its own copies in memory and on
                    // disk.
                    fallbackRequest.setShouldCache(false)
                    requestQueue.add(fallbackRequest)
                }
            ) {
                // The body is built from deviceSettings and storylyInit each time Volley asks for
                // it, so it reflects their state when the request is sent.
                override fun getBody(): ByteArray =
                    createConfigJson(context, deviceSettings, storylyInit).toString().toByteArray(Charsets.UTF_8)

                override fun getHeaders(): MutableMap<String, String> =
                    hashMapOf("Content-Type" to "application/json", "Accept" to "application/json")
            }
            storiesRequest.retryPolicy = DefaultRetryPolicy(10000, 3, 1f)
            storiesRequest.setShouldCache(false)
            requestQueue.add(storiesRequest)
        } else {
            onDataLoadFailed("Please set storylyId to a valid value. storylyId is ${storylyInit.storylyId}")
        }
    }

    /**
     * Only results with the flag set to true (network or memory map) advance the queue, so a disk
     * result alone doesn't start the next item; any failure advances it. The next item is started
     * by calling this method again.
     */
    internal fun processQueueItem(item: NetworkQueueItem) {
        loadData(
            useCache = item.useCache,
            onDataLoaded = { groups, fromNetwork ->
                item.onDataLoaded(groups)
                if (fromNetwork) {
                    networkQueue.dequeue()
                    networkQueue.peek()?.let { queueItem -> processQueueItem(queueItem) }
                }
            },
            onDataLoadFailed = { error ->
                item.onDataLoadFailed(error)
                networkQueue.dequeue()
                networkQueue.peek()?.let { queueItem -> processQueueItem(queueItem) }
            }
        )
    }

    /**
     * Returns false for null or unparsable content and leaves storyGroups unchanged; on success it
     * replaces storyGroups and runs every later step.
     */
    internal fun decodeStories(content: String?): Boolean {
        if (content == null) return false

        try {
            // ignoreUnknownKeys lets the payload carry fields that StoryGroupsResponse doesn't
            // declare.
            storyGroupsResponse = Json { ignoreUnknownKeys = true }
                .decodeFromString(StoryGroupsResponse.serializer(), content)
            storyGroups = filterValidGroups(storyGroupsResponse?.groups).toMutableList()
        } catch (e: Exception) {
            e.printStackTrace()
            analytics.send(
                AnalyticsEvent.ParseFailed,
                null,
                null,
                payload = buildJsonObject {
                    put("error", e.localizedMessage)
                }
            )
            return false
        }

        // Restore seen states
        val seenStates = seenStatePrefs.all
        storyGroups?.forEach { group ->
            group.stories.forEach { storyItem ->
                storyItem.seen = seenStates["${group.groupId}_${storyItem.id}"] as? Boolean ?: false
            }
        }

        // Must follow the seen-flag restore, because hasSeen is computed from the stories' seen
        // flags.
        applyGroupOrdering()

        // Filter for dynamic segmentation
        if (storylyInit.segmentation.isDynamicSegmentationEnabled) {
            storyGroups = storyGroups?.filter { storyGroup ->
                storylyInit.segmentation.dynamicSegmentationCallback.filter(
                    storyGroup.segments,
                    storylyInit.segmentation.labels
                )
            }?.toMutableList()
        }

        // Runs after the sort so the expanded template group sits at index 0 of the final list.
        applyCachedActionUrls()

        // refresh the config at most once an hour
        if ((deviceSettings?.lastRefreshTime ?: -1L) <= System.currentTimeMillis() - 3600000) {
            val refreshRequest = RefreshRequest(
                this,
                Request.Method.POST,
                getRefreshUrl(),
                null,
                QueueRefreshListener<JSONObject>(this),
                RefreshErrorListener
            )
            refreshRequest.retryPolicy = DefaultRetryPolicy(10000, 3, 1f)
            refreshRequest.setShouldCache(false)
            requestQueue.add(refreshRequest)
        }

        return true
    }

    /**
     * With nothing stored for this storyly id, deviceSettings stays null.
     */
    private fun loadCachedConfig() {
        configPrefs.getString(storylyInit.storylyId, null)?.let { content ->
            deviceSettings = Json { ignoreUnknownKeys = true }
                .decodeFromString(DeviceSettings.serializer(), content)
        }
    }

    /**
     * Replaces the "{token}" placeholder in the configured URL with the storyly id; the next two
     * helpers do the same.
     */
    private fun getStoriesUrl(): String =
        BuildConfig.storyUrl.replace("{token}", storylyInit.storylyId)

    private fun getFallbackUrl(): String =
        BuildConfig.fallbackUrl.replace("{token}", storylyInit.storylyId)

    private fun getRefreshUrl(): String =
        BuildConfig.refreshUrl.replace("{token}", storylyInit.storylyId)

    /**
     * A group counts as seen only when all its stories are seen. Since false sorts before true,
     * pinned groups come first, then unseen before seen, then ascending order: pinned-seen order 5
     * precedes unpinned-unseen order 1.
     */
    private fun applyGroupOrdering() {
        storyGroups = storyGroups
            ?.map { group ->
                group.copy().also { newGroup ->
                    newGroup.hasSeen = newGroup.stories.all { it.seen }
                }
            }
            ?.sortedWith(
                compareBy(
                    { !it.pinned },
                    { it.hasSeen },
                    { it.order })
            )?.toMutableList()
    }

    /**
     * Created on first use with a reference to this repository, so every showing shares one
     * ItemsState.
     */
    private val showingState by lazy { ItemsState(this) }

    /** What the viewer did with the groups in the current showing. */
    internal fun itemsState(): ItemsState = showingState

    /** Ends a showing: seen groups move behind the unseen ones and the showing's marks are cleared. */
    internal fun reset() {
        applyGroupOrdering()
        showingState.maxIndex = -1
        showingState.updateSelection(showingState.selectedIndex, -1)
        showingState.seenIds.clear()
    }

    /** Writes what was seen during the showing. */
    internal fun refresh() {
        saveSeenState()
    }

    /**
     * Only true flags are written and no key is ever removed, so a story marked seen stays seen
     * across loads.
     */
    internal fun saveSeenState() {
        seenStatePrefs.edit().apply {
            storyGroups?.forEach { group ->
                group.stories.filter { it.seen }
                    .forEach { storyItem ->
                        putBoolean(
                            "${group.groupId}_${storyItem.id}",
                            true
                        )
                    }
            }
            apply()
        }.apply()
    }

    /**
     * The first group that has a template becomes the source; every template group is removed. If
     * actionMaps is null, none comes back. Otherwise min(actionMaps.size, storyCount) stories are
     * built from its first story: 5 maps and storyCount 3 give 3 stories.
     */
    internal fun applyCachedActionUrls() {
        if (storyGroups != null) {
            val templateGroup =
                storyGroups?.firstOrNull { it.template != null } ?: return
            storyGroups?.removeAll { it.template != null }
            // stories[0] exists because filterValidGroups has already dropped groups with no
            // stories.
            actionMaps?.let { actionMaps ->
                templateGroup.stories[0].let { templateStory ->
                    val createdStories = (0 until minOf(
                        actionMaps.size,
                        templateGroup.template?.storyCount ?: 0
                    )).map { storyIndex ->
                        templateStory.copy().apply {
                            index = storyIndex
                            // Each created story takes its action URL from the "action_url" entry
                            // of the map with the same index.
                            media.actionUrl =
                                actionMaps[storyIndex]["action_url"] as? String

                            media.layers?.forEach { layer ->
                                val content = layer?.content
                                when (content) {
                                    is StoryLayerImage -> {
                                        if (content.urlKind == StoryLayerImage.UrlKind.ImageUrl) {
                                            // The layer's current URL is the lookup key; with no
                                            // string value for it, the URL stays as it was.
                                            val key = content.url
                                            content.url =
                                                actionMaps[storyIndex][key] as? String
                                                    ?: content.url
                                        } else {
                                            // Do nothing
                                        }
                                    }

                                    is StoryLayerText -> {
                                        // As with images, the current text is the key and stays
                                        // unchanged when the map has no string for it.
                                        val key = content.text
                                        content.text =
                                            actionMaps[storyIndex][key] as? String
                                                ?: content.text
                                    }

                                    else -> {
                                        // Do nothing
                                    }
                                }
                            }
                        }
                    }
                    // The rebuilt group is forced unseen and put first, ahead of pinned groups.
                    templateGroup.stories = createdStories
                    templateGroup.hasSeen = false
                    storyGroups?.add(0, templateGroup)
                }
            }
        }
    }

    /**
     * Rewrites the stories list of each input group in place, then returns the groups still valid.
     * E.g. a group whose only story ended before now loses that story and is then dropped as
     * empty. A null input gives an empty list.
     */
    internal fun filterValidGroups(data: List<StorylyGroupItem>?): List<StorylyGroupItem> {
        val now = System.currentTimeMillis()
        data?.forEach { group ->
            group.stories = group.stories.filter {
                it.endDate == null || (it.endDate > now)
            }
        }

        return data
            ?.filterNot {
                // endTime can be millisecond value or null(liveUntilStoryRead). Please be careful.
                ((it.endTime != null) && (it.endTime <= now)) || it.stories.isEmpty()
            }
            ?: listOf()
    }

    /**
     * All three methods are synchronized on the queue, so network callbacks and callers can touch
     * it from different threads.
     */
    internal class NetworkQueue {
        private val items = ArrayList<NetworkQueueItem>()

        @Synchronized
        fun enqueue(item: NetworkQueueItem): NetworkQueueItem? {
            items.add(item)
            // Returns the item only when the queue was empty, telling the caller to start it;
            // otherwise null, because the current head will reach it through processQueueItem.
            return if (items.size == 1) items.last() else null
        }

        @Synchronized
        fun dequeue() {
            // Dequeuing an empty queue does nothing.
            if (items.isNotEmpty()) items.removeAt(0)
        }

        @Synchronized
        fun peek(): NetworkQueueItem? = items.firstOrNull()
    }

    internal data class NetworkQueueItem(
        val useCache: Boolean,
        val onDataLoaded: (List<StorylyGroupItem>) -> Unit,
        val onDataLoadFailed: (String) -> Unit
    )

    internal companion object {
        /**
         * Shared by all instances in the process. The key is (storylyId, dynamic segmentation
         * enabled) and the value is (labels at save time, raw response JSON).
         */
        internal val responseCache = mutableMapOf<Pair<String, Boolean>, Pair<Set<String>?, String>>()
    }
}
