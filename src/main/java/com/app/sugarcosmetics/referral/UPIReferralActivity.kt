/*
 * Screen where the user enters a UPI VPA, confirms it in a dialog and submits it. On success it
 * returns the saved UPI to the caller. The layout is bound to ReferralViewModel, and the VPA is
 * read from referralMessage. Save runs the validator, then shows a confirm dialog. Confirm builds
 * an UpdateUpiRequest from the VPA and the stored user's details and observes
 * ReferralViewModel.updateUpi. A successful response sets upiUpdated and updateResponse. finish
 * and onBackPressed read these two fields to return RESULT_OK with the UPI under
 * Constants.Intent.UPI.
 */
package com.app.sugarcosmetics.referral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ActivityUpiReferralBinding
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class UPIReferralActivity : SugarActivity(), View.OnClickListener {
	/**
	 * ViewModelProviders scopes the ViewModel to this activity, so the binding and the network
	 * callbacks share one instance.
	 */
	val referralViewModel: ReferralViewModel by lazy {
		ViewModelProviders.of(this).get(ReferralViewModel::class.java)
	}
	private var binding: ActivityUpiReferralBinding? = null
	/**
	 * Becomes true only after the server confirms the update. Until then, leaving the screen sets
	 * no result, so the caller gets the default RESULT_CANCELED.
	 */
	var upiUpdated = false
	private var updateResponse: UpdateUpiResponse? = null
	/**
	 * Built in initViews from the binding and null before that. onClick then treats a null
	 * validator as invalid.
	 */
	private var validator: br.com.ilhasoft.support.validation.Validator? = null

	/**
	 * Both exits set the result before closing, because a result must be set before the activity
	 * finishes to reach the caller.
	 */
	override fun finish() {
		if (upiUpdated) {
			val upi = updateResponse?.resbody?.upi
			val returnIntent = Intent()
			returnIntent.putExtra(Constants.Intent.UPI, upi)
			setResult(Activity.RESULT_OK, returnIntent)
		}
		super.finish()
	}


	override fun onBackPressed() {
		if (upiUpdated) {
			val upi = updateResponse?.resbody?.upi
			val returnIntent = Intent()
			returnIntent.putExtra(Constants.Intent.UPI, upi)
			setResult(Activity.RESULT_OK, returnIntent)
		}
		super.onBackPressed()
	}

	private fun initViews() {
		binding?.buttonSaveUpi?.setOnClickListener(this)
		// The validator reads its rules from the binding, so this must run after setContentView.
		// onCreate calls initViews last for that reason.
		validator = br.com.ilhasoft.support.validation.Validator(binding)
	}

	override fun onClick(v: View?) {
		if (v?.id == R.id.button_save_upi) {
			val isValid = validator?.validate()
			// The dialog text embeds the VPA currently in referralMessage, so the user can check
			// it before sending.
			val formatStr = resources.getString(R.string.title_confirm_or_edit_upi, referralViewModel.referralMessage.value)
			if (isValid == true) {
				SugarDialogFragment.show2(this, formatStr);
				// The "cancel" slot carries the Confirm label and does the submit. The "OK" slot,
				// set below, carries Edit and only closes the dialog so the user can change the
				// VPA.
				SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
					override fun onClick(view: View) {
						SugarDialogFragment.dismiss()
						val user = SugarPreferences.getUserObject(this@UPIReferralActivity)
						// The form's rules let Save through only with a VPA entered, so
						// referralMessage holds a String here.
						val request = UpdateUpiRequest(referralViewModel.referralMessage.value as String, user?.firstName, user?.lastName, user?.email, user?.phoneNumber)
						object : SugarHttpHandler(this@UPIReferralActivity) {
							override fun execute() {
								val data = referralViewModel.updateUpi(request)

								// Observing with the activity as owner stops delivery once the
								// activity is destroyed.
								data?.observe(this@UPIReferralActivity, object : SugarBlockingUiNetworkObserver<UpdateUpiResponse, RefreshTokenMainRespone?>(this@UPIReferralActivity, this) {
									override fun responseIsOkWithSuccessFromSugarServer(response: UpdateUpiResponse?) {
										EventTracker.trackReferralVpaAdded(this@UPIReferralActivity)
										// These fields must be set before finish() below, because
										// finish reads them to build the returned result.
										upiUpdated = true
										updateResponse = response
										super.responseIsOkWithSuccessFromSugarServer(response)
										SugarToast(appCompatActivity).showMessage(response?.message.toString())
										finish()
									}
								})
							}
						}.start()
					}

				}, resources.getString(R.string.title_confirm))
				SugarDialogFragment.setOkButton(DismissListener(), resources.getString(R.string.title_edit))
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_upi_referral)
		binding?.viewModel = referralViewModel
		setSupportActionBar(findViewById(R.id.toolbar))
		supportActionBar?.setDisplayShowTitleEnabled(false)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)
		findViewById<Toolbar>(R.id.toolbar)?.title = resources.getString(R.string.title_add_upi_id)
		initViews()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
		android.R.id.home -> {
			// The toolbar Up button goes through finish, so an updated UPI is returned here as
			// well.
			finish()
			true
		}
		else -> super.onOptionsItemSelected(item)
	}

}
