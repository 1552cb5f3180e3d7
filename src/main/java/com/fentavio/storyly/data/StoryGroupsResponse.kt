package com.fentavio.storyly.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the stories endpoint (and of the static fallback).
 */
@Serializable
internal data class StoryGroupsResponse(
    @SerialName("story_groups")
    val groups: List<StorylyGroupItem>,
    @SerialName("ad")
    @Serializable(with = AdData.AdDataSerializer::class)
    val adData: AdData? = null
)
