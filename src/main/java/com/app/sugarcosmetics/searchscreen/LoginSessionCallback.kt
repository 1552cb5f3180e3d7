/*
 * Handles the session check for a notify-me tap. With a token, it builds a NotifyProduct from the
 * Results tagged on the tapped button and the saved user's email, then starts a
 * NotifyProductHandler. With only an Android id, it shows a login prompt; the cancel button opens
 * the OTP login screen and the OK button just dismisses.
 */
package com.app.sugarcosmetics.searchscreen

import android.widget.Button
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.local_storage.SugarPreferences

class LoginSessionCallback(val activity: com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity, private val button: Button) :
    SessionManager.SessionCallback {
    override fun onSessionToken(token: String?) {
        val user = SugarPreferences.getUserObject(activity)
        // If the tag is missing or is not a Results, the title, handle and id passed on are all
        // null.
        val results = button.getTag(R.string.tag_result) as? Results
        val notifyProduct =
            NotifyProduct(results?.title, results?.handle, results?.id, user?.email, null)
        val handler = NotifyProductHandler(this, notifyProduct, results, activity)
        handler.start()
    }

    override fun onAndroidId(androidId: String?) {
        SugarDialogFragment.show2(
            activity,
            activity.resources.getString(R.string.title_login_for_notify_me)
        )
        SugarDialogFragment.setCancelButton(OpenLoginScreenListener(this))
        SugarDialogFragment.setOkButton(DismissLoginListener())
    }
}
