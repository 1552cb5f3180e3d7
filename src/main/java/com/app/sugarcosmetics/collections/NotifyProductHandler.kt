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

    /**
     * When notifyMe returns null, no observer is attached and no message is shown.
     */
    override fun execute() {
        activity.collectionViewModel2.notifyMe(notifyProduct)
            ?.observe(activity, NotifyProductObserver(this, activity, this))
    }
}
