package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.databinding.FragmentProductBinding
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.ProductOptionsAdapter
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductWithKitViewModel
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.UpdateNeededListener
import com.app.sugarcosmetics.wishlist.WishListViewModel
import kotlinx.android.synthetic.main.fragment_product.*

class ProductFragment : Fragment(), View.OnClickListener,
    VariantSelectionListener, UpdateNeededListener {

    private lateinit var fragmentProductBinding: FragmentProductBinding
    // ViewModelProvider(this) scopes each ViewModel to this fragment, and lazy delays creation
    // until first access.
    private val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProvider(this).get(ProductScreenViewModel::class.java)
    }
    private val productViewModel: AddressViewModel by lazy {
        ViewModelProvider(this).get(AddressViewModel::class.java)
    }
    private val productLiveData: MutableLiveData<Product> = MutableLiveData()


    private var productWithSwatches: ProductWithSwatches? = null
    private var productWithGiftCard: ProductWithGiftCard? = null

    private var adapter: OffersAdapter? = null

    private var imagesAdapter: ProductImagePagerAdapter? = null

    private var giftVariantAdapter: GiftVariantAdapter? = null

    private var validator: b? = null

  private var productHandle: String? = null

    private var product: Product? = null
    private val chooseProductScreenViewModel: ProductWithKitViewModel by lazy {
        ViewModelProvider(this).get(ProductWithKitViewModel::class.java)
    }
    private var productScreenResponse: ProductScreenResponse? = null
    private var bagQuantityView: TextView? = null

    private fun clearSelection() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the share,
        // wishlist and bag items would not appear.
        setHasOptionsMenu(true)
        // The listener is registered inside apply, before buildAndCheck runs, so the check's
        // result can reach this fragment.
        AppUpdateChecker.builder(requireActivity()).apply {
            setOnUpdateNeededListener(this@ProductFragment)
        }.buildAndCheck()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_product_screen, menu)
        val menuBagItem = menu.findItem(R.id.navigation_add_to_cart)
        // Clicks on an item's action view do not reach onOptionsItemSelected, so the bag view gets
        // its own click listener, and its quantity TextView is kept for later updates.
        val actionView = MenuItemCompat.getActionView(menuBagItem)
        bagQuantityView = actionView.findViewById<View>(R.id.cart_quantity) as TextView
        actionView.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentProductBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_product,
                container,
                false
            )

        return fragmentProductBinding.mainContainer
    }

    private fun applyStatus(status: String) {


    }


    override fun onDestroy() {
        super.onDestroy()

        // The safe call allows the player view to be absent from the size selector.
        fragmentProductBinding.sizeSelector.youTubePlayerView?.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       when(item.itemId)
       {
           android.R.id.home ->
           {
               activity?.finish()
               return true
           }
           R.id.navigation_share ->
           {

               val appName = "https://shop.example/products/${productHandle}"
               // Keeps the last shared link on the fragment.
               currentTag = appName
               Navigator.shareShade(
                   "${ activity?.getString(R.string.title_share_product)}${appName}",
                   fragmentProductBinding.product?.id.toString(),
                   activity as AppCompatActivity,
                   fragmentProductBinding.product?.title,
                   fragmentProductBinding.variants?.title,
                   Constants.SUGAR_TYPE.getSugarTypeName(fragmentProductBinding.product?.sugar_type),
                   fragmentProductBinding.product?.price
               )

           }

           // The share branch has no return, so it ends at super.onOptionsItemSelected, while this
           // branch consumes the event.
           R.id.navigation_wishList -> {
               // A session token opens the wishlist, while an Android ID alone leads to a login
               // prompt instead.
               SessionManager.loadSession(activity as AppCompatActivity, object :
                   SessionManager.SessionCallback {
                   override fun onSessionToken(sessionToken: String) {
                       Navigator.openWishListForResult(activity as AppCompatActivity,
                           Constants.RequestCode.productScreenActivity)
                   }

                   override fun onAndroidId(androidId: String) {
                       // The dialog is shown first and its buttons are wired afterwards.
                       SugarDialogFragment.show2(
                           activity as AppCompatActivity,
                           resources.getString(R.string.title_login_for_wishlist)
                       )
                       SugarDialogFragment.setCancelButton(object :
                           SugarDialogFragment.OnDialogButtonClickListener {
                           override fun onClick(p0: View) {
                               val bundle = Bundle()
                               bundle.putString(
                                   Constants.source_Screen_Name,
                                   "product screen"
                               )

                               // The same productScreenActivity request code is used as for the
                               // wishlist, so both results come back to the host activity.
                               Navigator.openOtpForResult(
                                   activity as AppCompatActivity, Constants.RequestCode.productScreenActivity,
                                   bundle
                               )

                               SugarDialogFragment.dismiss()
                           }

                       })
                      SugarDialogFragment.setOkButton(object :
                          SugarDialogFragment.OnDialogButtonClickListener {
                          override fun onClick(p0: View) {
                              SugarDialogFragment.dismiss()
                          }

                      })
                   }

               })
               return true
           }
       }


        return super.onOptionsItemSelected(item)
    }



    fun setScreenResponse(response: ProductScreenResponse) {
        productScreenResponse = response
    }

    private var currentTag : String? = null

    // These getters hand out the fragment-scoped instances, so callers share state with this
    // fragment.
    fun getAddressViewModel() : AddressViewModel
    {
         return productViewModel
    }

    fun getProductViewModel() : ProductWithKitViewModel
    {
        return chooseProductScreenViewModel
    }

    fun getProductScreenViewModel10() : ProductScreenViewModel
    {
        return productScreenViewModel
    }

    fun getWishListRepository() : WishListViewModel
    {
        return cartViewModel
    }

    private val cartViewModel: WishListViewModel by lazy {
        ViewModelProvider(this).get(WishListViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFailure() {

    }

    // Puts the clicked variant, as a kit, into the option at the clicked index whenever the options adapter changes.
    inner class ProductOptionsObserver(private val itemView: View) : RecyclerView.AdapterDataObserver() {

        /**
         * Runs after every change to the options adapter's data. The clicked variant and its index
         * are read from tags on the RecyclerView.
         */
        override fun onChanged() {
            super.onChanged()
            val tag = recyclerview_chooseProduct?.getTag(R.string.tag_clicked_variants)
            val variants = tag as? Variants
            // Takes the first variant image, or null when the list is null or empty.
            val image = if (variants?.images != null && variants.images.size > 0) variants.images[0] else null
            val kit = ProductOptionsKit(
                variants?.title,
                variants?.product_id,
                variants?.id,
                image,
                variants?.parent_title,
                variants?.inventory_quantity
            )
            val options = itemView.getTag(R.string.tag_sugar_options) as? SugarOptions
            val adapter = recyclerview_chooseProduct.adapter as ProductOptionsAdapter?
            val index = recyclerview_chooseProduct.getTag(R.string.tag_index) as? Int
            println("Index : $adapter")
            // Nothing changes unless an index tag is set.
            if (index != null) {
                // The entry is removed and re-added at the same index so its position stays fixed.
                // When the options tag is missing, the entry is removed and nothing replaces it.
                adapter?.optionList?.removeAt(index)
                options?.product_options_kit = kit
                if (options != null) {
                    adapter?.optionList?.add(index, options)
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
