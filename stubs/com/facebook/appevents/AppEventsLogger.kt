// Stand-in for the Facebook SDK (not served here): only the members the app calls.
// No Facebook service is reachable: app events are dropped.
package com.facebook.appevents

import android.app.Application
import android.content.Context
import android.os.Bundle
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor() {

    fun logEvent(eventName: String?) {
    }

    fun logEvent(eventName: String?, parameters: Bundle?) {
    }

    fun logEvent(eventName: String?, valueToSum: Double, parameters: Bundle?) {
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency, parameters: Bundle?) {
    }

    companion object {
        @JvmStatic
        fun activateApp(application: Application) {
        }

        @JvmStatic
        fun newLogger(context: Context?): AppEventsLogger = AppEventsLogger()
    }
}
