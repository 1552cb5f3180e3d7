package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.communicator.CartCommunicator
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.helpers.setTextTwoDecimalsFromString
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.OffersAdapter

import java.util.ArrayList

class CartFragment : Fragment(), View.OnClickListener, l_2, s, CartFragmentAdapter.ValueChangeListener,
    CartCommunicator, SwipeRefreshLayout.j_2,
    AppUpdateChecker.UpdateNeededListener {

    private var loyaltyDetails: Loyalty_details? = null
    private var cartAdapter: CartFragmentAdapter? = null
    private var productAdapter: GwpProductAdapter? = null
    private var offersAdapter: OffersAdapter? = null
    private var amountThreshold: CartAmountThreshold? = null
    private var lastUpdateTime : Long = 0
    private var cachedVariantId : Long = 0
    /**
     * Created on first access, not when the fragment is built.
     */
    private val cartViewModel by lazy { CartViewModel() }
    private val addressViewModel by lazy { AddressViewModel() }
    companion object {
        /**
         * Stored in the companion object, so the flag is shared by every CartFragment in the
         * process.
         */
        var isCartEnabled = false
    }



    private fun showItemActions(p: View) {
        // The tag must hold a Product, or this cast throws; the Ok and cancel handlers read the
        // same tag again when clicked.
        val product = p.getTag(R.string.tag_clicked_product) as Product
        val product_id: Long? = product.product_id
        val product_title: String? = product.title
        val variant = product.variants?.get(0)
        val firstVariantTitle: String? = variant?.title
        val productImage: String? = variant?.image
        // The callbacks are empty, so this call has no effect on the dialog.
        SessionManager.loadSession(getActivity() as AppCompatActivity, object : SessionManager.SessionCallback {
            override fun onSessionToken(sessionToken: String?) {
            }

            override fun onAndroidId(androidId: String?) {
            }
        })
        SugarDeleteProductDialogFragment.showDialog(
            getActivity() as AppCompatActivity,
            resources.getString(R.string.title_remove_item)
        )
        // The buttons are set after showDialog, so the dialog is already showing when its handlers
        // are attached.
        SugarDeleteProductDialogFragment.setCloseButton(object :
            SugarDeleteProductDialogFragment.ProductDialogClickListener {
            override fun onButtonClick(view: View) {
                SugarDeleteProductDialogFragment.dismissDialog()
            }
        })
        SugarDeleteProductDialogFragment.setOkButton(object :
            SugarDeleteProductDialogFragment.ProductDialogClickListener {
            override fun onButtonClick(view: View) {
                SugarDeleteProductDialogFragment.dismissDialog()
                val data = p.getTag(R.string.tag_clicked_product) as Product
                // Only these four types are handled; any other sugar_type only dismisses the
                // dialog and changes nothing in the cart.
                when (data.sugar_type) {
                    ProductType.singleProductType -> {
                        // A null quantity marks the item for removal; only the first variant's id
                        // is sent.
                        val single = SingleProduct(
                            id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            quantity = null,
                            expiry_date = null
                        )
                        removeSingleProductFromCart(single, data)
                    }
                    ProductType.giftCardType -> {
                        val card = ProductWithGiftCard(
                            id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            expiry_date = null,
                            quantity = null,
                            product_options_giftcard = data.product_options_giftcard
                        )
                        updateGiftCard(card, data)
                    }
                    ProductType.productWithSelectionType -> {
                        val kit = ProductWithKit(
                            id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            expiry_date = null,
                            quantity = null,
                            product_options_kit = data.product_options_kit
                        )
                        addProductWithKit(kit, data)
                    }
                    ProductType.productWithSwatchesType -> {
                        val swatches = ProductWithSwatches(
                            id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            expiry_date = null,
                            quantity = null
                        )
                        addProductWithSwatches(swatches, data)
                    }
                }
            }
        }, resources.getString(R.string.title_remove))

        // The third button depends on which callback fires. With a session token it is "save for
        // later" and deletes the product; with only an Android id it is a plain cancel.
        SessionManager.loadSession(
            getActivity() as AppCompatActivity,
            object : SessionManager.SessionCallback {
                override fun onSessionToken(sessionToken: String?) {
                    SugarDeleteProductDialogFragment.setCancelButton(object :
                        SugarDeleteProductDialogFragment.ProductDialogClickListener {
                        override fun onButtonClick(view: View) {
                            SugarDeleteProductDialogFragment.dismissDialog()
                            val data = p.getTag(R.string.tag_clicked_product) as? Product
                            deleteProduct(data)


                        }
                    }, resources.getString(R.string.title_save_for_later))
                }

                override fun onAndroidId(androidId: String?) {
                    SugarDeleteProductDialogFragment.setCancelButton(object :
                        SugarDeleteProductDialogFragment.ProductDialogClickListener {
                        override fun onButtonClick(view: View) {
                            // Rebinding the list redraws rows that may have been changed before
                            // the dialog opened.
                            var card_main_cart = requireView().findViewById<RecyclerView>(
                                R.id.recycler_view_variants
                            )
                            (card_main_cart.adapter as CartFragmentAdapter).notifyDataSetChanged()
                            SugarDeleteProductDialogFragment.dismissDialog()
                        }
                    }, resources.getString(R.string.title_cancel))

                }

            })
    }


    /**
     * Only a null list hides the coupon section; an empty list still shows it.
     */
    private fun setCouponVisible(products: ArrayList<Product>?) {
        if (products != null) {
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.GONE
        }

    }





    /**
     * Shows or hides the coupon and invoice sections to match the payload, then fills each invoice
     * field.
     */
    private fun bindInvoice(payload: Invoice?) {

        if (payload == null) {
            if (requireView().findViewById<View>(R.id.content_apply_coupon).visibility == View.VISIBLE) {
                requireView().findViewById<View>(R.id.content_apply_coupon).visibility =
                    View.GONE
            }
        } else {
            if (requireView().findViewById<View>(R.id.content_apply_coupon).visibility == View.GONE) {
                requireView().findViewById<View>(R.id.content_apply_coupon).visibility =
                    View.VISIBLE
            }

            // A blank discount code counts as no coupon, so only the discount price is shown.
            if (payload.discount_code != null && payload.discount_code.toString().trim().isNotEmpty()) {
                showCoupon(payload)
            } else {
                setDiscountPrice(payload.discount_price)
            }
        }

        // When the payload is null the whole invoice block is hidden and no field is cleared.
        if (payload != null) {
            requireView().findViewById<View>(R.id.content_invoice)?.visibility = View.VISIBLE
            //Subtotal
            if (payload.subtotal != null && payload.subtotal.toString().trim().isNotEmpty()) {
                setTextTwoDecimalsFromString(
                    requireView().findViewById<TextView>(R.id.value_text_view_sub_total),
                    payload.subtotal
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_sub_total).text = ""
            }

            //Taxes
            if (payload.taxes != null && payload.taxes.toString().trim().isNotEmpty()) {
                setTextTwoDecimalsFromString(
                    requireView().findViewById<TextView>(R.id.value_text_view_tax),
                    payload.taxes
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_tax).text = ""
            }

            //Discounts
            if (payload.discount_price != null && payload.discount_price.toString().trim()
                    .isNotEmpty()
            ) {
                // Only the integer part is tested, so "0.75" hides the dash while its value is
                // still shown. A non-numeric string throws here.
                if (payload.discount_price?.toDouble()?.toInt() == 0) {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =
                        View.VISIBLE
                }
                setTextTwoDecimalsFromString(
                    requireView().findViewById<TextView>(R.id.value_text_view_discount),
                    payload.discount_price
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_discount).text = ""
            }

            //Loyality Discounts Layout
            val loyaltyDiscount = payload.loyalty_discount
            if (loyaltyDiscount != null && loyaltyDiscount.trim().isNotEmpty()) {
                // Same rule as the discount dash: for example, "0.40" becomes 0 and the dash is
                // hidden.
                if (loyaltyDiscount.toDouble()?.toInt() == 0) {
                    // If discount is 0, hide the dash
                    requireView().findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility =
                        View.GONE
                } else {
                    // Show dash
                    requireView().findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility =
                        View.VISIBLE
                }
                // The text and its row are both made visible, because the else branch below may
                // have hidden them on an earlier bind.
                setTextTwoDecimalsFromString(
                    requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount),
                    payload.loyalty_discount.toString()
                )
                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility =
                    View.VISIBLE
            } else {
                // Hide views if loyalty discount is null or empty
                requireView().findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility =
                    View.GONE
            }


            //Shipping (one text)
            if (payload.shipping != null && payload.shipping.toString().trim().isNotEmpty()) {
                // Shipping is shown as received, with no two-decimal formatting, because it may be
                // text rather than a number.
                requireView().findViewById<TextView>(R.id.value_text_view_shipping).text =
                    payload.shipping.toString()
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_shipping).text = ""
            }

            //Total
            if (payload.total != null && payload.total.toString().trim().isNotEmpty()) {
                setTextTwoDecimalsFromString(
                    requireView().findViewById<TextView>(R.id.value_text_view_Total),
                    payload.total
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_Total).text = ""
            }
        } else {
            requireView().findViewById<View>(R.id.content_invoice)?.visibility = View.GONE
        }
        // Called for null payloads too, so showInvoiceTotals must accept null.
        showInvoiceTotals(payload)
    }


    private fun setLoyaltyDetails(details: Loyalty_details?) {
        this.loyaltyDetails = details
    }


    /**
     * Returns the cart count from the host activity. Throws if the fragment is not hosted by
     * HomeScreenActivity.
     */
    private fun getActivityValueText(): String? {
        var activity_value_text: String? = "0"
        val activity = getActivity() as HomeScreenActivity
        // Without gift products the live value is returned as is, including null or a decimal
        // string.
        if (buildCart().gwp_products == null) {
            activity_value_text = activity.cartCountLiveData.value
        } else {
            // With gift products a null count is passed on as null, and a blank count gives "0".
            if (activity.cartCountLiveData.value == null) return activity.cartCountLiveData.value
            val isActivityLiveDataEmpty = activity.cartCountLiveData.value?.trim()?.isNotEmpty()
            if (isActivityLiveDataEmpty == true) {
                // Drops the decimal part, for example "3.0" becomes "3". A non-numeric value
                // throws.
                activity_value_text = activity.cartCountLiveData.value?.toDouble()?.toInt().toString()
            }
        }
        return activity_value_text
    }
}
