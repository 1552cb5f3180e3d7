/*
 * Pushes a logged-in user's profile to CleverTap, then records in SugarPreferences that the
 * CleverTap flag for the version key is set. Only non-null fields go into the map, along with a
 * fixed app version and platform. A null user does nothing, and any exception thrown inside is
 * caught and dropped.
 */
package com.app.sugarcosmetics.local_storage

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import java.util.HashMap

object CleverTapProfileUpdater {

    fun updateCleverTapProfile(context: Context, userObject: UserObject?) {

        try
        {
            val userProfileMap: HashMap<String, Any?> = HashMap()

            if (userObject != null)
            {
                // plus on a nullable String turns null into the text "null", so name is never null
                // and a missing part shows up as "null".
                val name = userObject.firstName.plus(" ").plus(userObject.lastName)
                if (name != null)
                    userProfileMap["Name"] = name

                val identity = userObject.id
                if (identity != null)
                    userProfileMap["Identity"] = identity

                val email = userObject.email
                if (email != null)
                    userProfileMap["Email"] = email

                val phone = userObject.phoneNumber
                if (phone != null)
                    userProfileMap["Phone"] = phone

                userProfileMap["appversion"] = 61.toString()

                userProfileMap["platform"] = "android"

				CleverTapAPI.getDefaultInstance(context)?.onUserLogin(userProfileMap)

                // Runs even when getDefaultInstance returns null and no login was sent.
                SugarPreferences.markCleverTapInitialized(context)
            }
        }
        catch (ex: Exception)
        {
            ex.message
        }
    }

    fun resetCleverTapProfile(context: Context) {
    }
}
