/*
 * Both outcomes first run the base handling, then toast the server's message. Only success also
 * reports an oos_notification event to two trackers, using the title of outer.results.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Handles the notify-me result for a search result (outer.results), showing the server message on
 * success and on failure, as the collection screen's observer does.
 */
class NotifyProductObserver(
    private val outer: NotifyProductHandler,
    activity: AppCompatActivity,
    handler: SugarHttpHandler
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        // This calls the base overload with no argument, not one that takes the response.
        super.responseIsOkWithFailFromSugarServer()
        // toString on a null message yields the text "null", so a reply without a message shows
        // that word.
        SugarToast(appCompatActivity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        SugarToast(appCompatActivity).showMessage(response?.message.toString())
        // If outer.results is null, a null title is passed; the source screen is given as
        // search_screen.
        EventTracker.trackPurchaseDetails(appCompatActivity, "search_screen", outer.results?.title, null, "oos_notification")
        AnalyticsTracker2.sendOosNotification(appCompatActivity, "search_screen", outer.results?.title, null)
    }
}
