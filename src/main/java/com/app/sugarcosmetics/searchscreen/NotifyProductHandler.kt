/*
 * Runs the notify-me request as a SugarHttpHandler. execute asks the activity's view model to
 * register the product and observes the returned LiveData with a NotifyProductObserver bound to
 * the activity's lifecycle; a null LiveData is simply not observed.
 */
package com.app.sugarcosmetics.searchscreen

import android.content.Context
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHandler(

	private val callback: LoginSessionCallback,
	private val product: NotifyProduct,
	val results: Results?,
	context: Context
) : SugarHttpHandler(context) {

	override fun execute() {
		val liveData = callback.activity.getViewModel().notifyProduct(product)
		liveData?.observe(
			callback.activity,
			NotifyProductObserver(
				this,
				callback.activity,
				this
			)
		)
	}
}
