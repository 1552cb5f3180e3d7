package com.app.sugarcosmetics.collections

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.toLongOrZero
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

@Suppress("AndroidUnresolvedRoutingId", "LocalVariableName", "MemberVisibilityCanBePrivate")
class CollectionActivityV2 {
    /**
     * Carries one add-to-cart request. The activity supplies the view model and the lifecycle
     * owner, and result and product are used only for the follow-up work after a success.
     */
    private class AddSingleProductHandler(
            private val activity: CollectionActivityV2,
            private val singleProduct: SingleProduct?,
            private val result: Result?,
            private val product: Product?,
            context: Context
    ) : SugarHttpHandler(context) {

        override fun execute() {
                // If addSingleProduct returns null, nothing is observed, so no toast and no
                // tracking fire. The callbacks are tied to the activity's lifecycle.
                activity.productScreenViewModel3.addSingleProduct(singleProduct)?.observe(
                        activity,
                        object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, this@AddSingleProductHandler) {
                            override fun responseIsOkWithSuccessFromSugarServer(addProductResponse: ProductAddToCartResponse?) {

                                super.responseIsOkWithSuccessFromSugarServer(addProductResponse)
                                AnalyticsTracker3.logAddToCart(appCompatActivity)

                                val message = addProductResponse?.message.toString()
                                SugarToast(activity).showMessage(message)
                                // The cart count refresh and the wishlist update run only on a
                                // success response. A failure leaves both as they were.
                                loadCartQuantityStatic(activity, CartQuantity())
                                markUnwishlistedStatic(activity,result)
                                /*Sugar tracking */

                                EventTracker.trackActionEvent(activity, "add_to_cart", "product_collection_screen", "collection_card_button_tapped")

                                /////////////////////////Analytics of Add To Cart///////////////////
                                AnalyticsTracker2.sendActionEvent(activity, "add_to_cart", product?.title, "product_collection_screen", "collection_card_button_tapped")
                                ////////////////////////Viewing Events///////////////////////////////
                                if (product?.variants != null && (product.variants?.size ?: 0) > 0) {
                                    val variant = product.variants?.get(0)
                                    EventTracker
                                            .trackProductViewed(
                                                    variant?.title.toString(),
                                                    variant?.product_id.toString(),
                                                    variant?.price.toString(),
                                                    product.product_type.toString(),
                                                    activity
                                            )
                                }
                                ///////////////////////Add to Cart Event/////////////////////////////////////
                                EventTracker.trackAddToCart(activity, "product_collection_screen")


                                println("Add To Cart")
                                // Most values are read from the product and its first variant, and
                                // nulls are passed through unchanged.
                                AnalyticsTracker2.sendAddToCart(
                                        appCompatActivity, "collection screen",
                                        product?.title,
                                        product?.variants?.get(0)?.title,
                                        singleProduct?.product_id,
                                        product?.product_type,
                                        product?.variants?.get(0)?.price,
                                        stockLabelStatic(activity,product?.variants?.get(0)),
                                        ProductType.toTypeName(product?.sugar_type),
                                        product?.variants?.size,
                                        parsePriceStatic(activity,product?.variants?.get(0)?.compare_at_price),
                                        1,
                                        product?.image?.src

                                )
                            }

                            // Unlike the success path, super is called here without the response.
                            // Only the server message is shown to the user.
                            override fun responseIsOkWithFailFromSugarServer(addProductResponse: ProductAddToCartResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                // A null response or message is shown as the text "null", because
                                // toString() on a null gives that string.
                                val message = addProductResponse?.message.toString()
                                SugarToast(activity).showMessage(message)

                            }
                        })


        }
    }

    /**
     * This listener and the two below do the same thing: each one only dismisses the dialog.
     */
    private class DismissActionListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }


    }

    private class RetryActionListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }
    }

    private class ReloadActionListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }
    }

    /**
     * Both lateinit fields must be assigned before execute() runs. Otherwise the first read throws
     * UninitializedPropertyAccessException.
     */
    private class AddProductWithSwatchesHandler : SugarHttpHandler() {

        lateinit var activity: CollectionActivityV2
        lateinit var productWithSwatches: ProductWithSwatches

        override fun execute() {
            activity.productScreenViewModel3.addProductWithSwatches(productWithSwatches)?.observe(
                    activity,
                    object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, this@AddProductWithSwatchesHandler) {
                        // The success path here only shows a toast and sets the badge. None of the
                        // extra tracking done for single products runs here.
                        override fun responseIsOkWithSuccessFromSugarServer(addProductResponse: ProductAddToCartResponse?) {

                            super.responseIsOkWithSuccessFromSugarServer(addProductResponse)
                            AnalyticsTracker3.logAddToCart(appCompatActivity)
                            val message = addProductResponse?.message.toString()
                            SugarToast(activity).showMessage(message)
                            // A null bag_quantity reaches setCartBadge as null. Otherwise the
                            // value is widened to Double, so 3 becomes 3.0.
                            setCartBadge(activity,addProductResponse?.bag_quantity?.toDouble())
                        }

                        override fun responseIsOkWithFailFromSugarServer(addProductResponse: ProductAddToCartResponse?) {

                            super.responseIsOkWithFailFromSugarServer()
                            val message = addProductResponse?.message.toString()
                            SugarToast(activity).showMessage(message)
                        }
                    })
        }
    }

    /**
     * This class and GridScrollToTopObserver behave the same way. They act only on changes that
     * start at position 0.
     */
    private class ListScrollToTopObserver(private val manager: GridLayoutManager) : RecyclerView.i_2() {

        override fun d(positionStart: Int, itemCount: Int) {
            // A change further down the list, for example one starting at position 20, leaves the
            // manager untouched.
            if (positionStart == 0) {
                manager.x1(0)
            }
        }
    }

    private class GridScrollToTopObserver(private val manager: GridLayoutManager) : RecyclerView.i_2() {

        override fun d(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) {
                manager.x1(0)
            }
        }
    }


    /**
     * All three callbacks are empty, so registering this listener has no effect.
     */
    class PageChangeListener : ViewPager.j_2 {
        override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun b(i: Int) {

        }

        override fun c(i: Int) {
        }
    }


    /**
     * Carries one notify-me request. The product is used only for tracking after a success.
     */
    private class NotifyProductHandler(
            private val activity: CollectionActivityV2,
            private val notifyProduct: NotifyProduct?,
            private val product: Product?,
            context: Context?
    ) : SugarHttpHandler(context) {
        override fun execute() {
            activity.collectionViewModel3.notifyMe(notifyProduct)?.observe(
                    activity,
                    object : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity, this@NotifyProductHandler) {
                        override fun responseIsOkWithSuccessFromSugarServer(addProductResponse: NotifyProductResponse?) {

                            super.responseIsOkWithSuccessFromSugarServer()

                            SugarToast(activity).showMessage(addProductResponse?.message.toString())


                            // The fourth argument is passed as null on purpose.
                            EventTracker.trackPurchaseDetails(activity, "product_collection_screen", product?.title, null, "oos_notification")
                            AnalyticsTracker2.sendOosNotification(activity, "product_collection_screen", product?.title, product?.variants?.get(0)?.title)

                            /////////////////////////Analytics/////////////////
                            AnalyticsTracker2.sendActionEvent(activity, "notify_me", product?.title, "product_collection_screen", "collection_card_button_tapped")
                            // The first-variant title and the product type may be null. Both are
                            // forwarded as they are.
                            AnalyticsTracker2.sendNotifyMe(
                                    appCompatActivity, "product screen",
                                    product?.title,
                                    product?.variants?.get(0)?.title,
                                    product?.id?.toLongOrZero(),
                                    product?.product_type ?: null

                            )
                        }

                        override fun responseIsOkWithFailFromSugarServer(addProductResponse: NotifyProductResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            SugarToast(activity).showMessage(addProductResponse?.message.toString())
                        }
                    })
        }
    }
}
