/*
 * Shows the signed-in user's account page inside the home screen's view pager and sends its row
 * taps to other screens or to logout. When the pager is on index 3 as the activity is created,
 * loadProfile reads the stored user object. If there is one, it fills in name, phone and email and
 * builds two RecyclerView lists whose rows are keyed by drawable ids; otherwise
 * trackMyAccountScreen opens the OTP screen. Row taps reach onClick, which reads the drawable id
 * from the row's tag and passes it to handleItemClick. Logout first signs out of Google or
 * Facebook for users who logged in that way, then posts the stored tokens to the server and clears
 * the session on success.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CustomerDetailSectionOneAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.CustomerDetailSectionTwoAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.VerticalDividerOneDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.VerticalDividerTwoDecoration
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.AuthViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.material.snackbar.Snackbar

import java.util.ArrayList

class MyAccountFragment : Fragment(), View.OnClickListener {
    /**
     * Cached host activity, used by buildSectionTwoItems to read the referral config.
     */
    private var homeScreenActivity: HomeScreenActivity? = null
    /**
     * Built only when the pager shows index 3 at activity creation and stays null otherwise, so
     * onStart and onDestroy skip it through their safe calls.
     */
    private var googleApiClient: GoogleApiClient? = null

    /**
     * Lazy, so the ViewModel is fetched on the first logout and is scoped to this fragment.
     */
    private val loginLogOutViewModel: AuthViewModel by lazy {
        ViewModelProviders.of(this).get(AuthViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Leaves early when detached; the casts that follow assume the host is a
        // HomeScreenActivity.
        activity ?: return
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        homeScreenActivity = activity as HomeScreenActivity
        AnalyticsTracker3.logNavUserProfile(activity as AppCompatActivity)

        activity?.let {
            val vp = it.findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen)
            vp?.run {
                // The profile loads only when index 3 is current at this moment; on other pages
                // the views keep their layout defaults.
                if (currentItem == 3) {
                    loadProfile()
                    googleApiClient = GoogleApiClient.Builder(activity as AppCompatActivity)
                        .addApi(Auth.GOOGLE_SIGN_IN_API)
                        .build()
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Hides the notification action while this fragment adds to the options menu.
        val item = menu.findItem(R.id.navigation_notification)
        item.isVisible = false

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    /**
     * The adapter receives this fragment, which implements View.OnClickListener, along with the
     * row list.
     */
    private fun setUpSectionOne() {
        val section = buildSectionOneItems()
        val sectionAdapter =
            CustomerDetailSectionOneAdapter(this, section)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_one).adapter =
            sectionAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_one).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // addItemDecoration appends rather than replaces, so every call to this method adds
        // another divider to the same list.
        val custom = activity?.let { VerticalDividerOneDecoration(it) }
        requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_one).addItemDecoration(
            custom!!
        )
    }

    /**
     * Same setup as section one, applied to the second list with its own divider style.
     */
    private fun setUpSectionTwo() {
        val section = buildSectionTwoItems()
        val sectionAdapter =
            CustomerDetailSectionTwoAdapter(this, section)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_two).adapter =
            sectionAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_two).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        val custom = activity?.let { VerticalDividerTwoDecoration(it) }
        requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_detail_section_two).addItemDecoration(
            custom!!
        )
    }

    override fun onClick(v: View?) {

        // Both row layouts store their drawable id as a tag under R.string.tag_detail_image; a
        // missing tag gives null, which matches no branch in handleItemClick.
        when (v?.id) {
            R.id.main_rv_one -> {
                val pos = v.getTag(R.string.tag_detail_image) as Int?
                handleItemClick(pos)
            }
            R.id.main_rv_two -> {
                val pos = v.getTag(R.string.tag_detail_image) as Int?
                handleItemClick(pos)

            }
        }
    }

    /**
     * The list order is the display order, and each drawable id also acts as the click key in
     * handleItemClick, so icons must stay unique across both sections.
     */
    private fun buildSectionOneItems(): ArrayList<CustomerDetails> {
        val arrayList = ArrayList<CustomerDetails>()
        arrayList.add(CustomerDetails(R.drawable.ic_order, "Orders"))
        arrayList.add(CustomerDetails(R.drawable.ic_address, "Addresses"))
        arrayList.add(CustomerDetails(R.drawable.ic_wish_list_vone_gray, "WishList"))
        arrayList.add(CustomerDetails(R.drawable.ic_payment_methods, "Payment Methods"))
        return arrayList
    }

    private fun buildSectionTwoItems(): ArrayList<CustomerDetails> {

        val arrayList = ArrayList<CustomerDetails>()
        arrayList.add(
            CustomerDetails(
                R.drawable.ic_loyalty_rewards,
                resources.getString(R.string.title_loyalty_rewards)
            )
        )

        // A blank option text falls back to "Refer a Friend". A missing referralConfig or text
        // falls back to it as well.
        if (homeScreenActivity?.getReferralConfig()?.profile_option_text?.trim().isNullOrEmpty()) {
            // Both referral branches use ic_invite, so either label leads to the same click
            // handling.
            arrayList.add(
                CustomerDetails(
                    R.drawable.ic_invite,
                    "Refer a Friend"
                )
            )
        } else {
            // The trimmed text is read again from the config, so a label such as "  Invite  "
            // appears as "Invite".
            arrayList.add(
                CustomerDetails(
                    R.drawable.ic_invite,
                    homeScreenActivity?.getReferralConfig()?.profile_option_text?.trim()
                )
            )
        }
        // Logout is always the last row of the second section.
        arrayList.add(CustomerDetails(R.drawable.ic_logout, "Logout"))
        return arrayList
    }


    private fun loadProfile() {

        // Shown and then hidden within this same synchronous call, at the end of the method.
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        val userObject = SugarPreferences.getUserObject(activity as Context)
        if (userObject != null) {
            // Glide loads the local profile placeholder drawable as the avatar, circle-cropped and
            // without the memory cache.
            Glide.with(activity as AppCompatActivity)
                .load(resources.getDrawable(R.drawable.ic_profile_placeholder))
                .skipMemoryCache(true)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_placeholder)
                .into(requireView().findViewById<ImageView>(R.id.imageView))
            // A tab follows the first name and the last name is appended after it, so first "A"
            // with last "B" shows "A\tB", and a null last name leaves "A\t".
            requireView().findViewById<TextView>(R.id.textview_customer_name).text =
                "${userObject.firstName}\t"

            if (userObject.lastName != null)
                requireView().findViewById<TextView>(R.id.textview_customer_name).append("${userObject.lastName}")

            // A null phone number hides the field rather than showing empty text.
            if (userObject.phoneNumber == null) {
                requireView().findViewById<TextView>(R.id.textview_customer_phone_number).visibility =
                    View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.textview_customer_phone_number).text =
                    userObject.phoneNumber
                requireView().findViewById<TextView>(R.id.textview_customer_phone_number).visibility =
                    View.VISIBLE
            }

            requireView().findViewById<TextView>(R.id.textview_customer_email_id).text =
                userObject.email
            // The lists and the content layout are set up only when a stored user exists.
            setUpSectionOne()
            setUpSectionTwo()
            requireView().findViewById<ConstraintLayout>(R.id.layout_content).visibility =
                View.VISIBLE
        } else {
            // No stored user means signed out, so this branch may route to OTP login.
            trackMyAccountScreen()
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    fun logout() {
        // Analytics and user-info caching run before the request is sent, whatever the server
        // answers.
        AnalyticsTracker2.sendLogout(activity as AppCompatActivity)
        val securityToken = SugarPreferences.getSecurityToken(activity as AppCompatActivity)
        SessionManager.cacheUserInfo(activity as AppCompatActivity)
        val logOutRequest =
            LogOutRequest(
                securityToken?.token.toString(),
                securityToken?.refreshToken.toString()
            )
        // The request is built inside execute of an anonymous SugarHttpHandler that is started at
        // once.
        object : SugarHttpHandler() {
            override fun execute() {
                // If logOut returns null, nothing is observed and the user stays signed in.
                loginLogOutViewModel.logOut(logOutRequest)?.let {
                    it.observe(this@MyAccountFragment, object :
                        SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone>
                        (activity as AppCompatActivity, this) {
                        // The server answered but reported failure; its message is shown in a
                        // snackbar and the local session is kept.
                        override fun responseIsOkWithFailFromSugarServer(data: LogOutResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            Snackbar.make(
                                requireView().findViewById<CoordinatorLayout>(R.id.root_main),
                                data?.message.toString(), Snackbar.LENGTH_LONG
                            ).apply { show() }
                        }

                        // Only on success is the session cleared and the home screen reopened
                        // through Navigator.openHomeClearTop.
                        override fun responseIsOkWithSuccessFromSugarServer(data: LogOutResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(data)
                            SessionManager.logoutFromActivity(activity as AppCompatActivity)
                            Navigator.openHomeClearTop(activity as AppCompatActivity)
                        }
                    })
                }
            }
        }.start()
    }

    // Signs out of the provider the user logged in with before logging out of the app
    private fun logoutByLoginType(userObject: UserObject) {
        // A login type other than these three matches no branch, so the logout row does nothing.
        when (userObject.loginType) {
            Constants.LoginType.NORMAL -> logout()
            Constants.LoginType.GOOGLE -> logoutGoogle()
            Constants.LoginType.FACEBOOK -> logoutFacebook()
        }
    }

    /**
     * pos holds the drawable id read from the tapped row's tag, as set up by the two build
     * methods.
     */
    private fun handleItemClick(pos: Int?) {
        when (pos) {
            R.drawable.ic_order -> {
                activity?.run {
                    AnalyticsTracker2.sendMyOrders(this)
                }
                // The Navigator call runs even if the safe-call analytics above were skipped.
                Navigator.openOrderScreen(activity as AppCompatActivity)
            }
            R.drawable.ic_address -> {
                activity?.run {
                    AnalyticsTracker2.sendMyAddresses(this)
                }
                Navigator.openAddedAddress(activity as AppCompatActivity)
            }
            R.drawable.ic_wish_list_vone_gray -> {
                // The wishlist screen receives the source screen name "my accounts" in its bundle.
                EventTracker.trackSourceLogged(activity as Context, "my_account_screen")
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "my accounts")
                Navigator.openWishList(activity as AppCompatActivity, bundle)
            }
            R.drawable.ic_loyalty_rewards -> {
                activity?.run {
                    AnalyticsTracker2.sendSugarFamRewards(this)
                }
                activity?.run {
                    EventTracker.trackSilentEvent(this)
                }
                Navigator.openLoyaltyRewards(activity as AppCompatActivity)
            }
            R.drawable.ic_payment_methods -> {
                activity?.run {
                    AnalyticsTracker2.sendPaymentMethods(this)
                }
                (activity as? AppCompatActivity)?.let {
                    Navigator.openSavedPaymentMode(it, null)
                }
            }
            R.drawable.ic_invite -> {
                activity?.run {
                    AnalyticsTracker2.sendReferAndEarn(this)
                }

                activity?.run {
                    EventTracker.trackSecondaryEvent(this)
                }

                // Read straight from the host's referral config; a missing config gives null.
                val isReferralProgramContinue: Boolean? =
                    (activity as HomeScreenActivity).getReferralConfig()?.is_referral_program_continue

                EventTracker.trackReferralToggle(
                    activity as Context,
                    isReferralProgramContinue
                )
                // Only true opens the referral screen; false or null falls back to sharing a text
                // message.
                when (isReferralProgramContinue) {
                    true ->
                        Navigator.openReferral(activity as AppCompatActivity, null)
                    else -> {
                        // The share text is the share-message string, a newline, and a fixed link.
                        val share = activity?.getString(R.string.title_share_msg) + "\n" +
                                "https://beautyshop.example/Share"

                        Navigator.shareAccountEmail(share, activity as AppCompatActivity)

                    }
                }

            }
            R.drawable.ic_logout -> {
                //LogOut
                val userObject = SugarPreferences.getUserObject(activity as Context) as UserObject
                logoutByLoginType(userObject)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Connects only if the client was built in onActivityCreated.
        googleApiClient?.connect()
    }

    private fun logoutGoogle() {
        try {
            // logout runs only when sign-out returns a success status; any other status leaves the
            // app session as it is, and exceptions are just printed.
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback { status ->
                if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
                    logout()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logoutFacebook() {
        // The tracker waits for the current token to become null, then stops itself and logs out
        // of the app.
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
        // Called after the tracker has started so that it sees the resulting token change.
        LoginManager.getInstance().logOut()
    }

    override fun onDestroy() {
        // Pairs with the connect in onStart and runs before super.onDestroy.
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    private fun trackMyAccountScreen() {
        // Reads the pager again so that OTP login opens only if index 3 is still showing.
        val vp = (activity as HomeScreenActivity).findViewById<ViewPager>(R.id.viewpager_home_screen)
        if (vp.currentItem == 3) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "my accounts")
            // Opens OTP login for a result, tagged with the same "my accounts" source name.
            Navigator.openOtpForResult(activity as AppCompatActivity, null, bundle)
        }
    }
}
