/*
 * Keeps session state in private SharedPreferences: the user and security token as Gson JSON, a
 * GUID, a chat restore pair tied to the user id, and per-customer flags. Separate stores hold the
 * remote-config version flags, the login skip counter and a CleverTap flag keyed by
 * appVersionFlagKey. Saving a user first pushes it to CleverTap, and saving a token caches the
 * device id through SessionManager. isUserDataValid logs out through SessionManager when a stored
 * user lacks a required field. saveRestoreId depends on it, so a restore pair is stored only for a
 * complete user with a numeric id.
 */
package com.app.sugarcosmetics.local_storage

import android.content.Context
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.google.gson.Gson

object SugarPreferences {

	/**
	 * Name of the main preference file, taken from the object's fully qualified class name; moving
	 * or renaming the object would point every read at a new, empty file.
	 */
	private val className = this::class.java.name
	private var remoteConfigPreferenceName = "PreferenceRemoteConfig"
	private var remoteConfigLoginPreferenceName = "PreferenceRemoteConfigForLogin"
	/**
	 * Used both as the boolean key in the clevertap store and, parsed with toInt, in the
	 * comparison in isFirstLaunchForVersion, so it must stay a digit string.
	 */
	private var appVersionFlagKey = "48"

	fun saveUserObject(context: Context, userObject: UserObject)	{

		CleverTapProfileUpdater.updateCleverTapProfile(context, userObject)

		// commit writes synchronously, so a getUserObject call right after this returns already
		// sees the new user.
		context.getSharedPreferences(className, Context.MODE_PRIVATE)
				.edit()
				.putString(Constants.Preferences.userObject, Gson().toJson(userObject))
				.commit()
	}

	fun saveSecurityToken(context: Context, securityToken: SecurityToken)	{

		context.getSharedPreferences(className, Context.MODE_PRIVATE)
				.edit()
				.putString(Constants.Preferences.securityTokenObject, Gson().toJson(securityToken))
				.commit()

		SessionManager.cacheDeviceId(context)
	}

	fun getSecurityToken(context: Context) : SecurityToken? {

		val securityTokenString = context.getSharedPreferences(className, Context.MODE_PRIVATE)
				.getString(Constants.Preferences.securityTokenObject, null)

		// When nothing is stored the string is null and Gson returns null, so callers get null
		// before any token is saved.
		return Gson().fromJson(securityTokenString, SecurityToken::class.java)
	}

	fun getToken(context: Context) : String? {
		val securityToken = getSecurityToken(context)
		return securityToken?.token
	}

	fun getUserObject(context: Context): UserObject? {

		val sharedPreferences = context.getSharedPreferences(className, Context.MODE_PRIVATE)
		return Gson().fromJson(sharedPreferences.getString(Constants.Preferences.userObject, null), UserObject::class.java)
	}

	fun getUserId(context: Context) : String? {

		val userObject = getUserObject(context)

		// Each of the three known login types returns the same id; any other or null loginType
		// gives null, which isUserDataValid treats as invalid.
		if (userObject != null)
		{
			if(userObject.loginType == Constants.LoginType.NORMAL)
				return userObject.id
			else if(userObject.loginType ==  Constants.LoginType.FACEBOOK)
				return userObject.id
			else if(userObject.loginType == Constants.LoginType.GOOGLE)
				return userObject.id
			else {
			}
		}

		return null
	}

	fun getGuid(context: Context) : String? {
		// Falls back to the getString default when no GUID is stored, so unlike the other getters
		// an unsaved GUID does not come back as null.
		return context
				.getSharedPreferences(className, Context.MODE_PRIVATE)
				.getString(Constants.Preferences.GUID, "")
	}

	fun saveGuid(context: Context, guid: String?) {
		context.getSharedPreferences(className, Context.MODE_PRIVATE)
				.edit()
				.putString(Constants.Preferences.GUID, guid)
				.commit()
	}

	fun hasRestoreId(context: Context): Boolean {

		val restoreId = getRestoreId(context)

		// Blank ids count as absent: a restore id of "  " trims to length 0 and gives false.
		if (restoreId != null && restoreId.trim().toString().length > 0)
			return true

		return false
	}

	fun saveRestoreId(context: Context, restoreId: String) {

		// isUserDataValid may log the user out as a side effect; after that the pair is saved only
		// when both ids are non-blank.
		if (isUserDataValid(context))
		{
			val userId = getUserId(context)
			if (userId != null)
			{
				if (userId.trim().toString().length > 0 && restoreId.trim().toString().length > 0)
				{
					val customerRestore = CustomerRestore(userId, restoreId)

					context
							.getSharedPreferences(className, Context.MODE_PRIVATE)
							.edit()
							.putString(Constants.Preferences.freshChatToken, Gson().toJson(customerRestore))
							.commit()
				}
			}
		}
	}

	fun getRestoreId(context: Context): String? {

		val customerRestore = getCustomerRestore(context)
		return customerRestore?.restoreId
	}

	fun clearGuid(context: Context) {

		context
				.getSharedPreferences(className, Context.MODE_PRIVATE)
				.edit()
				.remove(Constants.Preferences.GUID)
				.commit()
	}

	fun clearFreshChatToken(context: Context) {

		context
				.getSharedPreferences(className, Context.MODE_PRIVATE)
				.edit()
				.remove(Constants.Preferences.freshChatToken)
				.commit()
	}

	fun getCustomerRestore(context: Context): CustomerRestore? {

		// Reads the same key that saveRestoreId writes; gives null when nothing is stored or after
		// clearFreshChatToken.
		return Gson().fromJson(context.getSharedPreferences(className, Context.MODE_PRIVATE).getString(Constants.Preferences.freshChatToken, null), CustomerRestore::class.java)
	}

	// MARK: - remote config related
	/**
	 * True only when the flag key matches the current version code and its CleverTap flag is not yet set.
	 */
    fun isFirstLaunchForVersion(context: Context): Boolean {

        // Reads the clevertap store, where markCleverTapInitialized sets this key after a profile
        // update.
        val value = readCleverTapFlag(context, appVersionFlagKey)

		// toInt throws NumberFormatException if the key ever holds non-digit text.
		return 61 == appVersionFlagKey.toInt() && !value
	}

	/**
	 * Customer ids are used directly as keys in the main store, next to the user, token and GUID
	 * keys; an unset id reads false.
	 */
	fun isCustomerFlagSet(context: Context, customerId: String): Boolean {
		return context.getSharedPreferences(className, Context.MODE_PRIVATE)
				.getBoolean(customerId, false)
	}

	fun setCustomerFlag(context: Context, customerId: String) {
		context.getSharedPreferences(className, Context.MODE_PRIVATE)
				.edit().putBoolean(customerId, true).commit()
	}

	/**
	 * The key is the minVersion constant with the number appended, so version 5 reads the key
	 * minVersion followed by "5"; an absent key reads false.
	 */
	fun isMinVersionSeen(context: Context, minVersion: Int): Boolean	{

		return context.getSharedPreferences(remoteConfigPreferenceName, Context.MODE_PRIVATE)
				.getBoolean(Constants.Preferences.minVersion + minVersion, false)
	}

	/**
	 * A null limit always gives false; a count of 2 with a limit of 3 gives true, while a count of
	 * 3 gives false.
	 */
	fun isSkipButtonCountBelow(context: Context, maxSkipCount: Int?): Boolean	{

		val currentSkipCount = context
				.getSharedPreferences(remoteConfigLoginPreferenceName, Context.MODE_PRIVATE)
				.getInt(Constants.Preferences.userSkipButtonCount, 0)

		if (maxSkipCount != null && currentSkipCount < maxSkipCount)
			return true

		return false
	}

	fun incrementSkipButtonCount(context: Context) {

		val sp = context.getSharedPreferences(remoteConfigLoginPreferenceName, Context.MODE_PRIVATE)

		// Starts from 0 when the key is absent, so the first call stores 1.
		val count = sp.getInt(Constants.Preferences.userSkipButtonCount, 0)

		sp.edit().putInt(Constants.Preferences.userSkipButtonCount, count + 1).commit()
	}

    fun isUserDataValid(context: Context): Boolean {

        val userObject = getUserObject(context)

        // Email, first name and phone must be present, and the id must parse as a Long; each
        // failed check logs out through SessionManager before returning false. With no stored user
        // it returns false without logging out.
        if (userObject != null) {

            if (userObject.email == null) {
				SessionManager.logout(context)
                return false
            }
            if (userObject.firstName == null) {
				SessionManager.logout(context)
                return false
            }
            if (userObject.phoneNumber == null) {
				SessionManager.logout(context)
                return false
            }
            if (getUserId(context) == null) {
				SessionManager.logout(context)
                return false
            } else {
                try {
                    // The result is thrown away; the call only checks that the id is numeric, so
                    // an id like "abc" throws and leads to a logout.
                    getUserId(context)?.toLong()
                } catch (e: Exception) {
					SessionManager.logout(context)
                    return false
                }
            }
            return true
        }
        return false
    }

    private fun readCleverTapFlag(context: Context, key: String): Boolean {
        // Uses a separate "clevertap" file, not className, which it shares with
        // markCleverTapInitialized.
        return context.getSharedPreferences("clevertap", Context.MODE_PRIVATE).getBoolean(key, false)
    }

    fun markCleverTapInitialized(context: Context) {
        context.getSharedPreferences("clevertap",
                Context.MODE_PRIVATE)
                .edit().putBoolean(appVersionFlagKey, true).commit()
    }

	fun clearSession(context: Context) {

		val userObject = getUserObject(context)
		CleverTapProfileUpdater.resetCleverTapProfile(context)

		// Only the user entry and then the restore pair are removed; the security token, GUID and
		// flags stay stored.
		context
				.getSharedPreferences(className, Context.MODE_PRIVATE)
				.edit()
				.remove(Constants.Preferences.userObject)
				.commit()

		clearFreshChatToken(context)
	}
}
