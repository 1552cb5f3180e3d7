/*
 * Starts the app's third-party SDKs once per process and keeps the Branch and CleverTap handles
 * for other code to use. onCreate sets up Branch, CleverTap with a sync listener, Joda-Time,
 * Facebook and Freshchat in that order, then registers a local receiver for Freshchat restore ids.
 * The receiver stores a restore id only after the backend accepts it. Remote Config is fetched
 * last and activated only when the fetch succeeds.
 */
package com.app.sugarcosmetics

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.freshchat.FreshChatRepository
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.SyncListener
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.branch.referral.Branch
import net.danlew.android.joda.JodaTimeAndroid
import org.json.JSONObject

class SugarApplication: Application(), LifecycleObserver {

    /**
     * Stays null unless initRemoteConfig finds an initialized Firebase app.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Other code can read this, but it is set only within this class, in onCreate.
     */
    var branch: Branch? = null
        private set
    var clevertapApi: CleverTapAPI? = null
        private set

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can load
     * during start-up.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()


        Branch.enableLogging()
        Branch.O(true)

        branch = Branch.getAutoInstance(this)

        // clevertapApi is assigned below before this listener is registered, so the callback can
        // reach it. The attribution id goes to Branch only when it is non-null.
        val syncListener = object : SyncListener {
            override fun profileDidInitialize(attributionId: String?) {
                com.clevertap.android.sdk.ActivityLifecycleCallback.register(this@SugarApplication, attributionId)

                CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG)
                clevertapApi?.enableDeviceNetworkInfoReporting(true)

                attributionId?.let {
                    branch?.setRequestMetadata("\$clevertap_attribution_id", it)
                }

            }

            override fun profileDataUpdated(profile: JSONObject?) {
               println("profileDataUpdated")
            }
        }

        clevertapApi = CleverTapAPI.getDefaultInstance(this)

        // Set the SyncListener
        clevertapApi?.setSyncListener(syncListener)

        // Date Library
        JodaTimeAndroid.init(this)

        // Facebook initialize
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)

        val freshChatConfig = FreshchatConfig(Constants.FreshChatAPI.APP_ID,
                Constants.FreshChatAPI.APP_KEY)

        // optional parameters
        freshChatConfig.setCameraCaptureEnabled(true)
        freshChatConfig.setGallerySelectionEnabled(true)
        freshChatConfig.setResponseExpectationEnabled(true)
        Freshchat.getInstance(applicationContext).init(freshChatConfig)

        // The receiver is registered after Freshchat init so that the SDK's restore-id broadcast
        // is caught.
        val intentFilter =
                IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated")
        LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(freshchatRestoreReceiver, intentFilter)

        initRemoteConfig()
    }

    /**
     * Property initializers run at construction, so this receiver already exists when onCreate
     * registers it, even though it is declared later.
     */
    private val freshchatRestoreReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver acts only until an id is saved; later broadcasts skip the network call.
            // A null or blank restore id is ignored.
            if (!SugarPreferences.hasRestoreId(applicationContext)) {
                val freshchat = Freshchat.getInstance(applicationContext)
                val user = freshchat.user
                val restoreId = user.restoreId
                if (restoreId != null && restoreId.trim()
                                .isNotEmpty()) {
                    var freshChatRequest = FreshChatRequest(restoreId)
                    val repository =
                            FreshChatRepository()
                    val allProducts = repository.sendFreshChatRequest(freshChatRequest)

                    // observeForever has no lifecycle owner, so the observer removes itself after
                    // the first value. The id is saved only when statusId converts to the SUCCESS
                    // code.
                    allProducts?.observeForever(object : Observer<FreshchatRespone?> {
                        override fun onChanged(respone: FreshchatRespone?) {

                            if (respone?.statusId?.toInt() == Constants.ResponseStatus.SUCCESS) {

                                SugarPreferences.saveRestoreId(applicationContext, restoreId)
                            }

                            // remove observer
                            allProducts.removeObserver(this)
                        }
                    })
                }
            }
        }
    }


    private fun initRemoteConfig() {

        // Remote config needs an initialized Firebase app
        if (FirebaseApp.getApps(this).isNotEmpty()) {

            remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build()
            remoteConfig?.setConfigSettings(configSettings)
            var remoteConfigDefaults: HashMap<String, Any?> = HashMap()
            remoteConfig?.setDefaults(remoteConfigDefaults)

            // cacheExpiration is in seconds: 3600 is one hour, and 0 asks for a fresh fetch when
            // developer mode is on.
            var cacheExpiration: Long = 3600
            if (remoteConfig?.info?.configSettings?.isDeveloperModeEnabled == true) {
                cacheExpiration = 0
            }

            // Fetched values take effect only through activateFetched after a successful fetch; a
            // failed fetch activates nothing.
            remoteConfig?.fetch(cacheExpiration)
                    ?.addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            if (task.isSuccessful) {
                                remoteConfig?.activateFetched()
                            }
                        }
                    })
        }
    }

    /**
     * Android calls onTerminate only in emulated processes, so on real devices the receiver stays
     * registered for the life of the process.
     */
    override fun onTerminate() {
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
                .unregisterReceiver(freshchatRestoreReceiver)
        super.onTerminate()
    }
}
