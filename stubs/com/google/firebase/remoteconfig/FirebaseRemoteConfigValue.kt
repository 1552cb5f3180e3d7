// Stand-in for Firebase Remote Config (not served here): only the members the app calls.
package com.google.firebase.remoteconfig

/** A config value; a key with neither an active nor a default value reads as "" (and 0). */
class FirebaseRemoteConfigValue internal constructor(private val value: String?) {

    fun asString(): String = value ?: ""

    /** Throws IllegalArgumentException for a value that is not a whole number. */
    fun asLong(): Long {
        if (value == null) return 0L
        return value.trim().toLongOrNull()
            ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long")
    }
}
