/*
 * Handler bound to the given Looper. SuagrReferralService uses it with the main looper.
 */
package com.app.sugarcosmetics.referral

import android.os.Handler
import android.os.Looper

class MainThreadHandler(looper: Looper) : Handler(looper)
