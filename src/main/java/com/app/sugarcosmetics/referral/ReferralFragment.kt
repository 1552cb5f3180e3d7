/*
 * Runs the referral screen: it fetches the user's referral data, records analytics, and shows
 * banners, total benefits, the code and share buttons, then may ask the user to verify a mobile
 * number or set up a UPI. onActivityCreated must run first, because it builds the Google client,
 * wires the clicks and starts loadReferral. On success, loadReferral hands the response to
 * bindReferral, which calls showReferralCode and checkUpi. Sharing stores a customer flag keyed by
 * the session token, and checkUpi reads that flag. Logging out goes from a dialog through
 * handleLogoutByType and a provider sign-out to logout(), which calls the server and then opens
 * home.
 */
package com.app.sugarcosmetics.referral

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.AuthViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarBottomSheetFragment
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

/**
 * A single onClick handles every registered view and picks its branch by view id.
 */
class ReferralFragment : Fragment(), View.OnClickListener {
    /**
     * Created on first use and scoped to this fragment, so the LiveData observed in loadReferral
     * follows this fragment's lifecycle.
     */
    val referralViewModel: ReferralViewModel? by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }
    private val loginLogOutViewModel by lazy {
        ViewModelProviders.of(this).get(AuthViewModel::class.java)
    }
    /**
     * Holds the last bound referral body so the coupon click can forward it; it stays null until a
     * successful load.
     */
    private var responseBody: ReferralCodeResponseBody? = null
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Gates the unverified-mobile dialog in showReferralCode; nothing in this class changes it, so
     * the dialog can appear on every bind where status is 0.
     */
    private var showMobileVerifyDialog = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_referral, container, false)
    }


    /**
     * Hides the old content, sends an empty ReferralCodeRequest, and binds the result only on a
     * server success; the base observer handles progressBar and the other outcomes.
     */
    private fun loadReferral() {
        // Hides the content first so no stale banners or code stay visible while the request is in
        // flight.
        resetViews()
        val request = ReferralCodeRequest()
        object : SugarHttpHandler(activity) {
            override fun execute() {
                // If the view model reference is null, the safe calls skip the request and nothing
                // is observed.
                referralViewModel?.getReferralCode(request)?.observe(
                    this@ReferralFragment,
                    object : SugarNonBlockingUiNetworkObserver<ReferralCodeResponse, RefreshTokenMainRespone>(
                        requireView().findViewById(R.id.progressBar),
                        activity as AppCompatActivity,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(responseBody: ReferralCodeResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(responseBody)
                            // The status, code and banner values may be null; they go to both
                            // trackers exactly as received.
                            val referralStatus =
                                Constants.ReferralStatus.getReferralInStringValue(responseBody?.resbody?.status)
                            val codeStatus =
                                Constants.ReferralStatus.codeStatus(responseBody?.resbody?.referralCode)
                            val bannerStatus = responseBody?.resbody?.config?.banner_Referral_Status
                            AnalyticsTracker2.sendReferralViewed(
                                appCompatActivity,
                                referralStatus,
                                codeStatus,
                                bannerStatus
                            )

                            EventTracker.trackReferralStatus(appCompatActivity,
                                referralStatus,
                                codeStatus,
                                bannerStatus
                            )
                            // Binding comes after tracking, so analytics fire even if binding
                            // later fails on a detached view.
                            bindReferral(responseBody?.resbody)
                        }
                    })
            }
        }.start()
    }

    /**
     * The order matters: the Google client must exist before any logout path runs, and listeners
     * are set before the first load; both rely on the view from onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // track referral viewed
        EventTracker.trackReferralViewed(activity as Context)

        // Only the Google sign-in API is added; onStart connects this client and onDestroy
        // disconnects it.
        googleApiClient = GoogleApiClient.Builder(activity as AppCompatActivity)
            .addApi(
                Auth.GOOGLE_SIGN_IN_API
            )
            .build()
        setClickListeners()
        loadReferral()
    }

    /**
     * Registers this fragment as listener on the banner, the coupon block and both share buttons.
     */
    private fun setClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral)
            .setOnClickListener(this)

        requireView().findViewById<View>(R.id.content_referral_coupon).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp)
            .setOnClickListener(this)
    }

    /**
     * Shows the code block and switches between a locked state and an unlocked, shareable state,
     * then may raise the mobile-verification dialog.
     */
    private fun showReferralCode(responseBody: ReferralCodeResponseBody?) {
        val contentReferral = requireView().findViewById<View>(R.id.content_referral_code)
        contentReferral.visibility = View.VISIBLE
        val code = responseBody?.referralCode
        val url = responseBody?.referralUrl
        // The locked state applies only when both values are null; for example, a code with a null
        // URL shows the share buttons, but their clicks share nothing because onClick needs a
        // non-blank URL.
        if (code == null && url == null) {
            requireView().findViewById<LinearLayout>(R.id.image_view_share).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.text_view_referral_code)
                .setBackground(resources.getDrawable(R.drawable.drawable_referral_code_grayscale))
            requireView().findViewById<TextView>(R.id.text_view_referral_code).text = ""
        } else {
            requireView().findViewById<LinearLayout>(R.id.image_view_share).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).visibility =
                View.VISIBLE
            // The whole body is tagged so the share handlers can read both the URL and the config
            // message from the clicked view.
            requireView().findViewById<LinearLayout>(R.id.image_view_share)
                .setTag(R.string.tag_share_referral_code, responseBody)
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp)
                .setTag(R.string.tag_share_referral_code, responseBody)
            requireView().findViewById<TextView>(R.id.text_view_referral_code)
                .setBackground(resources.getDrawable(R.drawable.drawable_referral_unlocked))
            requireView().findViewById<TextView>(R.id.text_view_referral_code).text = code
        }

        // A status of exactly 0 triggers the prompt: its cancel-side button starts a logout by
        // login type, and its ok-side button only dismisses.
        if (responseBody?.status != null && responseBody.status == 0 && showMobileVerifyDialog) {
            SugarDialogFragment.show2(
                activity as AppCompatActivity,
                resources.getString(R.string.title_mobile_no_not_verified)
            )
            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismiss()
                    // The stored user supplies the login type that picks the sign-out path.
                    val userObject = SugarPreferences.getUserObject(activity as Context) as UserObject
                    if (userObject != null) {
                        handleLogoutByType(userObject)
                    }
                }
            }, resources.getString(R.string.title_validated_now))
            SugarDialogFragment.setOkButton(LaterDismissListener(), resources.getString(R.string.title_later))
        }

    }

    /**
     * Dismisses the verification dialog and does nothing else.
     */
    private class LaterDismissListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismiss()
        }
    }

    /**
     * Saves the body for later clicks and sizes both banners from the screen width. It loads the
     * images, fills the amount and tags the terms, then calls showReferralCode and checkUpi in
     * that order.
     */
    private fun bindReferral(responseBody: ReferralCodeResponseBody?) {
        this.responseBody = responseBody
        val config = responseBody?.config
        val displayMetrics = requireContext().resources?.displayMetrics
        // The banner height is half the screen width: a 1080 px wide screen gives 540 px.
        val widthParamsReferral =
            displayMetrics?.let { (it.widthPixels * 0.50f).toInt() }
        if (widthParamsReferral != null) {
            requireView().findViewById<AppCompatImageView>(R.id.image_view_referral).layoutParams.height =
                widthParamsReferral
        }
        // skipMemoryCache bypasses Glide's memory cache, so a reload does not reuse an in-memory
        // bitmap of the banner.
        Glide.with(requireContext()).load(config?.banner_Referral_Status)
            .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(
                requireView().findViewById<AppCompatImageView>(R.id.image_view_referral)
            )
        requireView().findViewById<ImageView>(R.id.image_view_referral).visibility = View.VISIBLE
        // Without totalBenefits, the amount keeps the prefix set in resetViews; with it, the value
        // is appended after the prefix and a space.
        if (responseBody?.totalBenefits != null) {
            requireView().findViewById<TextView>(R.id.text_view_amount).text =
                resources.getString(R.string.title_inr) + " "
            requireView().findViewById<TextView>(R.id.text_view_amount)
                .append(responseBody?.totalBenefits)
        }

        requireView().findViewById<View>(R.id.content_referral_coupon).visibility = View.VISIBLE
        // The instruction banner uses 0.8333333 of the width: 1080 × 0.8333333 = 899.99996, which
        // toInt truncates to 899.
        val widthParams =
            displayMetrics?.let { (it.widthPixels * 0.8333333f).toInt() }
        if (widthParams != null) {
            requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral).layoutParams.height =
                widthParams
        }
        Glide.with(requireContext()).load(config?.banner_Referral_Instruction)
            .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(
                requireView().findViewById<AppCompatImageView>(
                    R.id.image_view_step_referral
                )
            )
        requireView().findViewById<ImageView>(R.id.image_view_step_referral).visibility =
            View.VISIBLE
        // onClick reads these terms back from the tag and passes them to the bottom sheet; the
        // value may be null.
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral)
            .setTag(R.string.tag_tnc, config?.termsAndConditions)
        showReferralCode(responseBody)
        checkUpi(this.responseBody?.upi)
    }

    /**
     * Returns the screen to its pre-load state: the banners, coupon block and code block are
     * hidden, and the amount is reset to the currency prefix.
     */
    private fun resetViews() {
        requireView().findViewById<ImageView>(R.id.image_view_referral).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.text_view_amount).text = "${resources.getString(R.string.title_inr)} "
        requireView().findViewById<View>(R.id.content_referral_coupon).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.image_view_step_referral).visibility = View.GONE
        requireView().findViewById<View>(R.id.content_referral_code).visibility = View.GONE
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            // Forwards the stored body, which is null if no load has succeeded, and opens the
            // rewards screen with the UPI request code.
            R.id.content_referral_coupon -> {
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.referralCodeResponseBody, responseBody)
                Navigator.openRewardsFromFragment(
                    this,
                    Constants.RequestCode.UPIRequestCode,
                    bundle
                )
            }
            R.id.image_view_share_whatsapp -> {
                EventTracker.trackReferralShareWhatsApp(activity as Context)
                // The tag is absent until showReferralCode takes its unlocked branch. A URL of
                // only spaces trims to empty, so the share is skipped and only the first tracking
                // call runs.
                val response = requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp)
                    .getTag(R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                if (response?.referralUrl != null && response.referralUrl?.trim()?.isNotEmpty() == true) {
                    //track share referral whatsapp
                    EventTracker.trackReferralShareWhatsApp(activity as AppCompatActivity)

                    AnalyticsTracker2.sendReferralShare(activity as AppCompatActivity,"referral_screen","yes")
                    EventTracker.trackReferralDetails(activity as AppCompatActivity,"referral_screen","yes")
                    val shareText = "${response.config?.message}\n${response.referralUrl}"
                    Navigator.shareToWhatsApp(shareText, activity as AppCompatActivity);
                    // Marking the customer flag for this session makes checkUpi prompt for a UPI
                    // on the next bind if the UPI is still null.
                    SessionManager.getSessionToken()?.let {
                        SugarPreferences.setCustomerFlag(activity as AppCompatActivity , it)
                    }
                }
            }
            // Unlike the WhatsApp branch, this branch sends the share analytics before the URL
            // check, so they fire even when nothing is shared.
            R.id.image_view_share -> {
                //track share referral
                EventTracker.trackReferralShare(activity as Context)
                val response = requireView().findViewById<LinearLayout>(R.id.image_view_share)
                    .getTag(R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                AnalyticsTracker2.sendReferralShare(activity as AppCompatActivity,"referral_screen","no")
                EventTracker.trackReferralDetails(activity as AppCompatActivity,"referral_screen","no")

                if (response?.referralUrl != null && response.referralUrl?.trim()?.isNotEmpty() == true) {
                    //track share referral
                    EventTracker.trackReferralShare(activity as AppCompatActivity)
                    val shareText = "${response.config?.message}\n${response.referralUrl}"
                    // The subject string is passed to the chooser together with the message and
                    // URL text.
                    val subject = activity?.resources?.getString(R.string.title_subject_referral_flow)
                    Navigator.shareTextChooser(shareText, activity as AppCompatActivity, subject)
                    SessionManager.getSessionToken()?.let {
                        SugarPreferences.setCustomerFlag(activity as AppCompatActivity , it)
                    }
                }
            }
            // Sends analytics, then opens the terms bottom sheet with the text tagged by
            // bindReferral.
            R.id.image_view_step_referral -> {

                AnalyticsTracker2.sendReferralTncViewed(activity as AppCompatActivity)
                // track referral terms viewed.
                EventTracker.trackReferralTermsViewed(requireContext())

                val instance = SugarBottomSheetFragment()
                val bundle = Bundle()
                bundle.putString(Constants.Bundle.terms_Conditions, view.getTag(R.string.tag_tnc) as String?)
                instance.arguments = bundle
                 val manager = activity?.supportFragmentManager
                // The sheet is shown only while an activity, and with it a fragment manager, is
                // attached.
                if (manager != null){
                    instance.show(manager, SugarBottomSheetFragment::class.java.name)
                }
            }
            // Acts only when the visible text is exactly "Try now"; any other text falls through
            // and does nothing.
            R.id.text_view_referral -> {
                val value = requireView().findViewById<TextView>(R.id.text_view_referral).text.toString()
                when (value) {
                    "Try now" -> {
                        // As with the verification dialog, the cancel-side button starts the
                        // logout and the ok-side button just dismisses.
                        SugarDialogFragment.show2(activity as AppCompatActivity,resources.getString(R.string.title_log_out))
                        SugarDialogFragment.setCancelButton(object :SugarDialogFragment.OnDialogButtonClickListener{
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                val userObject = SugarPreferences.getUserObject(activity as Context) as UserObject
                                if (userObject != null) {
                                    handleLogoutByType(userObject)
                                }
                            }
                        })
                        SugarDialogFragment.setOkButton(LogoutCancelListener())
                    }
                }
            }
        }
    }

    /**
     * Picks the sign-out path from the stored login type. A type that matches none of the three
     * branches does nothing, so no server logout is sent.
     */
    private fun handleLogoutByType(userObject: UserObject) {
        val loginType = userObject.loginType
        if (loginType == Constants.LoginType.NORMAL) {
            logout()
        } else if (loginType == Constants.LoginType.GOOGLE) {
            logoutGoogle()
        } else if (loginType == Constants.LoginType.FACEBOOK) {
            logoutFacebook()
        }
    }

    /**
     * The tracker starts before LoginManager.logOut, so it sees the token become null; it then
     * stops tracking and calls the server logout once.
     */
    private fun logoutFacebook() {
        object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(
                oldAccessToken: AccessToken?,
                currentAccessToken: AccessToken?
            ) {
                if (currentAccessToken == null) {
                    stopTracking()
                    logout()
                }
            }
        }.startTracking()
        LoginManager.getInstance().logOut()
    }

    /**
     * The server logout runs only when the sign-out status code equals RESULT_SUCCESS; any other
     * status, or a thrown exception, leaves the session in place.
     */
    private fun logoutGoogle() {
        try {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                object : ResultCallback<Status> {
                    override fun onResult(status: Status) {
                        if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
                            logout()
                        }
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pairs with onStart: the client connects each time the fragment starts and disconnects when
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        googleApiClient?.connect()
    }

    /**
     * Sends the stored token pair to the server. On success it ends the local session and then
     * opens home, naming the referral activity.
     */
    fun logout() {
        val tokenResponse = SugarPreferences.getSecurityToken(activity as AppCompatActivity)
        // User info is cached before the request is built and sent.
        SessionManager.cacheUserInfo(activity as AppCompatActivity)
        val request = LogOutRequest(
            tokenResponse?.token.toString(),
            tokenResponse?.refreshToken.toString()
        )
        object : SugarHttpHandler() {
            override fun execute() {
                loginLogOutViewModel.logOut(request)?.observe(
                    this@ReferralFragment,
                    object :
                        SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(
                            responseBody: LogOutResponse?
                        ) {
                            super.responseIsOkWithSuccessFromSugarServer(responseBody)
                            // The session ends before navigation, so the home screen opens in a
                            // logged-out state.
                            SessionManager.logoutFromActivity(activity as AppCompatActivity)
                            Navigator.openHomeWithActivityName(activity as AppCompatActivity, Constants.Activity.referralActivity)
                        }

                        override fun responseIsOkWithFailFromSugarServer(
                            responseBody: LogOutResponse?
                        ) {
                            // On a failure reply from the server, only the base observer's
                            // handling runs; the session and screen stay as they are.
                            super.responseIsOkWithFailFromSugarServer()
                        }

                    })
            }
        }.start()
    }

    private class LogoutCancelListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismiss()
        }
    }

    /**
     * Dismisses the UPI reminder without recording anything, so the next bind asks again if the
     * conditions still hold.
     */
    private class UpiRemindLaterListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismiss()
        }
    }
    /**
     * When no upi is set and the customer flag is set for the current session, asks the user to set up a upi.
     * @param upi null or actual upi
     */
    fun checkUpi(upi: String?) {
        // Nothing happens when a UPI exists, when there is no session token, or when sharing has
        // not yet set the flag for that token.
        if (upi == null) {
            val mobile = SessionManager.getSessionToken()
            mobile?.let {
                if (SugarPreferences.isCustomerFlagSet(activity as AppCompatActivity,it)){
                    SugarDialogFragment.show2(activity as AppCompatActivity,resources.getString(R.string.title_update_upi))
                    SugarDialogFragment.setCancelButton(object :SugarDialogFragment.OnDialogButtonClickListener{
                        override fun onClick(view: View) {
                            // The UPI screen opens with the same request code the coupon branch
                            // uses, and the dialog is dismissed after navigation starts.
                            Navigator.openUpiReferralFromFragment(this@ReferralFragment, Constants.RequestCode.UPIRequestCode)
                            SugarDialogFragment.dismiss()
                        }
                    },resources.getString(R.string.title_setup_now))
                    SugarDialogFragment.setOkButton(UpiRemindLaterListener(),resources.getString(R.string.title_remind_later))
                }
            }

        }
    }
}
