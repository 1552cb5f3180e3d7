/*
 * Sends a notify-me request through the collection view model and observes the answer with
 * NotifyProductObserver, which reads the activity and product from this handler.
 */
package com.app.sugarcosmetics.collections

import android.content.Context
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHandler(
    val activity: CollectionActivity,
    val notifyProduct: NotifyProduct,
    val product: Product?,
    context: Context
) : SugarHttpHandler(context) {

    override fun execute() {
        // When notifyProduct returns null, the safe call skips observe, so no answer is handled.
        activity.collectionViewModel.notifyProduct(notifyProduct)
            ?.observe(activity, NotifyProductObserver(this, activity, this))
    }
}
