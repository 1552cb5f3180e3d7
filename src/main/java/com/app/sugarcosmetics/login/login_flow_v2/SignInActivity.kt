/*
 * Shows the sign-in step where the user picks one of the customer email accounts passed in the
 * launch intent, next to links to the terms page and a contact email. The phone number,
 * transaction id and email list come from intent extras in onCreate. Tapping an email row marks it
 * in CustomerEmailAdapter and stores its CustomerData as a tag on the done button, which the done
 * click reads back. The skip flag from the intent controls both the up arrow and the skip menu
 * item.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.login.OTPViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.razorpay.LineDividerDecoration
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.fragment_sign_in_new.*

class SignInActivity : SugarActivity(), View.OnClickListener {
    // Null when the intent has no extras; it is treated like false for the up arrow, and only true
    // shows the skip item.
    private var skipButton: Boolean? = null

    // Created on first use through ViewModelProviders, so it is scoped to this activity.
    private val otpViewModel: OTPViewModel by lazy {
        ViewModelProviders.of(this).get(OTPViewModel::class.java)
    }

    // Both are filled from intent extras in onCreate and passed with the chosen email id when the
    // done button is tapped.
    private var transactionId: String? = null
    private var phoneNumber: String? = null

    // Email rows are not bound here; their taps arrive in the layout_email case of onClick.
    private fun bindClickListeners() {
        button_i_am_done.setOnClickListener(this)
        textview_write_us.setOnClickListener(this)
        textview_terms_and_condtions.setOnClickListener(this)
    }

    private fun populateEmails(customerEmails: ArrayList<CustomerData>?) {
        customerEmails?.let {
            // Nothing is set up when the list is null or empty, leaving rv_emails with no layout
            // manager or adapter.
            if (it.size > 0) {
                rv_emails.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                rv_emails.addItemDecoration(LineDividerDecoration(this))
                rv_emails.adapter = CustomerEmailAdapter(it, this)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_i_am_done -> {
                // Reads the CustomerData tagged when an email row was tapped; it is null if no row
                // has been picked yet.
                val customerData = view.getTag(R.string.tag_email) as CustomerData?
                sendOtpRequest(phoneNumber, customerData?.id, transactionId)
            }
            R.id.textview_terms_and_condtions -> {
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, Menu(null, "Terms & Conditions", "https://store.example/pages/terms-conditions"))
                Navigator.openSugarWebView(this, bundle)
            }
            R.id.textview_write_us -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:hello@store.example")
                try {
                    startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed, so the tap does nothing.
                }
            }
            R.id.layout_email -> {
                // A tapped row carries its CustomerData as a tag; its id becomes the adapter's
                // selection, the same object is copied onto the done button, and a full refresh
                // redraws which row is marked.
                val customerData = view.getTag(R.string.tag_email) as CustomerData?
                val customerEmailAdapter = rv_emails.adapter as CustomerEmailAdapter?
                customerEmailAdapter?.setSelectedEmailId(customerData?.id)
                button_i_am_done.setTag(R.string.tag_email, customerData)
                customerEmailAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun sendOtpRequest(phoneNumber: String?, customerId: String?, transactionId: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sign_in_new)
        skipButton = this.intent.extras?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        this.intent.getStringExtra(Constants.Activity.proceedToPreviousScreenAfterLogin)
        setSupportActionBar(toolbar)
        // The up arrow shows only when skipping is off or unset; a skippable login shows the skip
        // item from onCreateOptionsMenu instead.
        if (skipButton == null || skipButton == false) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The email list must be read before populateEmails builds the list from it.
        val customerEmails: ArrayList<CustomerData>? = this.intent.getParcelableArrayListExtra(Constants.Bundle.customerEmails)
        transactionId = this.intent.getStringExtra(Constants.Bundle.transactionId)
        phoneNumber = this.intent.getStringExtra(Constants.Bundle.phone_Number)
        populateEmails(customerEmails)
        bindClickListeners()
    }


    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_skip, menu)
        val icon = menu.findItem(R.id.navigation_skip)
        // Skip is visible only when the flag is exactly true; null and false both hide it.
        icon.isVisible = true == skipButton
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_skip -> {
                // Counts the skip in preferences and logs the event before going home, as
                // OTPActivity does on its first fragment.
                SugarPreferences.incrementSkipButtonCount(this)
                EventTracker.trackNamedEvent(this, "opt_login_skipped")
                Navigator.openHomeAndFinish(this)
            }
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }


}
