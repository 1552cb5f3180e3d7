/*
 * Receives SMS Retriever broadcasts and forwards the result to a listener. A success status passes
 * on the consent intent from the extras, and a timeout reports failure.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver : BroadcastReceiver() {
    /**
     * Must be assigned before a broadcast arrives, because reading a lateinit property that is
     * still unset throws.
     */
    lateinit var smsBroadcastReceiverListener: SmsReceiverListener

    interface SmsReceiverListener {
        fun onConsentIntent(intent: Intent?)
        fun onFailure()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Status codes other than success and timeout are ignored.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent: Intent? = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                    // The consent intent may be null if the extra is missing, and the listener
                    // receives it as is.
                    smsBroadcastReceiverListener.onConsentIntent(consentIntent)
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Time out
                    smsBroadcastReceiverListener.onFailure()
                }
            }
        }
    }
}
