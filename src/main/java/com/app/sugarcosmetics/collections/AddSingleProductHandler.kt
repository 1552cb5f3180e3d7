/*
 * Starts an add-to-cart request for one product from the collection screen and passes the answer
 * to AddSingleProductObserver, which reads this handler's fields.
 */
package com.app.sugarcosmetics.collections

import android.content.Context
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductHandler(
    val activity: CollectionActivity,
    val singleProduct: SingleProduct?,
    val result: Result,
    val product: Product?,
    context: Context
) : SugarHttpHandler(context) {

    override fun execute() {
        // When singleProduct is null, or the view model returns null, the safe calls stop the
        // chain and nothing is observed.
        singleProduct?.let { activity.productScreenViewModel.addSingleProductToCart(it) }
            ?.observe(activity, AddSingleProductObserver(this, activity, this))
    }
}
