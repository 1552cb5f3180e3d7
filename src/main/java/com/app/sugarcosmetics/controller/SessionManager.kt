/*
 * Keeps process-wide session state in three fields: the device token, the user id as sessionToken,
 * and ANDROID_ID. saveUserSession and clearUserSession keep the last two exclusive. A logged-in
 * session sets sessionToken and nulls androidId, a logged-out one reads androidId and nulls
 * sessionToken, and both refresh deviceIdentifier. loadSession picks a branch by whether the
 * stored user data is valid and reports the surviving value through SessionCallback.
 */
package com.app.sugarcosmetics.controller

import android.content.Context
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.freshchat.consumer.sdk.Freshchat

object SessionManager {
    /**
     * Held only in memory, so these stay null in a new process until a load, save or cache call
     * fills them.
     */
    private var deviceIdentifier: String? = null
    private var sessionToken: String? = null
    private var androidId: String? = null
    fun isLoggedIn(activity: AppCompatActivity): Boolean {
        return SugarPreferences.isFirstLaunchForVersion(activity)
    }

    fun logout(activity: Context) {
        Freshchat.resetUser(activity)
        // clearUserSession runs after the preferences are cleared, so the values it rereads come
        // from the cleared store.
        SugarPreferences.clearSession(activity)
        Constants.whatsappUpdateEnabled = 0
        clearUserSession(activity)
    }

    /**
     * Same steps as logout, for callers holding an activity.
     */
    fun logoutFromActivity(activity: AppCompatActivity) {
        Freshchat.resetUser(activity)
        SugarPreferences.clearSession(activity)
        Constants.whatsappUpdateEnabled = 0
        clearUserSession(activity)
    }

    fun saveLoginData(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        SugarPreferences.saveUserObject(activity, userObject)
        SugarPreferences.saveSecurityToken(activity, securityToken)
        // Runs after both saves so sessionToken picks up the newly stored user id.
        saveUserSession(activity)
    }

    fun cacheUserInfo(activity: AppCompatActivity) {
        // Sets androidId and sessionToken together, unlike saveUserSession and clearUserSession,
        // which keep only one.
        androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        sessionToken = SugarPreferences.getUserId(activity)
    }

    fun cacheDeviceId(activity: Context) {
        deviceIdentifier = SugarPreferences.getToken(activity)
    }

    fun cacheAndroidId(activity: Context) {
        androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun loadSession(activity: Context, callback: SessionCallback?) {
        if (SugarPreferences.isUserDataValid(activity)) {
            saveUserSession(activity)
            // The callback gets the user id here and ANDROID_ID in the other branch; with a null
            // callback only the fields change.
            callback?.onSessionToken(sessionToken);
        } else {
            clearUserSession(activity)
            callback?.onAndroidId(androidId);
        }
    }

    private fun saveUserSession(context: Context) {
        cacheDeviceId(context)
        sessionToken = SugarPreferences.getUserId(context)
        androidId = null
    }

    private fun clearUserSession(context: Context) {
        cacheDeviceId(context)
        androidId = readAndroidId(context)
        sessionToken = null
    }

    fun readAndroidId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getSessionToken(): String? {
        return sessionToken
    }

    fun getAndroidId(): String? {
        return androidId
    }

    fun getDeviceIdentifier(): String? {
        return deviceIdentifier
    }

    interface SessionCallback {
        fun onSessionToken(sessionToken: String?)
        fun onAndroidId(androidId: String?)
    }

}
