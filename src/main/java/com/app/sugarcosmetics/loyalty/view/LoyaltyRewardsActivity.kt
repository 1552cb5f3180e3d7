/*
 * Shows the loyalty rewards screen in one of two states: empty placeholders for a logged-out user,
 * or data fetched from the server. onCreate sets up the toolbar and asks SessionManager to load
 * the session, with this activity as the callback. onAndroidId fills the logged-out placeholders.
 * onSessionToken fetches rewards through the view model and passes each part of the response body
 * to its own show method, and each show method reveals its views only when its data is present.
 * Tapping the logged-out reward card checks the session again and may open the OTP screen for a
 * result; a RESULT_OK result hides the placeholders and loads the session again.
 */
package com.app.sugarcosmetics.loyalty.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import com.app.sugarcosmetics.entity.loyality.Level_dates
import com.app.sugarcosmetics.entity.loyality.Order_history
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.loyality.Status
import com.app.sugarcosmetics.entity.loyality.Upcoming_rewards
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.formatTwoDecimals
import com.app.sugarcosmetics.loyalty.view.adapter.CurrentRewardsAdapter
import com.app.sugarcosmetics.loyalty.view.adapter.LevelDatesAdapter
import com.app.sugarcosmetics.loyalty.view.adapter.OrderHistoryAdapter
import com.app.sugarcosmetics.loyalty.view.adapter.UpcomingRewardsAdapter
import com.app.sugarcosmetics.loyalty.view.decoration.LevelDatesDecoration
import com.app.sugarcosmetics.loyalty.view.decoration.OrderHistoryDecoration
import com.app.sugarcosmetics.loyalty.view.decoration.SpacingDecoration
import com.app.sugarcosmetics.loyalty.viewmodel.LoyaltyRewardsViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_loyalty_rewards.*

class LoyaltyRewardsActivity : SugarActivity(), SessionCallback, View.OnClickListener {
    // Created on first access and scoped to this activity through ViewModelProviders, so the same
    // instance is kept across configuration changes.
    val loyaltyRewardsViewModel: LoyaltyRewardsViewModel by lazy {
        ViewModelProviders.of(this).get(LoyaltyRewardsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_loyalty_rewards)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbar.title = resources.getString(R.string.title_loyalty_rewards)

        // Must come after setContentView, because both session callbacks write to the synthetic
        // views from the layout.
        SessionManager.loadSession(this, this)

        textViewShopNow.setOnClickListener(this)
    }

    // No logged-in session: show the empty rewards state with a login prompt
    override fun onAndroidId(androidId: String?) {
        layout_loyalty.visibility = View.VISIBLE

        // Fixed values, since there is no reward data for a logged-out user.
        textViewPoints.text = "Rs. 0.00"

        progressbar.progress = 0

        textViewCurrentRewardNoLogin.visibility = View.VISIBLE

        layout_current_rewardNoLogin.visibility = View.VISIBLE

        // This listener is only set in the logged-out state, so the card reacts to taps only after
        // this callback has run.
        layout_current_rewardNoLogin.setOnClickListener(this)

        textViewJourneySofar.text = "Reward Journey"

        textViewJourneySofar.visibility = View.VISIBLE

        imageviewJourneySoFar.visibility = View.VISIBLE

        layoutJourneySofar.visibility = View.VISIBLE

        layout_journey_NoLogin.visibility = View.VISIBLE
    }

    // The token argument is not used here; the request itself goes through the view model inside a
    // SugarHttpHandler whose execute() starts it.
    override fun onSessionToken(sessionToken: String?) {
        object : SugarHttpHandler() {
            override fun execute() {
                // If getRewards() returns null, nothing is observed and every data section stays
                // hidden. Inside the handler object, the last observer argument `this` is the
                // SugarHttpHandler, not the activity.
                loyaltyRewardsViewModel.getRewards()?.observe(this@LoyaltyRewardsActivity, object : SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(this@LoyaltyRewardsActivity.progressBar, this@LoyaltyRewardsActivity, this
                ) {
                    override fun responseIsOkWithSuccessFromSugarServer(body: RewardResponseBody?) {
                        super.responseIsOkWithSuccessFromSugarServer(body)

                        // Needs the current rewards as well as the status, because the progress
                        // bar value comes from the current reward's triggerVal.
                        showStatus(body?.resbody?.status, body?.resbody?.current_rewards)

                        showCurrentReward(body?.resbody?.current_rewards)

                        showUpcomingRewards(body?.resbody?.upcoming_rewards)

                        showJourney(body?.resbody?.status?.level_dates)

                        showOrderHistory(body?.resbody?.order_history)

                        showTerms(body?.resbody?.terms)

                        // The scroll view and the Shop Now button become visible only after a
                        // successful response.
                        scroll_view_main.visibility = View.VISIBLE

                        textViewShopNow.visibility = View.VISIBLE

                        // Any of these fields may be null when the body or its parts are missing.
                        AnalyticsTracker2.sendLoyaltyView(this@LoyaltyRewardsActivity, body?.resbody?.current_rewards?.title, body?.resbody?.status?.total_shopping, body?.resbody?.status?.target_amt)
                    }
                })
            }
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both checks are needed so that results from other requests started by this activity are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.loyalty)
            hideLoggedInViews()
    }

    private fun showStatus(status: Status?, currentRewards: Current_rewards?) {
        status?.let {
            layout_loyalty.visibility = View.VISIBLE

            textViewPoints.text = "Rs. ${status.total_shopping.toString().formatTwoDecimals()}"

            textViewLevelMessage.text = status.message

            status.target_amt?.let {
                // The maximum is set from target_amt, and the progress is set below from
                // triggerVal, both as whole numbers; for example, a max of 2000 and a progress of
                // 500 fill a quarter of the bar. ProgressBar clamps a progress above its maximum.
                progressbar.max = it.toInt()

                textViewTargetAmount.text = it.toInt().toString()

                textViewTargetAmount.visibility = View.VISIBLE
            }

            currentRewards?.triggerVal?.let {
                progressbar.progress = it.toInt()

                // The text shows triggerVal's full string form, while the bar uses the value
                // converted with toInt.
                textViewTotalShopping.text = it.toString()

                textViewTargetAmount.visibility = View.VISIBLE
            }
        }
    }

    private fun showCurrentReward(currentRewards: Current_rewards?) {
        currentRewards?.let {
            // The adapter gets a single Current_rewards object, not a list.
            recyclerview_current_reward.adapter = CurrentRewardsAdapter(it, this)

            recyclerview_current_reward.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

            recyclerview_current_reward.addItemDecoration(SpacingDecoration())

            recyclerview_current_reward.visibility = View.VISIBLE

            textViewCurrentReward.visibility = View.VISIBLE
        }
    }

    private fun showUpcomingRewards(upcomingRewardsModels: ArrayList<Upcoming_rewards>?) {
        upcomingRewardsModels?.let { it ->
            if (!it.isEmpty()) {
                recyclerview_upcoming_reward.adapter = UpcomingRewardsAdapter(it, this)

                recyclerview_upcoming_reward.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

                recyclerview_upcoming_reward.addItemDecoration(SpacingDecoration())

                recyclerview_upcoming_reward.visibility = View.VISIBLE

                textViewUpComingReward.visibility = View.VISIBLE
            }
        }
    }

    private fun showJourney(levelDatesModels: ArrayList<Level_dates>?) {
        // A null or empty list falls through to the placeholder branch below.
        if (levelDatesModels != null && levelDatesModels.size > 0) {
            recyclerview_journey.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

            val adapter = LevelDatesAdapter(levelDatesModels)

            recyclerview_journey.adapter = adapter

            recyclerview_journey.addItemDecoration(LevelDatesDecoration())

            recyclerview_journey.visibility = View.VISIBLE

            textViewJourneySofar.visibility = View.VISIBLE

            imageviewJourneySoFar.visibility = View.VISIBLE

            layoutJourneySofar.visibility = View.VISIBLE

            // Turning off nested scrolling makes the list move with the outer scroll view instead
            // of scrolling by itself.
            ViewCompat.setNestedScrollingEnabled(recyclerview_journey, false)
        } else {
            // Reuses the logged-out journey layout, with different texts, when the user has no
            // level dates yet.
            textViewJourneySofar.text = "Road so far"

            textview_level_date.text = "Order Now!!"

            textViewJourneySofar.visibility = View.VISIBLE

            imageviewJourneySoFar.visibility = View.VISIBLE

            layoutJourneySofar.visibility = View.VISIBLE

            layout_journey_NoLogin.visibility = View.VISIBLE
        }
    }

    private fun showOrderHistory(orderHistoryModels: ArrayList<Order_history>?) {
        orderHistoryModels?.let {
            // The points layout appears only when there is at least one order.
            if (!it.isEmpty()) {
                recycler_view_points.adapter = OrderHistoryAdapter(it)

                recycler_view_points.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

                recycler_view_points.addItemDecoration(OrderHistoryDecoration())

                recycler_view_points.visibility = View.VISIBLE

                layout_points.visibility = View.VISIBLE
            }
        }
    }

    private fun showTerms(terms: String?) {
        terms?.let { string ->
            if (string.trim().isNotEmpty()) {
                // JavaScript is turned on before the HTML is loaded, so scripts in the terms can
                // run.
                text_view_terms_and_conditions?.settings?.javaScriptEnabled = true

                // The terms are loaded as raw HTML with no base URL; a null MIME type makes
                // WebView treat the data as text/html.
                text_view_terms_and_conditions?.loadDataWithBaseURL(null, string, null, "charset=UTF-8", null)

                text_view_title_terms_and_conditions.visibility = View.VISIBLE

                text_view_terms_and_conditions.visibility = View.VISIBLE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button closes the screen and reports the item as handled; any other item
            // returns false so the framework can handle it.
            android.R.id.home -> finish()
            else -> return false
        }
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The session is checked again when the card is tapped. If a session now exists,
            // onSessionToken below does nothing.
            R.id.layout_current_rewardNoLogin -> SessionManager.loadSession(this, object : SessionCallback {
                override fun onSessionToken(sessionToken: String?) {}

                // Still logged out: ask the user to log in to see rewards
                override fun onAndroidId(androidId: String?) {
                    SugarDialogFragment.show2(this@LoyaltyRewardsActivity, resources.getString(R.string.title_login_for_rewards))

                    // The dialog's cancel button opens the OTP screen with the loyalty request
                    // code, and onActivityResult reacts to its outcome; the OK button only closes
                    // the dialog.
                    SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            Navigator.openOtpForResult(this@LoyaltyRewardsActivity, Constants.RequestCode.loyalty, null)

                            SugarDialogFragment.dismiss()
                        }
                    })

                    SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                        }
                    })
                }
            })

            // Opens the home screen and passes this activity's name.
            R.id.textViewShopNow -> Navigator.openHomeWithActivityName(this, Constants.Activity.loyaltyRewardsActivity)
        }
    }

    // Hides the loyalty header and the logged-out placeholders, then loads the session again so
    // that the callback for the new login state runs.
    private fun hideLoggedInViews() {
        layout_loyalty.visibility = View.GONE

        textViewCurrentRewardNoLogin.visibility = View.GONE

        layout_current_rewardNoLogin.visibility = View.GONE

        textViewJourneySofar.visibility = View.GONE

        layout_journey_NoLogin.visibility = View.GONE

        layoutJourneySofar.visibility = View.GONE

        SessionManager.loadSession(this, this)
    }
}
