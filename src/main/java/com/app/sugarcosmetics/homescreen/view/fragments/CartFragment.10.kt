package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.cart.CartCommunicator
import com.app.sugarcosmetics.cartviewmodel.ApplyGWPOfferViewModel
import com.app.sugarcosmetics.cartviewmodel.CardQuantityViewModel
import com.app.sugarcosmetics.cartviewmodel.CartScreenRemoveViewModel
import com.app.sugarcosmetics.cartviewmodel.CartScreenUpdateViewModel
import com.app.sugarcosmetics.cartviewmodel.CouponCodeViewModel
import com.app.sugarcosmetics.cartviewmodel.RemoveGWPViewModel
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.wishlist.WishListViewModel

class CartFragment : Fragment(), View.OnClickListener, l_2, s,
    CartFragmentAdapter.ValueChangeListener, CartCommunicator, SwipeRefreshLayout.j_2,
    AppUpdateChecker.UpdateNeededListener {

    private var cartAdapter: CartFragmentAdapter? = null
    private var lastUpdateTime:Long=0
    /**
     * Each of these view models is scoped to this fragment and created lazily on first access,
     * which must come after the fragment is attached.
     */
    val cartRepository by viewModels<ApplyGWPOfferViewModel>()
    val addressRepository by viewModels<AddressViewModel>()
    val bagRepository by viewModels<CardQuantityViewModel>()
    val checkoutRepository by viewModels<CartScreenRemoveViewModel>()
    val shippingRepository by viewModels<CartScreenUpdateViewModel>()
    val couponRepository by viewModels<RemoveGWPViewModel>()
    val discountViewModel by viewModels<CouponCodeViewModel>()
    val wishlistRepository by viewModels<WishListViewModel>()
    val productScreenViewModel by viewModels<ProductScreenViewModel>()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val menuItem = menu.findItem(R.id.navigation_notification)
        // findItem returns null when the menu has no notification item, and this line would then
        // throw. The item is hidden only while this fragment's menu is shown.
        menuItem.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Check whether an app update is needed before showing the cart
        val appUpdateChecker = AppUpdateChecker.builder(activity as AppCompatActivity)
        // The listener is registered before buildAndCheck so the check's result can be delivered
        // to this fragment.
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onFailure() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * One shared flag for every CartFragment instance. It starts false whenever the process
         * starts.
         */
        var isCartEnabled: Boolean = false
    }

}
