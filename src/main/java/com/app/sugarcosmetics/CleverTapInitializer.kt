package com.app.sugarcosmetics

import androidx.appcompat.app.AppCompatActivity
import com.clevertap.android.sdk.n0
import com.clevertap.android.sdk.s0
import com.clevertap.android.sdk.y0

object CleverTapInitializer {

    fun initialize(activity: AppCompatActivity, listener: InitListener) {
        val cleverTap = y0.l2(activity)
        // If l2 returns null, nothing runs and the listener gets neither success nor failure.
        cleverTap?.run {
            d5(CleverTapInitCallback(listener, this))
            h3()
        }
    }

    class CleverTapInitCallback(
        private val listener: InitListener?,
        private val cleverTap: y0
    ) : n0 {
        override fun a() {
            listener?.onInitFailed(cleverTap.A2())
        }

        override fun b() {
            try {
                val styleConfig = s0().apply {
                    n("#FFFFFF")
                    r("#FFFFFF")
                    q("Notifications")
                    p("#000000")
                    o("#F5F5F6")
                }

                listener?.onInitialized(cleverTap, styleConfig)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    abstract class InitListener {
        abstract fun onInitialized(cleverTap: y0, channel: s0?)
        abstract fun onInitFailed(errorCode: Int)
    }
}
