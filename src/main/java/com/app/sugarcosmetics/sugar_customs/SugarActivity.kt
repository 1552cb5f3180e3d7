/*
 * Base activity that loads the session, pins the font scale and registers with CleverTap for
 * in-app notification events before subclasses build their screens. Back finishes the activity,
 * and an in-app button that carries a deep link is opened through Navigator.
 */
package com.app.sugarcosmetics.sugar_customs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.navigation.Navigator
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.InAppNotificationButtonListener
import com.clevertap.android.sdk.InAppNotificationListener

@SuppressLint("Registered")
open class SugarActivity : AppCompatActivity(), InAppNotificationListener, InAppNotificationButtonListener {
	
	/**
	 * Finishing directly skips the default back handling, so no fragment back-stack entry is
	 * popped first.
	 */
	override fun onBackPressed() {
		finish()
	}
	
	open fun setHomeFragment() {
	}
	
	open fun notifyDataSetChangedForHomeScreenPager() {
	
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		SessionManager.loadSession(this, null)
		println("SavdInstance : $savedInstanceState")
		// When the system recreates the activity, super gets null, so fragments and view state in
		// the saved bundle are not restored.
		if (savedInstanceState != null) {
			super.onCreate(null)
		} else {
			super.onCreate(savedInstanceState)
		}
		
		
		val configuration = resources.configuration
		// Fixing fontScale at 1 and rebuilding scaledDensity from density makes sp equal dp,
		// whatever font size the user has set for the system.
		configuration.fontScale = 1.0f
		
		
		val metrics = resources.displayMetrics
		val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
		wm.defaultDisplay.getMetrics(metrics)
		metrics.scaledDensity = resources.configuration.fontScale * metrics.density
		baseContext.resources.updateConfiguration(resources.configuration, metrics)
		
		application as SugarApplication
		val cleverTapApi = CleverTapAPI.getDefaultInstance(this)
		cleverTapApi?.setInAppNotificationListener(this)
		cleverTapApi?.setInAppNotificationButtonListener(this)
		
		
	}
	
	@SuppressLint("LogNotTimber")
	override fun onDismissed(inAppNotification: MutableMap<String, Any>?, formData: MutableMap<String, Any>?) {
		println("Extras : " + formData)
		if (formData != null) {
			if (formData.get("wzrk_c2a") == "Button%201__dl__") {
			} else if (formData.get("wzrk_c2a") == "Button%202__dl__") {
			
			}
			
		}
	}
	
	/**
	 * Returning true lets CleverTap show every in-app notification.
	 */
	override fun beforeShow(p0: MutableMap<String, Any>?): Boolean {
		return true
	}
	
	@SuppressLint("LogNotTimber")
	override fun onInAppButtonClick(bundle: HashMap<String, String>?) {
		val deepLinkUrl = bundle?.get("deeplink_url")
		// Null, empty and whitespace-only deep links are skipped.
		if (deepLinkUrl != null && deepLinkUrl.trim().isNotEmpty()) {
			Navigator.openFromUrl(this,deepLinkUrl,null)
		}
		println("In App $bundle")
	}
}
