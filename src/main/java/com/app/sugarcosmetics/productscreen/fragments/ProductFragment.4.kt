package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.listener.AnalyticsAction
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.productaction.ProductClickHandler
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter

class ProductFragment : Fragment(),
    View.OnClickListener,
    VariantSelectionListener,
    AnalyticsAction {

    private var product:Product ?=null

    /**
     * Scoped to the activity, so every fragment in the same activity shares this instance. lazy
     * defers requireActivity() until first use, which must come after attach.
     */
    private val productViewModel by lazy {
        ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    }

    /**
     * Shared at activity scope in the same way as productViewModel.
     */
    private val chooseProductScreenViewModel by lazy {
        ViewModelProvider(requireActivity())[ChooseProductScreenViewModel::class.java]
    }

    private var productScreenResponse: ProductScreenResponse?=null
    private var adapter: OffersAdapter?=null

    /**
     * Touching this before it is assigned throws UninitializedPropertyAccessException, so the bind
     * and click-listener setup must come after inflation.
     */
    private lateinit var fragmentProductBinding: ProductScreenBinding2

    private var variantsAdapter: GiftVariantAdapter?=null

    private var imagesAdapter: ProductImagePagerAdapter? = null

    private var giftCardOptions : ProductOptionsGiftCard ?=null

    private var validator: Validator? = null

    private var currentTag:String ?=null

    private var attributes: HashMap<String, String>?=null

    private var stockThreshold : Long=0

    private var collectionName:String ?=null

    /**
     * The empty string is sent as the page source until it is set.
     */
    private var pageSource : String = ""


    private fun bindProductToViews(product: Product?, source: String?) {
        // A new Validator is built on every bind, against the current binding.
        validator = Validator(fragmentProductBinding)
        this.product = product
        fragmentProductBinding.product = product

        setToolbarTitle(product?.title)
        updateOffers(product)

        // These sections are made visible on every bind, whatever the product holds.
        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.constraintlayout_recipient).visibility = View.VISIBLE

        setVariantsList(product?.variants)

        showHtmlContent(product?.html_body_v2)
        // Selection is cleared after the variants list is set, so a new product starts with
        // nothing chosen.
        clearSelection()

        setYoutubeVideo(product?.youtube_id)

        updateWishList(fragmentProductBinding.variants, product)

        updateWishListIcon(fragmentProductBinding.variants?.isWishlisted)

        // These two labels are the only stock states reported to analytics.
        val stockStatus = if (isInStock(fragmentProductBinding.variants)) {
            "in stock"
        } else {
            "oos"
        }


        val product_type: String = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type)

        val productRating = fragmentProductBinding.product?.rating

        var avgRating:Double?=null
        var totalCount:Int?=null

        // the review count is only reported together with an average rating
        if(productRating!=null){
            if(productRating.average!=null){
                avgRating = productRating.average
                totalCount = productRating.count
            }
        }

        // The cast throws if the fragment is detached (activity is null) or the host is not an
        // AppCompatActivity.
        AnalyticsTracker2.sendProductView(activity as AppCompatActivity,
            pageSource,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            fragmentProductBinding.variants?.price,
            stockStatus,
            product_type,
            fragmentProductBinding.product?.variants?.size,
            collectionName, fragmentProductBinding.product?.image?.src, source, avgRating, totalCount)


    }

    private fun setupClickListeners() {
        requireView().findViewById<TextView>(R.id.txtview_show_more).setOnClickListener(this)
        fragmentProductBinding.listener = this


        fragmentProductBinding.selectedOffer = ProductClickHandler()



        // Each !! throws if sizeSelector or one of its views is null. This must run after the
        // binding is inflated.
        fragmentProductBinding.sizeSelector?.selectorStart!!.setOnClickListener(this)
        fragmentProductBinding.sizeSelector?.selectorEnd!!.setOnClickListener(this)
        fragmentProductBinding.sizeSelector?.selectorLabel!!.setOnClickListener(this)

    }

    private fun fetchProduct(map: Map<String, String>, source: String) {
        object : SugarHttpHandler() {
            override fun execute() {
                val productScreenObservable = getProductScreenViewModel().getProductScreen(map)


                // Observation is bound to the fragment's own lifecycle. The trailing this passed
                // to the observer is the SugarHttpHandler.
                productScreenObservable?.observe(this@ProductFragment, object :
                    SugarNonBlockingUiNetworkObserver<ProductScreenResponse?, RefreshTokenMainRespone?>(
                        view?.findViewById<ProgressBar>(R.id.progressBar),
                        activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(objectReturnedOnTheFly: ProductScreenResponse?) {
                        // The base handling runs first, before any screen state is touched.
                        super.responseIsOkWithSuccessFromSugarServer(objectReturnedOnTheFly)


                        // The response is stored before the id check, so a body without an id is
                        // still kept.
                        setScreenResponse(objectReturnedOnTheFly)



                        // View-item analytics run only when the body carries an id. The steps
                        // after this block run either way.
                        if (objectReturnedOnTheFly?.resbody?.id != null) {

                            val product = objectReturnedOnTheFly.resbody
                            // This is the first variant flagged isSelected, or null when none is
                            // flagged.
                            val selectedVariant = product?.variants?.filter { variants ->
                                variants?.isSelected==true
                            }?.firstOrNull()


                            setTags(product?.tags)

                            // toString() on a null id, title or variant title sends the literal
                            // text "null", never an empty value.
                            AnalyticsTracker3.logViewItem(activity as AppCompatActivity,
                                product?.id.toString(),
                                product?.title.toString(),
                                selectedVariant?.title.toString()
                            )


                            AnalyticsTracker2.sendViewItem(activity as AppCompatActivity,
                                product?.id.toString(),
                                product?.title.toString(),
                                selectedVariant?.title.toString()
                            )

                            // A null price makes the !! throw, and the empty catch drops only this
                            // content-view event; the events after it still fire.
                            try {
                                AnalyticsTracker3.logViewedContent(activity as AppCompatActivity,
                                    product?.title.toString(), product?.product_id.toString(), objectReturnedOnTheFly.resbody?.price!!, product?.product_type.toString(), selectedVariant?.title.toString())
                            }
                            catch (e:Exception){

                            }
                            AnalyticsEvents.viewItem(activity as AppCompatActivity, product?.product_id.toString()
                            )
                            try {
                                AnalyticsTracker.trackViewItem(getAppCompatActivity(),
                                    product?.title.toString(), product?.product_id.toString(), product?.price.toString(), product?.product_type.toString(), selectedVariant?.title.toString())
                            }
                            catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                        // This runs for every successful response, including one whose body has no
                        // id.
                        refreshDetails()




                        val sugarType = objectReturnedOnTheFly?.resbody?.sugar_type
                        fragmentProductBinding.quantity = sugarType


                        if (objectReturnedOnTheFly?.resbody?.rating?.average != null) {
                            // This uses the default locale and rounds to one decimal, so 4.56
                            // shows as "4.6". With a count of 120 it becomes "4.6\t(120)".
                            fragmentProductBinding.textviewRatingForProduct.text = String.format("%.1f",objectReturnedOnTheFly?.resbody?.rating?.average)
                            fragmentProductBinding.layoutRate.visibility=View.VISIBLE

                            if (objectReturnedOnTheFly?.resbody?.rating?.count != null) {
                                fragmentProductBinding.textviewRatingForProduct.append("\t(" + objectReturnedOnTheFly?.resbody?.rating?.count + ")")
                            }

                        }

                        setProduct(objectReturnedOnTheFly?.resbody)



                        // Only these four types reveal layout_content. GWP hides the add-to-cart
                        // button instead, and any other sugar_type leaves both untouched.
                        when (sugarType) {
                            ProductType.getSingleProductType() -> {
                                updateProductMedia(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getProductWithSwatchesType() -> {
                                updateProductDetails(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getGiftCardType() -> {
                                updateProduct(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getProductWithSelectionType() -> {
                                trackProductEvent(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getGwpType() -> {
                                requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility=View.GONE
                            }
                        }


                        // bottom is 0 if layout_price has not been laid out yet.
                        setBottomOffset(requireView().findViewById<LinearLayout>(R.id.layout_price).bottom)

                    }
                })
            }
        }.start()
    }
}
