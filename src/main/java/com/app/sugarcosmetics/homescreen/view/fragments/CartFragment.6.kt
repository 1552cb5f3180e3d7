package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.l
import androidx.lifecycle.s
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter.ValueChangeListener
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.OffersAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.UpSellAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.FixedHorizontalDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.TopDimenSpacingExceptFirstDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.TopDpSpacingDecoration
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.helpers.toDoubleOrZero
import com.app.sugarcosmetics.mvvm.CartCommunicator
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Cart screen that shows offers, cart variants and upsell lists, and keeps coupon state as tags on
 * the discount text view.
 */
class CartFragment : Fragment(), View.OnClickListener, l, s,
    ValueChangeListener, CartCommunicator, SwipeRefreshLayout.j, UpdateNeededListener {
    private var amountThreshold: CartAmountThreshold? = null
    private var lastUpdateTime: Long = 0

    private var cartAdapter: CartFragmentAdapter? = null
    private var productAdapter: GwpProductAdapter? = null
    private var offersAdapter: OffersAdapter? = null

    private fun setupOffers(cartData: ArrayList<String>?) {
        // A null list leaves the offers section untouched, but an empty list still makes it
        // visible.
        cartData?.let {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            offersAdapter = OffersAdapter()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).adapter = offersAdapter
            offersAdapter?.submitList(cartData)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).addItemDecoration(FixedHorizontalDecoration())
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).addItemDecoration(OffersTitleDecoration(cartData))


        }
    }

    private fun updateOffersTitle(cartData: ArrayList<String>?) {
        // The title is hidden only when it is currently visible; an already hidden or invisible
        // title keeps its state.
        if(cartData.isNullOrEmpty()){
            if(requireView().findViewById<TextView>(R.id.textview_offers).visibility == View.VISIBLE){
                requireView().findViewById<TextView>(R.id.textview_offers).visibility = View.GONE
            }
        }else{
            requireView().findViewById<TextView>(R.id.textview_offers).text = "Offers"
            requireView().findViewById<TextView>(R.id.textview_offers).visibility = View.VISIBLE
        }
    }

    private fun setupVariants(cartData: ArrayList<Product>?, cartMaxQty: CartMaxQty?) {
        // A null product list leaves the variants section and cartAdapter unchanged.
        cartData?.let {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            cartAdapter = CartFragmentAdapter(
                (activity as HomeScreenActivity),cartMaxQty,cartData
            )
            // The adapter keeps a reference to this fragment so it can call back into it.
            cartAdapter?.setCartFragment(this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).adapter = cartAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).addItemDecoration(TopDimenSpacingExceptFirstDecoration())

        }

    }

    private fun showCoupon(invoice: Invoice?) {
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).text = invoice?.discount_code.toString()
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).text = "Coupon Applied"
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.textview_customer_deatil).setTag(R.string.tag_coupon_code, invoice?.discount_code)
        requireView().findViewById<ImageView>(R.id.image_view_orders_coupon_code).setImageResource(R.drawable.ic_close_light)

        // Mark that the coupon is applied
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).setTag(R.string.tag_applied, true)
        // Clearing the listener stops taps on the coupon row from starting the apply flow again
        // while this coupon is shown.
        requireView().findViewById<View>(R.id.content_apply_coupon).setOnClickListener(null)

    }

    private fun setupUpsell(cartData: ArrayList<UpSell>?) {
        // A null or empty upsell list hides the section instead of attaching an adapter.
        if (!cartData.isNullOrEmpty()){
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            val upsellAdapter = UpSellAdapter(cartData, requireActivity() as AppCompatActivity,this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).adapter = upsellAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).addItemDecoration(TopDpSpacingDecoration())

        } else {

            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility = View.GONE

        }

    }

    // True when the quantity text is a number not above the overall maximum
    private fun isQuantityWithinLimit(cartMaxQty: CartMaxQty?, cart: Cart?): Boolean {
        val overall = cartMaxQty?.overall
        val quantityText = getActivityValueText()
        if (overall == null) {
            return false
        }
        if (quantityText == null) {
            return false
        }
        if (quantityText.trim().isEmpty()) {
            return false
        }
        // Parsing through Double lets text such as "3.0" pass; toInt truncates toward zero, so
        // "2.9" counts as 2. A value equal to overall is within the limit.
        return quantityText.toDouble().toInt() <= overall
    }

    // True when neither the GWP list nor the cart list holds a product whose first variant is out of stock
    private fun hasNoOutOfStockProducts(): Boolean {
        val gwpProducts = productAdapter?.currentList?.toMutableList() as ArrayList<Product>
        val outOfStockGwpProducts = gwpProducts.filter {
            // Only the first variant's inventory is checked; zero or a negative count marks the
            // product as out of stock.
            it.variants?.get(0)?.inventory_quantity?.toInt()!! <= 0
        }.map { it }
        val cartProducts = cartAdapter?.productList?.toMutableList() as ArrayList<Product>
        val outOfStockCartProducts = cartProducts.filter {
            it.variants?.get(0)?.inventory_quantity?.toInt()!! <= 0
        }.map { it }
        // Both lists must be free of out-of-stock products; one such product in either list gives
        // false.
        return outOfStockCartProducts.isEmpty() && outOfStockGwpProducts.isEmpty()
    }

    /**
     * False when the variant or its inventory_quantity is null; otherwise compares the inventory
     * against lastUpdateTime.
     */
    private fun hasInventoryAboveLimit(variants: Variants?): Boolean {
        if (variants != null) {
            val inventoryQuantity = variants.inventory_quantity
            if (inventoryQuantity != null && inventoryQuantity.toInt() > lastUpdateTime) {
                return true
            }
        }
        return false
    }

    fun removeSingleProductFromCart(singleProduct: SingleProduct, product: Product) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {
                val data: LiveData<CartDetailResponse>? = getCheckoutRepository().removeSingleProduct(singleProduct)
                // Using the fragment as lifecycle owner means the observer stops receiving results
                // once the fragment is destroyed.
                data?.observe(this@CartFragment,
                    object : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                        this@CartFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(successResponse: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(successResponse)
                            handleCartDetails(this@CartFragment, successResponse)
                            SugarToast(this@CartFragment.activity as AppCompatActivity).showMessage(successResponse?.message.toString())
                            val productTitle = product?.title
                            val variantTitle = product?.variants?.get(0)?.title
                            val productId = product?.id
                            val price = product?.variants?.get(0)?.price
                            val imageSrc = product?.image?.src
                            var sessionId: String? = null
                            SessionManager.fetchSessionId(appCompatActivity) { sessionId = it }
                            AnalyticsTracker2.sendRemoveProduct(appCompatActivity, productTitle, variantTitle, productId, price,
                                sessionId, imageSrc)
                            refreshCartAfterRemove(this@CartFragment)
                        }
                    })
            }
        }
        sugarHttpHandler.start()
    }

    fun showDiscountDialog(discountPrice: Double?) {
        if (requireFragmentManager() != null) {
            val dialog = DiscountDialogFragment()
            val bundle = Bundle()
            // The discount travels as a string, so a null discountPrice arrives as the text
            // "null".
            bundle.putString(Constants.Bundle.discount_Price, discountPrice.toString())
            dialog.arguments = bundle
            dialog.show(requireFragmentManager(), "javaClass")
        }
    }

    fun showUpdateNeededDialog() {
        if (requireFragmentManager() != null) {
            UpdateNeededDialogFragment().show(requireFragmentManager(), "javaClass")
        }
    }

    fun applyCoupon2(){
        EventTracker.trackAvailableOffersViewed(requireActivity())

        // Check whether a coupon is applied by looking at the tag on the discount text
        val textViewDiscount = requireView().findViewById<TextView>(R.id.textview_customer_deatil)
        // The tag is set to true only by showCoupon here; if it was never set, the safe cast
        // yields null and neither branch runs, so a tap does nothing.
        val isCouponApplied = textViewDiscount.getTag(R.string.tag_applied) as? Boolean

        if (isCouponApplied == true) {
            applyCoupon()
        } else if (isCouponApplied == false) {
            // No coupon applied yet - open the promotion screen
            val cart = buildCart()

            val products = DataMapper.toProductData(cart?.products)

            val bundle =Bundle()
            bundle.putParcelableArrayList(Constants.Bundle.productDataList, products)
            bundle.putParcelable(Constants.Bundle.INVOICE, cart?.invoice)

            // GIFT_CARD_PRICE is put in the bundle only when the cart has a gift card price.
            cart?.giftCardPrice?.let { bundle.putInt(Constants.Bundle.GIFT_CARD_PRICE, it) }
            // Passes null when the cart, its invoice or its total is null.
            AnalyticsTracker2.sendCartAvailableOffers(activity as Context, cart?.invoice?.total?.let { toDoubleOrZero(it) })
            Navigator.openPromotionFromFragment(bundle,this, Constants.RequestCode.applyCouponRequestCode)
        }
    }

    companion object {
        /**
         * Held in the companion object, so one value is shared by every CartFragment instance.
         */
        var isEnabled: Boolean = false
    }



}
