package com.fentavio.storyly.data.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the config refresh left on this device: when it last ran (epoch ms).
 */
@Serializable
internal data class DeviceSettings(
    @SerialName("last_refresh_time")
    val lastRefreshTime: Long? = null
)
