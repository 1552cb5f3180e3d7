/*
 * Checks a pincode against the server and shows the result on the product screen. checkPincode
 * wraps the request in a SugarHttpHandler whose execute, run by start, asks cartViewModel for a
 * pincode check and observes the returned LiveData with the fragment as lifecycle owner. A
 * SugarBlockingUiNetworkObserver then routes the server's answer. On success the response message
 * is rendered as HTML in the pincode WebView and that view is made visible. On failure only an
 * analytics event is sent.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductWithKitViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar

// Left out of the build by design: the merged ProductFragment.kt builds the fuller
// checkPincode (it also handles an undeliverable pincode); this one is the shorter twin.
class ProductFragment : Fragment(),
    View.OnClickListener, VariantSelectionListener,
    AppUpdateChecker.UpdateNeededListener {

    /**
     * pinCode is passed into PincodeReq unchanged, with no format or null check here.
     */
    private fun checkPincode(
        pinCode: String?
    ) {
        // Nothing is sent until start is called on this handler; execute holds the actual request.
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                // If checkPincode returns null, the safe call skips observe, so neither callback
                // runs and the screen stays unchanged.
                cartViewModel.checkPincode(
                    PincodeReq(pinCode))
                    ?.observe(this@ProductFragment, object :
                        SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
                            activity as AppCompatActivity, this) {
                        // The observer is built with the hosting activity and with this handler,
                        // since this inside execute refers to the SugarHttpHandler, not the
                        // fragment.
                        override fun responseIsOkWithSuccessFromSugarServer(
                            response: SugarResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // requireView throws if the fragment has no view when the response
                            // arrives.
                            val webSetting = requireView()
                                .findViewById<WebView>(R.id.textview_pincode_message).settings
                            // JavaScript is enabled before loading, so scripts inside the server
                            // message can run.
                            webSetting.javaScriptEnabled = true
                            // With a null MIME type the WebView treats the trimmed message as
                            // text/html, so the server can format it.
                            requireView()
                                .findViewById<WebView>(R.id.textview_pincode_message).loadDataWithBaseURL(null,
                                    response?.message?.trim(), null, "charset=UTF-8", null)
                            // The WebView is only made visible on success, so a failed check
                            // leaves it hidden.
                            requireView()
                                .findViewById<WebView>(R.id.textview_pincode_message).visibility = View.VISIBLE

                        }

                        override fun responseIsOkWithFailFromSugarServer(
                            response: SugarResponse?) {
                            super.responseIsOkWithFailFromSugarServer(response)
                            // The failure path tags the event with the product_detail_screen
                            // source and adds nothing to the UI here.
                            AnalyticsTracker2.sendCheckEdd(
                                context = getAppCompatActivity(),
                                source = "product_detail_screen",
                            )
                        }
                    })
            }
        }.start()
    }
}
