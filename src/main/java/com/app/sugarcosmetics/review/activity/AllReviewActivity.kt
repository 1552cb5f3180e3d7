/*
 * Shows every review of one product, along with the signed-in customer's own review, a rating
 * summary and a strip of that customer's review images. onCreate reads the launching intent into
 * fields, wires this activity as the single click and rating listener, installs an empty
 * ReviewAdapter, and then starts ReviewViewModel paging, whose LiveData fill the list and header.
 * The customer's own review moves between two cards: an add card with a rating bar and an edit
 * card filled by bindReview. Rating, editing and deleting go through bottom sheets, dialogs and
 * ProductScreenViewModel network calls, and each success re-binds the affected views in place.
 * Results from the wishlist or OTP screens launched here reset the screen and refresh the paged
 * list with the same query.
 */
package com.app.sugarcosmetics.review.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ApprovedReviewResbody
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.review.Rows
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.review.adapter.ReviewAdapter
import com.app.sugarcosmetics.review.adapter.ReviewImagesAdapter
import com.app.sugarcosmetics.review.decoration.ImageSpacingDecoration2
import com.app.sugarcosmetics.review.decoration.ReviewSpacingDecoration
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.review.dialogfragment.EditReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.customview.SugarDeleteReviewDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import java.util.ArrayList
import java.util.HashMap

class AllReviewActivity : SugarActivity(), View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Lazily scoped to this activity, so every observer and refresh below talks to the same
     * ReviewViewModel instance.
     */
    val reviewViewModel: ReviewViewModel by lazy { ViewModelProviders.of(this).get(ReviewViewModel::class.java) }
    /**
     * Holds the review last passed to bindReview, so the edit sheet opens with exactly what is on
     * screen.
     */
    private var customerReview: CustomerReview? = null
    private var shareUrl: String? = null
    /**
     * Comes from the intent; onRatingChanged writes the chosen star count into it before handing
     * it to the add-review sheet.
     */
    private var reviewRequest : ReviewRequest? = null
    val productScreenViewModel: ProductScreenViewModel by lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    /**
     * getLongExtra yields 0 when the extra is absent, so paging, delete and delivery-check
     * requests then carry product id 0.
     */
    private var productId: Long? = null
    private var imageSrc: String? = null
    private var product: Product? = null
    private var variants: Variants? = null
    private var title: String? = null
    /**
     * Passed through Constants.SUGAR_TYPE.getSugarTypeName when a product is shared; 0 when the
     * extra is missing.
     */
    private var sugarType: Int? = null
    /**
     * Shown as the number on the cart badge in the toolbar menu.
     */
    private var bagQuantity: Int? = null
    /**
     * Appended to the product link built when the share action is chosen.
     */
    private var handle: String? = null

    /**
     * Order matters here: the extras must be read before the title is shown, and the adapter must
     * be installed before loadReviews, because the paged-list observer only submits data to a
     * ReviewAdapter already on the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_review)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The default action-bar title is hidden; the product name is shown through the views set
        // just below.
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)

        }

        readIntentExtras()

        // Skipped when no title extra was passed, which leaves both views with their layout
        // defaults.
        title?.takeIf { it != null }?.let {
            findViewById<TextView>(R.id.textview_product_title)?.text = it
            findViewById<Toolbar>(R.id.toolbar).title = it
        }

        bindListeners()
        setupRecyclerViews()
        loadReviews()
    }


    /**
     * Missing int and long extras fall back to 0, and missing string and parcelable extras to
     * null; every later use of these fields relies on that.
     */
    private fun readIntentExtras() {
        product = intent.getParcelableExtra(Constants.Bundle.product)
        variants = intent.getParcelableExtra(Constants.Bundle.variant)
        title = intent.getStringExtra(Constants.Bundle.title)
        handle = intent.getStringExtra(Constants.Bundle.handle)
        shareUrl = intent.getStringExtra(Constants.Bundle.SHARE_NAV_URL)
        sugarType = intent.getIntExtra(Constants.Bundle.sugarType, 0)
        productId = intent.getLongExtra(Constants.Bundle.product_Id,0)
        imageSrc = intent.getStringExtra(Constants.Bundle.imageSrc)
        reviewRequest  = intent.getParcelableExtra(Constants.Bundle.review)
        bagQuantity = intent.getIntExtra(Constants.Bundle.bag_Quantity,0)
        sugarType = intent.getIntExtra(Constants.Bundle.sugarType, 0)
        intent.getParcelableArrayListExtra<Parcelable>(Constants.Bundle.imags)
    }


    /**
     * All taps go to onClick, which tells sources apart by view id; touch changes on the add
     * card's rating bar go to onRatingChanged.
     */
    private fun bindListeners() {
        findViewById<CardView>(R.id.layout_edit_review).setOnClickListener(this)
        findViewById<CardView>(R.id.layout_review).setOnClickListener(this)
        findViewById<RatingBar>(R.id.ratingbarForUser).onRatingBarChangeListener = this
        findViewById<AppCompatImageView>(R.id.image_view_edit_review).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.image_view_delete_review).setOnClickListener(this)
    }

    /**
     * The query map holds product_id and customer_id as strings; Kotlin turns a null session token
     * into the text "null", and onActivityResult rebuilds the same map for refreshes.
     */
    private fun loadReviews() {
        val data = HashMap<String,String>()
        data["product_id"] = productId.toString()
        data["customer_id"] =  SessionManager.getSessionToken().toString()

            // Sets up the paged source with this query; getPagedList is read only afterwards, and
            // the safe call means no observer is attached if it returns null.
            reviewViewModel.initPagedList(data)

           // Each new PagedList replaces the list's content; the safe cast drops the update if the
           // adapter is not a ReviewAdapter.
           reviewViewModel.getPagedList()?.observe(this, object : Observer<PagedList<Rows>?> {
                override fun onChanged(t: PagedList<Rows>?) {
                    findViewById<RecyclerView>(R.id.recycler_view_reviews).adapter.let {
                        (it as? ReviewAdapter)?.submitList(t)
                    }
                }
            })


        // Drives everything above the list. LOADING shows the spinner, SUCCESS fills the header
        // and picks which own-review card to show, FAILED only hides the spinner, and a null
        // response or status falls to the empty branch.
        reviewViewModel.getApprovedReviewLiveData()?.observe(this, object : Observer<ApprovedReviewResponse?> {
            override fun onChanged(t: ApprovedReviewResponse?) {
                when(t?.statusForUI){
                    Constants.Status.LOADING ->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    }

                    Constants.Status.SUCCESS ->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        // Loads the product image from the intent and the average rating and count
                        // from the response body.
                        bindProductImage(imageSrc, t?.resbody)
                        findViewById<ConstraintLayout>(R.id.layout_product).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.layout_review_images).visibility = View.VISIBLE
                        var data = t?.resbody?.rows
                        // The heading is revealed only when the response has at least one row;
                        // this observer never hides it again, only onActivityResult does.
                        if(data != null && data.isNotEmpty()){
                            if (findViewById<TextView>(R.id.text_view_ratings_and_reviews).visibility == View.GONE) {
                                findViewById<TextView>(R.id.text_view_ratings_and_reviews).visibility = View.VISIBLE
                            }
                        }
                        // A non-null customerReview means the customer has already reviewed, so
                        // the edit card is shown and filled; otherwise the add card with its empty
                        // rating bar appears.
                        val review = t?.resbody?.customerReview
                        if (review != null) {
                            findViewById<CardView>(R.id.layout_edit_review).visibility = View.VISIBLE
                            bindReview(t?.resbody?.customerReview)
                            findViewById<CardView>(R.id.layout_review).visibility = View.GONE
                        } else {
                            findViewById<CardView>(R.id.layout_edit_review).visibility = View.GONE
                            findViewById<CardView>(R.id.layout_review).visibility = View.VISIBLE
                        }


                    }

                    Constants.Status.FAILED ->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }
                    else -> {}
                }
            }
        })

        // Only toggles the spinner for later pages; the rows themselves reach the list through the
        // PagedList observer above.
        reviewViewModel.getPaginatedReviewLiveData()?.observe(this, object : Observer<ApprovedReviewResponse?>{
            override fun onChanged(t: ApprovedReviewResponse?) {
                when(t?.statusForUI){
                    Constants.Status.LOADING ->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    }

                    Constants.Status.SUCCESS ->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }

                    Constants.Status.FAILED ->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Caches the review, then fills rating, title, variant, description and images, hiding each
     * section whose value is null or blank. Called on load, after an edit and after a new
     * submission, so it must fully overwrite what an earlier call set.
     */
    private fun bindReview(review: CustomerReview?) {
        this.customerReview = review

        review?.rating?.toFloat()?.let { findViewById<RatingBar>(R.id.ratingbarEdit).rating = it }

        review?.title?.let {
            if(it.isNotBlank()){
                findViewById<TextView>(R.id.textview_review_title).text = review.title
                findViewById<TextView>(R.id.textview_review_title).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.textview_review_title).visibility = View.GONE
            }
        } ?: run {
            findViewById<TextView>(R.id.textview_review_title).visibility = View.GONE
        }

        // Only the first variant of the review is named.
        review?.variant_id?.firstOrNull()?.variant_title?.let {
            if(it.isNotBlank()){
                findViewById<TextView>(R.id.textview_variant_title).text = "Variant - $it"
                findViewById<TextView>(R.id.textview_variant_title).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
            }
        } ?: run {
            findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
        }

        // Example: with three variants, the first titled Rose, the label reads "Variant - Rose",
        // then two tabs and "+2 Shades".
        val size = review?.variant_id?.size
        size?.let {
            if (it > 1){
                findViewById<TextView>(R.id.textview_variant_title).append("\t\t+${it - 1} Shades")
            }
        }

        review?.description?.let {
            if(it.isNotBlank()){
                findViewById<ExpandableTextView>(R.id.expandable_text).text = review.description
                findViewById<ExpandableTextView>(R.id.expandable_text).visibility = View.VISIBLE

                // Posted so lineCount is read after the text has been laid out; the toggle appears
                // only when the description runs past three lines.
                findViewById<ExpandableTextView>(R.id.expandable_text).post {
                if(findViewById<ExpandableTextView>(R.id.expandable_text).lineCount > 3){
                    findViewById<TextView>(R.id.expand_collapse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.expand_collapse).text = resources.getString(R.string.more)
                    findViewById<ExpandableTextView>(R.id.expandable_text).setInterpolator(OvershootInterpolator())
                    findViewById<TextView>(R.id.expand_collapse).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The label is chosen from the state before toggle(): a collapsed view
                            // gets "less" and then expands, an expanded one gets "more" and then
                            // collapses.
                            findViewById<TextView>(R.id.expand_collapse).text =
                                if (findViewById<ExpandableTextView>(R.id.expandable_text).isExpanded) {
                                    resources.getString(R.string.more)
                                } else {
                                    resources.getString(R.string.less)
                                }
                            findViewById<ExpandableTextView>(R.id.expandable_text).toggle()
                        }
                    })
                } else {
                    findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
                }
                }
            } else {
                findViewById<ExpandableTextView>(R.id.expandable_text).visibility = View.GONE
                findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
            }
        } ?: run {
            findViewById<ExpandableTextView>(R.id.expandable_text).visibility = View.GONE
            findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
        }

        // Runs even for a null review, and a null URL list hides the image strip.
        bindReviewImages(review?.imageURL, review)
    }

    /**
     * Turns each image URL into an ImageWithReview carrying the same reviewer name, rating, title
     * and description; two URLs give two items that differ only in the URL. The first call creates
     * the adapter, horizontal layout and spacing decoration, and later calls refill the existing
     * adapter's list, so the decoration is added only once.
     */
    private fun bindReviewImages(imageURL: ArrayList<String>?, review: CustomerReview?) {
        val data = imageURL?.map {
                    ImageWithReview(review?.first_name, review?.last_name, review?.rating, it,review?.title,review?.description)
                } as ArrayList<ImageWithReview>?

        data?.let {
            (findViewById<RecyclerView>(R.id.recycler_view_my_review_images).adapter as ReviewImagesAdapter?).let {
                when (it) {
                    null -> {
                        val adapter = ReviewImagesAdapter(data, this, this)
                        findViewById<RecyclerView>(R.id.recycler_view_my_review_images).apply {
                            layoutManager = LinearLayoutManager(this@AllReviewActivity, LinearLayoutManager.HORIZONTAL, false)
                            addItemDecoration(ImageSpacingDecoration2())
                            this.adapter = adapter
                        }
                    }
                    else -> {
                        if (imageURL != null) {
                            it.getReviews()?.clear()
                            it.getReviews()?.addAll(data)
                        }
                        it.notifyDataSetChanged()
                    }
                }
            }

            findViewById<RecyclerView>(R.id.recycler_view_my_review_images).visibility = View.VISIBLE
        } ?: run {
            findViewById<RecyclerView>(R.id.recycler_view_my_review_images).visibility = View.GONE
        }
    }

    /**
     * Glide shows ic_placeholder until imageSrc loads; the rating summary is bound from the same
     * response.
     */
    private fun bindProductImage(imageSrc: String?, resbody: ApprovedReviewResbody?) {
        findViewById<AppCompatImageView>(R.id.image_view_product)?.apply {
            Glide.with(this@AllReviewActivity)
                    .load(imageSrc)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(this)
        }

        bindRatings(resbody?.avgRating, resbody?.count)
    }

    /**
     * The adapter starts empty, and data only arrives when the paged-list observer in loadReviews
     * submits a list.
     */
    private fun setupRecyclerViews() {
        findViewById<RecyclerView>(R.id.recycler_view_reviews).apply {
            adapter = ReviewAdapter(this@AllReviewActivity, this@AllReviewActivity)
            layoutManager = LinearLayoutManager(this@AllReviewActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(ReviewSpacingDecoration())
        }
    }

    /**
     * Builds the summary in two steps. With avgRating 4.36 and count 12, the first step gives
     * "Rated - 4.4/5(12" and the second appends " Reviews)". A count of 0 or 1 appends " Review)".
     * The decimal separator follows the default locale. Also called with new figures after a
     * delete.
     */
    private fun bindRatings(avgRating: Double?, count: Int?) {
        avgRating?.let { count?.let { findViewById<TextView>(R.id.textview_rating).text = "Rated - ${String.format("%.1f", avgRating)}/5($count" } }

        count?.let {
            if(it > 1) {
                findViewById<TextView>(R.id.textview_rating).append(" Reviews)")
            } else {
                findViewById<TextView>(R.id.textview_rating).append(" Review)")
            }
        }

        avgRating?.toFloat()?.let { findViewById<RatingBar>(R.id.ratingbar).rating = it }
    }


    /**
     * These getters expose values read from the intent in readIntentExtras, so they stay at their
     * defaults until onCreate has run.
     */
    fun getImageSrc(): String? {
        return imageSrc
    }

    fun getProductId(): Long? {
        return productId
    }

    fun getProduct(): Product? {
        return product
    }

    fun getReviewRequest(): ReviewRequest? {
        return reviewRequest
    }

    /**
     * Every exit, including the up button, reports RESULT_OK to the caller.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }


    fun getVariant(): Variants? {
        return variants
    }

    /**
     * Reacts only to OK results carrying this screen's request code, which the wishlist and OTP
     * launches below use.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when{
            resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.allReviewActivity -> {
                // Hides the header sections and clears the add-card rating so stale content is not
                // shown; the approved-review observer shows them again once the refreshed response
                // succeeds.
                findViewById<ConstraintLayout>(R.id.layout_product).visibility = View.GONE
                findViewById<CardView>(R.id.layout_review).visibility = View.GONE
                findViewById<CardView>(R.id.layout_edit_review).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_review_images).visibility = View.GONE
                findViewById<TextView>(R.id.text_view_ratings_and_reviews).visibility = View.GONE
                findViewById<RatingBar>(R.id.ratingbarForUser).rating = 0F
                val data = HashMap<String,String>()
                data["product_id"] = productId.toString()
                // The session token is read again here, so a login done on the OTP screen changes
                // the customer_id of the refreshed query.
                data["customer_id"] = SessionManager.getSessionToken().toString()
                reviewViewModel.refreshPagedList(data)
            }
        }
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.image_view_delete_review ->{
                // Opens a confirmation dialog. OK dismisses it and runs the delete request inside
                // SugarHttpHandler; on a successful server reply, the summary is rebuilt from the
                // returned average and count and the add card replaces the edit card. Cancel only
                // dismisses.
                SugarDeleteReviewDialogFragment.showDialog(this, resources.getString(R.string.title_remove_review))
                SugarDeleteReviewDialogFragment.setOkButton(object : SugarDeleteReviewDialogFragment.ReviewDialogClickListener {
                                        override fun onButtonClick(p0: View?) {
                                            SugarDeleteReviewDialogFragment.dismissDialog()

                                            object : SugarHttpHandler(this@AllReviewActivity) {
                                                override fun execute() {
                                                    productScreenViewModel.deleteCustomerRating(CustomerOrderRatingRequest(productId))?.let { it ->
                                                        it.observe(this@AllReviewActivity, object : SugarBlockingUiNetworkObserver<DeleteReviewResponse, RefreshTokenMainRespone?>(this@AllReviewActivity, this) {
                                                            override fun responseIsOkWithSuccessFromSugarServer(result: DeleteReviewResponse?) {
                                                                super.responseIsOkWithSuccessFromSugarServer(result)
                                                                bindRatings(result?.resbody?.avgRating, result?.resbody?.count)
                                                                findViewById<CardView>(R.id.layout_edit_review).visibility = View.GONE
                                                                findViewById<CardView>(R.id.layout_review).visibility = View.VISIBLE
                                                            }
                                                        })
                                                    }
                                                }
                                            }.start()
                                        }

                                    }
                                )
                SugarDeleteReviewDialogFragment.setCancelButton(object : SugarDeleteReviewDialogFragment.ReviewDialogClickListener{
                                 override fun onButtonClick(p0: View?) {
                                     SugarDeleteReviewDialogFragment.dismissDialog()
                                 }

                             })



            }

            // tapping the review cards themselves does nothing
            R.id.layout_edit_review, R.id.layout_review -> {
            }

            // Reached from the cart badge's action view, whose clicks are forwarded here in
            // onCreateOptionsMenu.
            R.id.navigation_add_to_cart -> {
                Navigator.openHomeWithAddToCart(this, Constants.Activity.productScreenActivity)
            }

            // Passes the title, variant and cached customerReview to the edit sheet; the listener
            // re-binds the edit card with the updated review it returns.
            R.id.image_view_edit_review -> {
                println("Customer Review : $customerReview")
                val data = Bundle()
                this.title?.takeIf { it != null }?.let {
                    data.putString(Constants.Bundle.title, it.toString())
                }
                data.putParcelable(Constants.Bundle.variant,variants)
                data.putParcelable(Constants.Bundle.review,customerReview)
                data.putString(Constants.source_Screen_Name,"all_review_screen")
                val fragment = EditReviewBottomSheetDialogFragment()
                fragment.arguments = data
                fragment.show(supportFragmentManager, EditReviewBottomSheetDialogFragment::class.java.name)
                fragment.setListener(object : EditReviewBottomSheetDialogFragment.OnReviewUpdatedListener {
                    override fun onReviewUpdated(customerReview: CustomerReview?) {
                        bindReview(customerReview)
                    }
                })
            }

            // The selected item comes from the tapped view's tag, and the full list from the
            // own-review image adapter, so the slider can page through all of the customer's
            // images.
            com.tooltip.R.id.image -> {
                val imageWithReview = view?.getTag(R.string.tag_customer_review) as ImageWithReview?
                val allImageReview = (findViewById<RecyclerView>(R.id.recycler_view_my_review_images).adapter as ReviewImagesAdapter?)?.getReviews()

                val data = Bundle()
                data.putString(Constants.Bundle.title, this.title)
                data.putParcelable(Constants.Bundle.selectedImageReview, imageWithReview)
                data.putParcelableArrayList(Constants.Bundle.allImageReview, allImageReview)

                Navigator.openPhotoSlider(this, data)
            }

                // Both the selected item and the full list come from tags on the tapped view,
                // since these images belong to other customers' rows in the list.
                R.id.other_customer_image -> {
                    val imageWithReview = view?.getTag(R.string.tag_other_customer_review) as ImageWithReview?
                    val allImageReview = view?.getTag(R.string.tag_all_other_customer_review) as ArrayList<ImageWithReview>?

                    val data = Bundle()
                    data.putString(Constants.Bundle.title, this.title)
                    data.putParcelable(Constants.Bundle.selectedImageReview, imageWithReview)
                    data.putParcelableArrayList(Constants.Bundle.allImageReview, allImageReview)

                    Navigator.openPhotoSlider(this, data)
                }


        }
    }

    /**
     * The cart item uses a custom action view; its counter shows bagQuantity from the intent, and
     * its clicks go to onClick rather than onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_all_review_screen, menu)


        val bag_Counte = MenuItemCompat.getActionView(menu?.findItem(R.id.navigation_add_to_cart))
        bag_Counte.findViewById<TextView>(R.id.counte).let {
            it.text = bagQuantity.toString()
            it.visibility = View.VISIBLE
        }
        bag_Counte.setOnClickListener(this)
        return true
    }

    /**
     * Home calls finish, so RESULT_OK is set.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                finish()
                return true
            }
            // The product link is built from handle, and the message is the share-title string
            // followed by that link; it is shared with title, variant name, type name and price.
            R.id.navigation_share ->{
                shareUrl = "https://store.example/products/${handle}"
                productId?.takeIf { it != null }?.let { it ->

                    val message = "${getString(R.string.title_share_product)}$shareUrl"
                    val title : String? = this.title
                    val variantName = variants?.title
                    val sugar = Constants.SUGAR_TYPE.getSugarTypeName(sugarType)
                    val price = product?.price

                    Navigator.shareShade(message, it.toString(), this, title,variantName,sugar,price)
                }

            }

            // loadSession calls onSessionToken for a signed-in user, who goes straight to the
            // wishlist, and onAndroidId otherwise, which shows a login prompt whose cancel button
            // opens OTP. Both screens return to onActivityResult with this activity's request
            // code.
            R.id.navigation_wishList ->{
                SessionManager.loadSession(this, object : SessionManager.SessionCallback {
                    override fun onSessionToken(sessionToken: String?) {
                        Navigator.openWishListForResult(this@AllReviewActivity, Constants.RequestCode.allReviewActivity)
                    }

                    override fun onAndroidId(androidId: String?) {
                        SugarDialogFragment.show2(this@AllReviewActivity, resources.getString(R.string.title_login_for_wishlist))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                    override fun onClick(view: View) {
                                        Navigator.openOtpForResult(this@AllReviewActivity, Constants.RequestCode.allReviewActivity, null)
                                        SugarDialogFragment.Companion.dismiss()
                                    }
                                })
                        SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                    override fun onClick(view: View) {
                                        SugarDialogFragment.Companion.dismiss()
                                    }
                                })

                    }

                })

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Acts only on touch changes (p2 is fromUser), so the resets to 0 below do not trigger it
     * again. Example: a signed-in user taps four stars, the delivery check runs, and if reviews
     * are enabled the add sheet opens with rating 4 and the bar returns to 0.
     */
    override fun onRatingChanged(p0: RatingBar?, p1: Float, p2: Boolean) {

        if (p2) {
            SessionManager.loadSession(this, object : SessionManager.SessionCallback {
                override fun onSessionToken(sessionToken: String?) {
                    object : SugarHttpHandler(this@AllReviewActivity) {
                        override fun execute() {
                            productScreenViewModel.checkDelivery(DeliveryCheckRequest(productId))?.let { it ->
                                it.observe(this@AllReviewActivity, object : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone?>(this@AllReviewActivity, this) {
                                    override fun responseIsOkWithFailFromSugarServer(result: DeliveryCheckResponse?) {
                                        super.responseIsOkWithFailFromSugarServer(result)
                                        findViewById<RatingBar>(R.id.ratingbarForUser).rating = 0.0f
                                    }

                                    override fun responseIsOkWithSuccessFromSugarServer(result: DeliveryCheckResponse?) {
                                        super.responseIsOkWithSuccessFromSugarServer(result)
                                        // A null isReviewEnabled counts as disabled and falls to
                                        // the toast branch.
                                        if (result?.resbody?.isReviewEnabled != null && result?.resbody?.isReviewEnabled!!) {
                                            // The rating is read from the bar when the response
                                            // arrives and truncated, so 4.5 becomes 4.
                                            reviewRequest?.rating = p0?.rating?.toInt()
                                            val allReviews:ArrayList<Variant>? =  result?.resbody?.variants
                                            val data = Bundle()
                                            data.putParcelable(Constants.Bundle.product, product)
                                            data.putParcelable(Constants.Bundle.variant, variants)
                                            // The variant list from the delivery-check response
                                            // goes to the sheet alongside the intent's product and
                                            // variant.
                                            data.putParcelableArrayList(Constants.Bundle.variantList,allReviews)
                                            data.putParcelable(Constants.Bundle.review, reviewRequest)
                                            data.putString(Constants.source_Screen_Name,"all_review_screen")

                                            val reviewBottomSheetDialogFragment = AddReviewBottomSheetDialogFragment()
                                            reviewBottomSheetDialogFragment.arguments = data
                                            reviewBottomSheetDialogFragment.show(appCompatActivity.supportFragmentManager, AddReviewBottomSheetDialogFragment::class.java.name)
                                            reviewBottomSheetDialogFragment.setReviewSubmitListener(object : AddReviewBottomSheetDialogFragment.ReviewSubmitListener{
                                                // A returned review body switches to the filled edit
                                                // card; without one, the add card stays visible.
                                                override fun onReviewSubmitted(customerReview: ReviewResponse?) {
                                                    customerReview?.resbody?.let {
                                                        findViewById<CardView>(R.id.layout_edit_review).visibility = View.VISIBLE
                                                        bindReview(it)
                                                        findViewById<CardView>(R.id.layout_review).visibility = View.GONE
                                                    }?: run {
                                                        findViewById<CardView>(R.id.layout_edit_review).visibility = View.GONE
                                                        findViewById<CardView>(R.id.layout_review).visibility = View.VISIBLE
                                                    }

                                                }
                                            })
                                            // The bar is cleared right after the sheet is shown,
                                            // so the next tap is seen as a new change.
                                            findViewById<RatingBar>(R.id.ratingbarForUser).rating = 0.0f
                                        } else {
                                            // When reviews are disabled, the server's message is
                                            // shown and the stars are cleared.
                                            SugarToast(appCompatActivity).showMessage("${result?.message}")
                                            findViewById<RatingBar>(R.id.ratingbarForUser).rating = 0.0f
                                        }
                                    }

                                })
                            }
                        }
                    }.start()
                }

                // A user without a session sees a login prompt; its cancel button opens OTP for a
                // result, which then refreshes this screen through onActivityResult.
                override fun onAndroidId(androidId: String?) {
                    SugarDialogFragment.show2(this@AllReviewActivity, resources.getString(R.string.title_login_for_review))
                    SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    val data = Bundle()
                                    data.putString(Constants.source_Screen_Name, "product screen")
                                    Navigator.openOtpForResult(this@AllReviewActivity, Constants.RequestCode.allReviewActivity, data)
                                    SugarDialogFragment.Companion.dismiss()
                                }
                            })
                    SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    SugarDialogFragment.Companion.dismiss()
                                }
                            })
                }
            })
        }
    }
}
