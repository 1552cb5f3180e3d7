/*
 * Shows the customer's referral rewards: the credited total, the referred customers, the referral
 * code with share buttons, and a UPI field. When the activity is created, the fragment binds click
 * listeners, reads a ReferralCodeResponseBody from its arguments, and then starts the fetch, which
 * hides every section until the response arrives. On a successful fetch, each section is filled
 * in, with the total and customers taken from the response and the code and UPI taken from the
 * argument body. The share buttons carry that body as a view tag that onClick reads back. The UPI
 * field opens an entry screen whose result is written back through onActivityResult.
 */
package com.app.sugarcosmetics.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.FetchReferralResponseResbody
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class RewardsFragment : Fragment(),
    View.OnClickListener {

    /**
     * Set only from the fragment arguments, never from the fetch response; it supplies the UPI
     * shown in the summary and the code and URL shown in the referral section, so when it is null
     * the share buttons stay hidden.
     */
    var referralCodeBody: ReferralCodeResponseBody? = null
        private set

    /**
     * Written only in onActivityResult after the UPI screen returns RESULT_OK, and readable from
     * outside through the public getter.
     */
    var resultCode: Int? = null
        private set
    /**
     * Created on first access, which happens when fetchRewards issues the request, and scoped to
     * this fragment through ViewModelProviders.
     */
    val referralViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_rewards, container, false)
    }

    /**
     * The root view already exists here, so the view?.findViewById lookups succeed. readArguments
     * runs before fetchRewards so that referralCodeBody is set before the success callback reads
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindClickListeners()
        readArguments()
        fetchRewards()
    }

    private fun readArguments() {
        this.referralCodeBody = arguments?.getParcelable<ReferralCodeResponseBody>(Constants
            .Bundle.referralCodeResponseBody)
    }

    /**
     * Resets the credit text to the currency title plus a space, which showRewardsSummary then
     * appends the total to; if title_inr were "INR" and totalAmount were "150", the text would
     * read "INR 150". All three sections start hidden and are only revealed on success.
     */
    private fun fetchRewards() {
        view?.findViewById<TextView>(R.id.text_view_credit_rewards)?.setText(resources.getString(R
            .string.title_inr) + " ")
        view?.findViewById<View>(R.id.content_rewards)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recycler_view_credits_reward)?.visibility = View.GONE
        view?.findViewById<View>(R.id.content_referral_code)?.visibility = View.GONE

        val fetchReferralRequest: FetchReferralRequest =
            FetchReferralRequest()
        // The request runs through SugarHttpHandler.start, and the observer is tied to this
        // fragment's lifecycle and given the progress bar and host activity.
        object : SugarHttpHandler(activity) {
            override fun execute() {
                this@RewardsFragment.referralViewModel.fetchReferral(fetchReferralRequest)
                    ?.observe(this@RewardsFragment, object :
                        SugarNonBlockingUiNetworkObserver<FetchReferralResponse,
                                RefreshTokenMainRespone>(this@RewardsFragment.view?.findViewById<ProgressBar>(
                        R.id.progressBar), this@RewardsFragment.activity as AppCompatActivity, this) {

                        // The sections are filled in order: the summary, which also draws the UPI,
                        // then the referred customers, and then the code section, which uses the
                        // argument body rather than the response.
                        override fun responseIsOkWithSuccessFromSugarServer(fetchReferralResponse:
                                                                            FetchReferralResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(fetchReferralResponse)
                            showRewardsSummary(fetchReferralResponse?.resbody)
                            showReferredCustomers(fetchReferralResponse?.resbody)
                            showReferralCode(this@RewardsFragment
                                .referralCodeBody)
                        }
                    })
            }
        }.start()
    }

    private fun showRewardsSummary(resBody: FetchReferralResponseResbody?) {
        view?.findViewById<View>(R.id.content_rewards)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.text_view_credit_rewards)?.append(resBody?.totalAmount)
        showUpi(referralCodeBody?.upi)
    }

    /**
     * Only the help text and the two share containers are bound here; the UPI field's listener is
     * set or cleared inside showUpi depending on whether a UPI is present.
     */
    private fun bindClickListeners() {
        view?.findViewById<TextView>(R.id.text_view_need_help)?.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.image_view_share)?.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.image_view_share_whatsapp)?.setOnClickListener(this)
    }

    /**
     * When both the code and the URL are null, the share buttons are hidden and the code box is
     * greyed and emptied. Otherwise the whole body is stored under tag_share_referral_code on both
     * share buttons, which lets onClick rebuild the message. If only a URL is present, the buttons
     * show while the code text is set to null.
     */
    private fun showReferralCode(referralCodeBody: ReferralCodeResponseBody?) {
        view?.findViewById<View>(R.id.content_referral_code)?.visibility = View.VISIBLE
        val referralCode = referralCodeBody?.referralCode
        val referralUrl = referralCodeBody?.referralUrl
        if (referralCode == null && referralUrl == null) {
            view?.findViewById<LinearLayout>(R.id.image_view_share)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.image_view_share_whatsapp)?.visibility = View
                .GONE
            view?.findViewById<TextView>(R.id.text_view_referral_code)?.background = resources
                .getDrawable(R.drawable.drawable_referral_code_grayscale)
            view?.findViewById<TextView>(R.id.text_view_referral_code)?.text = ""
        } else {
            view?.findViewById<LinearLayout>(R.id.image_view_share)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.image_view_share_whatsapp)?.visibility = View
                .VISIBLE
            view?.findViewById<LinearLayout>(R.id.image_view_share)?.setTag(R.string
                .tag_share_referral_code, referralCodeBody)
            view?.findViewById<LinearLayout>(R.id.image_view_share_whatsapp)?.setTag(R.string
                .tag_share_referral_code, referralCodeBody)
            view?.findViewById<TextView>(R.id.text_view_referral_code)?.background = resources
                .getDrawable(R.drawable.drawable_referral_unlocked)
            view?.findViewById<TextView>(R.id.text_view_referral_code)?.text = referralCode
        }
    }

    /**
     * The list is shown only when referredCustomers is non-null and non-empty; otherwise it stays
     * hidden as fetchRewards left it. Each call adds another divider decoration to the same
     * RecyclerView.
     */
    private fun showReferredCustomers(referralCodeBody: FetchReferralResponseResbody?) {

        if (referralCodeBody?.referredCustomers != null &&
            referralCodeBody.referredCustomers!!.size > 0
        ) {
            view
            ?.findViewById<RecyclerView>(R.id.recycler_view_credits_reward)?.visibility =
                View.VISIBLE
            view
            ?.findViewById<RecyclerView>(R.id.recycler_view_credits_reward)?.adapter =
                ReferralAdapter(referralCodeBody.referredCustomers)
            view?.findViewById<RecyclerView>(R.id.recycler_view_credits_reward)
            ?.addItemDecoration(VerticalDividerDecoration(requireContext()))
        }
    }

    /**
     * A UPI counts as present only if it is non-blank after trim, so "  " falls into the
     * placeholder branch. A present UPI is drawn underlined and its click listener is removed, so
     * it can no longer be edited from here. A missing one shows the grey placeholder and routes
     * taps to onClick, which opens the UPI entry screen.
     */
    private fun showUpi(upi: String?) {
        if (!(upi == null || upi.trim().isEmpty())) {
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)?.setTextColor(
                resources.getColor(R.color.colorPrimaryDark))
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)?.setBackgroundColor(
                resources.getColor(R
                .color.colorWhite))
            val spanno = SpannableString(upi)
            // The underline spans the whole string, from index 0 to its length.
            spanno.setSpan(UnderlineSpan(), 0, spanno.length, 0)
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)?.text = spanno
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)
            ?.setOnClickListener(null)
        } else {
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)?.setTextColor(
                resources.getColor(R
                .color.colorGrayScale))
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)?.text = resources
                .getString(R.string.title_upi_or_vpa)
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)?.setBackgroundColor(
                resources.getColor(R
                .color.colorAppBackGround))
            view?.findViewById<TextView>(R.id.textview_customer_deatil_two)
            ?.setOnClickListener(this)
        }
    }

    /**
     * Only an OK result for UPIRequestCode is handled. The returned UPI extra is redrawn, and if
     * that extra is absent, showUpi receives null and shows the placeholder again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode
            .UPIRequestCode
        ) {
            this@RewardsFragment.resultCode = Activity.RESULT_OK
            showUpi(data?.getStringExtra(Constants.Intent.UPI))
        }
    }

    /**
     * Dispatches on the tapped view's id, covering help, UPI entry and the two share buttons.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_view_need_help -> {
                EventTracker.trackReferralHelpTapped(requireContext())
                AnalyticsTracker2.sendReferralHelpTapped(requireContext())
                FreshChatApi.startChat(activity as AppCompatActivity, Constants.ScreenName.rewards)
            }
            // This case is reachable only while showUpi has attached the listener, meaning no UPI
            // is set; the result comes back through onActivityResult.
            R.id.textview_customer_deatil_two -> {
                EventTracker.trackVpaInputTapped(requireContext())
                Navigator.openUpiReferralFromFragment(this@RewardsFragment, Constants.RequestCode
                    .UPIRequestCode)
            }

            // The referral body is read from the tag set in showReferralCode. Sharing, and all
            // tracking for this button, happen only when referralUrl is non-blank.
            R.id.image_view_share_whatsapp -> {
                val referralCodeResponseBody: ReferralCodeResponseBody? =
                    this@RewardsFragment.view?.findViewById<LinearLayout>(R.id.image_view_share_whatsapp)?.getTag(R
                        .string.tag_share_referral_code) as ReferralCodeResponseBody?
                if (referralCodeResponseBody?.referralUrl != null &&
                    referralCodeResponseBody.referralUrl?.trim().isNullOrEmpty().not()) {
                    EventTracker.trackReferralShareWhatsApp(activity as Context)
                    AnalyticsTracker2.sendReferralShare(activity as AppCompatActivity,
                        "referral_screen", "yes")
                    EventTracker.trackReferralDetails(activity as AppCompatActivity,
                        "referral_screen", "yes")
                    // The message is the config message, a newline, and then the URL; for example,
                    // "Try this" with URL "U" gives "Try this\nU".
                    val sender: String = StringBuilder().append(referralCodeResponseBody?.config?.message)
                        .append("\n")
                        .append(referralCodeResponseBody?.referralUrl).toString()
                    Navigator.shareToWhatsApp(sender, activity as AppCompatActivity)
                    // The customer flag is stored against the session token only when a token
                    // exists.
                    val sessionToken = SessionManager.getSessionToken()
                    if (sessionToken != null) {
                        SugarPreferences.setCustomerFlag(activity as AppCompatActivity, sessionToken)
                    }
                }
            }

            // Unlike the WhatsApp branch, the share events here are tracked before the URL check,
            // so a tap with no usable URL is still counted even though nothing is shared.
            R.id.image_view_share -> {
                EventTracker.trackReferralShare(activity as Context)
                val referralCodeResponseBody: ReferralCodeResponseBody? =
                    this@RewardsFragment.view?.findViewById<LinearLayout>(R.id.image_view_share)?.getTag(R.string
                        .tag_share_referral_code) as ReferralCodeResponseBody?
                AnalyticsTracker2.sendReferralShare(activity as AppCompatActivity,
                    "referral_screen", "no")
                EventTracker.trackReferralDetails(activity as AppCompatActivity,
                    "referral_screen", "no")
                if (referralCodeResponseBody?.referralUrl != null && referralCodeResponseBody.referralUrl?.trim()
                        .isNullOrEmpty().not()
                ) {
                    val sender: String = StringBuilder().append(referralCodeResponseBody?.config?.message)
                        .append("\n")
                        .append(referralCodeResponseBody?.referralUrl).toString()
                    // This opens the system share chooser with the same message format as
                    // WhatsApp, plus the referral subject string.
                    Navigator.shareTextChooser(sender, activity as AppCompatActivity,
                        activity?.resources?.getString(R.string.title_subject_referral_flow))
                    val sessionToken = SessionManager.getSessionToken()
                    if (sessionToken != null) {
                        SugarPreferences.setCustomerFlag(activity as AppCompatActivity, sessionToken)
                    }
                }
            }
        }
    }

}
