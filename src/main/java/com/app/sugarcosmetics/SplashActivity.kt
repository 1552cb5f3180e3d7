/*
 * Runs app start-up on the splash screen: it reads Branch referral data when location permission
 * is granted, loads the session, starts profile, notification and referral work, and then decides
 * where to navigate. Control passes from onStart into fetchLoginConfig, whose SessionManager
 * callbacks run that work and start the app update check. The check reports back through
 * onConfigFetched or onFailure, which either open the OTP screen with a skip button or call
 * routeToDeepLink. referringParams is the shared state: the Branch callback sets it and every
 * later step reads it.
 */
package com.app.sugarcosmetics

import android.content.Intent
import android.os.Bundle
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.branch.BranchRepository
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigSkipButton
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.helpers.LocationPermissionHelper
import com.app.sugarcosmetics.local_storage.CleverTapProfileUpdater
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.referral.SuagrReferralService
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.clevertap.android.sdk.pushnotification.CTPushNotificationReceiver
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import org.json.JSONObject

class SplashActivity : SugarActivity(), AppUpdateChecker.UpdateNeededListener {

    /**
     * Set only when the Branch callback reports no error. It stays null when permission is missing
     * or Branch setup throws, and then the referral and Branch requests are skipped.
     */
    var referringParams: JSONObject? = null
    override fun onStart() {

        // Branch starts only with location permission. Every path, including an exception while
        // building the session, ends in fetchLoginConfig.
        var hasPermission = LocationPermissionHelper.hasLocationPermission(this)
        if (hasPermission) {
            try {
                // Branch init
                val branch = Branch.sessionBuilder(this)
                // fetchLoginConfig runs even when Branch reports an error, so start-up continues
                // without referral data.
                branch.withCallback(Branch.BranchReferralInitListener { referringParams, error ->
                    System.out.println("Param : $referringParams")
                    if (error == null) {
                        this@SplashActivity.referringParams = referringParams
                    }
                    fetchLoginConfig()
                })
                branch.init()
            } catch (e: Exception) {
                fetchLoginConfig()
            }
        }
        else if(!hasPermission){
            fetchLoginConfig()
        }

        super.onStart()
    }

    /**
     * Both finally blocks always run: onSessionToken then opens home with this activity's incoming
     * URI, and onAndroidId starts the update check that leads to more routing.
     */
    private fun fetchLoginConfig(){
        SessionManager.loadSession(this, object: SessionCallback{
            override fun onSessionToken(token: String?) {
                // Exceptions from profile sync, notification registration or the Branch request
                // are swallowed, so navigation still happens.
                try {
                    // The CleverTap profile is pushed only for a logged-in user, and the
                    // initialized flag is stored after the push.
                    if(SessionManager.isLoggedIn(this@SplashActivity)) {
                        var userObject: UserObject? =
                            SugarPreferences.getUserObject(this@SplashActivity)
                        CleverTapProfileUpdater.updateCleverTapProfile(
                            this@SplashActivity,
                            userObject
                        )


                        SugarPreferences.markCleverTapInitialized(this@SplashActivity)
                    }
                    SuagrNotificationRegistrationService.enqueue(this@SplashActivity, Intent(this@SplashActivity, SuagrNotificationRegistrationService::class.java))

                    if (referringParams != null) {
                        var referralRequest = DataMapper.parseBranchRequest(referringParams!!)
                        var branchRepository = BranchRepository()
                        branchRepository.fetchBranch(referralRequest)
                    }
                }
                catch(ex: Exception){

                }
                finally {
                    var uri = intent.data
                    Navigator.openHomeWithUri(this@SplashActivity,uri)
                }
            }
            override fun onAndroidId(androidId: String?) {
                try {
                    // The referral mapping travels to SuagrReferralService as an intent extra, and
                    // the Branch request is then sent the same way as in onSessionToken.
                    if (referringParams != null) {
                        var referralRequest = DataMapper.parseReferralRequest(referringParams!!)
                        var intent = Intent(this@SplashActivity, SuagrReferralService::class.java)
                        intent.putExtra(Constants.Intent.referralMappingRequest, referralRequest)
                        SuagrReferralService.enqueue(this@SplashActivity, intent)


                        if (referringParams != null) {
                            var referralRequest = DataMapper.parseBranchRequest(referringParams!!)
                            var branchRepository = BranchRepository()
                            branchRepository.fetchBranch(referralRequest)
                        }
                    }
                }
                catch (ex:Exception){

                }
                finally {
                    // This activity is the listener, so the check's outcome comes back through
                    // onConfigFetched or onFailure.
                    val appUpdateChecker = AppUpdateChecker.builder(this@SplashActivity)
                    appUpdateChecker.setOnUpdateNeededListener(this@SplashActivity)
                    appUpdateChecker.buildAndCheck()
                }
            }
        })
    }

    /**
     * A non-blank canonical URL from the Branch params is broadcast to CleverTap's push receiver
     * under the wzrk_dl key, which lets it handle the link. Otherwise home opens with the
     * activity's own intent URI.
     */
    fun routeToDeepLink() {

        val branchUniversalObject = BranchUniversalObject.createInstance(referringParams)


        val deepLink = branchUniversalObject.canonicalUrl

        if (deepLink != null && deepLink.trim().isNotEmpty()) {
            val intent = Intent(this@SplashActivity, CTPushNotificationReceiver::class.java)
            val bundle = Bundle()
            bundle.putString("wzrk_dl", deepLink)
            intent.putExtras(bundle)
            sendBroadcast(intent)
        } else {

            var uri = intent.data
            Navigator.openHomeWithUri(this@SplashActivity,uri)
        }
    }

    /**
     * The skip-button OTP screen needs show_login_on_launch to be exactly true and the stored
     * count to be below display_count. A null parse result leaves showSkip null, so the flow falls
     * through to routeToDeepLink.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        var value = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.LOGIN_SCREEN_VISIBILITY)
        var prop: FirebaseRemoteConfigSkipButton? = Gson().fromJson(value.asString(), FirebaseRemoteConfigSkipButton::class.java)

        var showSkip = prop?.show_login_on_launch
        var displayCount = prop?.display_count
        var isViableToShowSkip = SugarPreferences.isSkipButtonCountBelow(this, displayCount)

        if(showSkip == true && isViableToShowSkip){
            var bundle = Bundle()
            bundle.putBoolean(Constants.Bundle.SKIP_BUTTON, true)
            Navigator.replaceWithOtp(this, bundle)
        } else{
            routeToDeepLink()
        }
    }

    /**
     * A failed update check routes onward the same way as the no-skip branch.
     */
    override fun onFailure() {
        routeToDeepLink()
    }
}
