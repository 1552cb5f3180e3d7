package com.app.sugarcosmetics.productaction

import android.content.Intent
import android.os.TransactionTooLargeException
import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.collection.Banner
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity

class ProductClickHandler {

    fun onBannerSelected(view: View?, banner: Banner?, pos: Int?) {
    }

    fun onBannerClicked(view: View, banner: Banner?, position: Int) {
    }

    fun onHomeProductClicked(view: View, product: com.app.sugarcosmetics.entity.home.Product, position: Int) {
    }

    fun openProductSugarScreen(view: View, product: Product?, bagQuantity: Double?) {
        var clickedVariant : Variants? = null
        val sugarType = product?.sugar_type
        // A null product or any other sugar_type falls through both branches without navigating.
        if(sugarType == ProductType.productWithSwatchesType){
            AnalyticsTracker3.doNothing()
            // The view must belong to a ProductScreenActivity. Otherwise this cast throws, and
            // nothing in this branch catches it.
            val activity = view.context as ProductScreenActivity
            AnalyticsTracker2.sendViewAllShades(activity)

            // The tagged variant may be absent; a null extra is then passed along.
            clickedVariant = view.getTag(R.string.tag_clicked_variants) as Variants?
            val intent = Intent(view.context, SwatchesShadeActivity::class.java)
            intent.putExtra(Constants.Activity.activityName, Constants.Activity.productScreenActivity)
            // The product is handed over through ProductHolder rather than the intent, so it has
            // to be set before the activity starts.
            SwatchesShadeActivity.ProductHolder.setProduct(product)
            intent.putExtra(Constants.Intent.clicked_Variant, clickedVariant)
            intent.putExtra(Constants.Intent.bag_Quantity, bagQuantity)
            activity.startActivityForResult(
                intent,
                Constants.RequestCode.requestCode
            )

        }

        else if(sugarType == ProductType.productWithSelectionType){
            // Cast, null and index failures in this branch are only printed, never rethrown.
            try {
                AnalyticsTracker3.logChooseProduct(view.context)
                val intent = Intent(view.context, ChooseProductActivity::class.java)
                intent.putExtra(Constants.Intent.sugarType, product!!.sugar_type as Int)
                intent.putExtra(Constants.Intent.productName, product.title)
                intent.putExtra(Constants.Intent.productType, product.product_type)
                intent.putExtra(Constants.Intent.productID, product.id)
                intent.putExtra(Constants.Intent.productPrice, product.price)
                // An empty variants list throws here and is swallowed by the catch below, so no
                // screen opens.
                intent.putExtra(Constants.Intent.variant, product.variants?.get(0))
                intent.putExtra(Constants.Intent.variantID, product.variants?.get(0)?.id)
                intent.putExtra(Constants.Intent.bag_Quantity,bagQuantity)
                // The options go through a static setter rather than the intent and must be set
                // before startActivityForResult.
                ChooseProductActivity.setSharedOptions(product.sugar_options)

                intent.putExtra(Constants.Activity.activityName, Constants.Activity.chooseProductActivity)
                (view.context as ProductScreenActivity).startActivityForResult(intent,Constants.RequestCode.requestCode)
            } catch (e: TransactionTooLargeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
