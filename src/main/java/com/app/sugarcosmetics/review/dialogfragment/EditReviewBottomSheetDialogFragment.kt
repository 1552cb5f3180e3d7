/*
 * Lets a user edit an existing product review in a dialog: it shows the reviewed variant, prefills
 * the rating, title, description and earlier photos, and sends the edited review to the server.
 * onCreateDialog reads the review and variant from the arguments, fills the layout through
 * populateReview and builds the dialog around the bound view. Photos sit in the list held by the
 * EditReviewImageAdapter; camera and gallery results are JPEG-compressed and Base64-encoded into
 * it, and removing an earlier photo records its URL in imageUrls. submitReview reads the adapter
 * list, imageUrls and the form fields into one UpdateReviewRequest and dismisses the dialog when
 * the server answers.
 */
package com.app.sugarcosmetics.review.dialogfragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ReviewFormBinding
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.EditCustomerReviewImage
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.imagepicker.OpenWithDialog
import com.app.sugarcosmetics.imagepicker.PermissionDialog
import com.app.sugarcosmetics.review.adapter.EditReviewImageAdapter
import com.app.sugarcosmetics.review.decoration.ReviewImageItemDecoration
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide

import java.io.ByteArrayOutputStream
import java.util.ArrayList

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * Acts as click listener both for its own buttons and for the views of the image adapter, which is
 * given this fragment, so one onClick handles submit, close, add-photo and both remove icons.
 */
class EditReviewBottomSheetDialogFragment : DialogFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Called only after the server reports success, with the review it returned, so the caller can
     * refresh its copy.
     */
    interface OnReviewUpdatedListener {
        fun onReviewUpdated(customerReview: CustomerReview?)
    }

    private var listener: OnReviewUpdatedListener? = null
    var product: Product? = null
    var sourceScreenName: String? = null
    private var productScreenResponse: ProductScreenResponse? = null
    private lateinit var cameraPermissionsRequester: PermissionsRequester

    /**
     * Request codes matched in onActivityResult to tell a camera capture from a gallery pick.
     */
    private val requestCodeCamera = 1
    private val requestCodeGallery = 2
    private val imageMimeType = "image/*"

    /**
     * Set in onCreateDialog before any other method touches it; every helper below reads the
     * RecyclerView adapter through it.
     */
    lateinit var bottomSheetAddReviewBinding: ReviewFormBinding
    private var customerReview: CustomerReview? = null
    private var variants: Variants? =null

    /**
     * Resolved lazily against this fragment, so the first call to updateReview creates the
     * ViewModel.
     */
    val reviewViewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }

    /**
     * Collects the URLs of earlier photos that the user removed; submitReview sends them in the
     * url field only when there is at least one.
     */
    private val imageUrls: ArrayList<String> = ArrayList()

    private fun onCameraDenied() {
        println()
    }

    private fun onCameraNeverAskAgain() {
        println()
    }

    /**
     * Shows PermissionDialog before the system prompt; OK dismisses it and proceeds with the
     * request, cancel only dismisses, so the camera opens only if the user agrees and the
     * permission is then granted.
     */
    private fun onCameraShowRationale(request: PermissionRequest) {
        val permissionDialog = PermissionDialog().apply {
            setOkButtonListener {
                dismiss()
                request.proceed()
            }
            setCancelButtonListener { dismiss() }
        }
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            permissionDialog.show(it, this@EditReviewBottomSheetDialogFragment::javaClass.name)
        }
    }

    /**
     * Assumes the adapter is an EditReviewImageAdapter, so it must run after setupImageAdapter has
     * set one.
     */
    private fun notifyImageAdapterChanged() {
        (bottomSheetAddReviewBinding.reviewsList.adapter as EditReviewImageAdapter).notifyDataSetChanged()
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = imageMimeType
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The picker starts only when some app can handle the intent; otherwise the tap does
        // nothing.
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivityForResult(intent, requestCodeGallery)
        }
    }

    private fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no camera app exists, the ActivityNotFoundException is caught and nothing happens.
        try {
            startActivityForResult(cameraIntent, requestCodeCamera)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Turns a picked or captured image into a Base64 string at JPEG quality 100 and adds it as a
     * BITMAP entry, which submitReview later sends in base64.
     */
    private fun addBitmapImage(bitmap: Bitmap?) {
        val outputStream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        val imageBytes = outputStream.toByteArray()
        val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        addImage(EditCustomerReviewImage(encodedImage,  Constants.ImageType.BITMAP))
    }


    /**
     * The adapter starts with an empty list; an empty-url NONE entry is added first and the
     * earlier photos after it, so their order decides which entry the size checks in addImage and
     * addImages act on.
     */
    private fun setupImageAdapter(images: ArrayList<EditCustomerReviewImage>?) {
        val activity = requireActivity() as AppCompatActivity
        val editReviewImageAdapter =
            EditReviewImageAdapter(
                activity,
                this,
                arrayListOf()
            )
        bottomSheetAddReviewBinding.reviewsList.adapter = editReviewImageAdapter
        bottomSheetAddReviewBinding.reviewsList.addItemDecoration(ReviewImageItemDecoration())
        bottomSheetAddReviewBinding.reviewsList.visibility = View.VISIBLE
        addImage(EditCustomerReviewImage("",  Constants.ImageType.NONE))
        addImages(images)
    }

    private fun setupListeners() {
        bottomSheetAddReviewBinding.toolbar.setOnMenuItemClickListener(this)
        bottomSheetAddReviewBinding.submitButton.setOnClickListener(this)
    }

    /**
     * Built once per dialog; on grant, the trailing lambda opens the camera, and the three
     * callbacks handle rationale, denial and never-ask-again.
     */
    private fun setupCameraPermissions() {
        cameraPermissionsRequester = this.constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain
        ) {
            openCamera()
        }
    }

    /**
     * Fills the header, the rating and the text fields from the arguments, then builds the image
     * list and attaches the listeners last, so nothing reacts to clicks before the content is in
     * place.
     */
    private fun populateReview(
        reviewDate: String?,
        reviewCount: String?,
        price: Double?,
        image: String?,
        customerReview: CustomerReview?
    ) {
        if (reviewDate!= null) {
            bottomSheetAddReviewBinding.textviewProductTitle.text = reviewDate
            bottomSheetAddReviewBinding.textviewProductTitle.visibility = View.VISIBLE
        }
        // The variant line is hidden when it is null or equals "Default Title", and also when
        // sugar_type is 3.
        if (reviewCount!=null && reviewCount!="Default Title") {
            if(productScreenResponse?.resbody?.sugar_type!=3){
                bottomSheetAddReviewBinding.countText.text = reviewCount
                bottomSheetAddReviewBinding.countText.visibility = View.VISIBLE
            }
        }
        // The price is printed as received, so a missing variant price shows as "Rs. null";
        // quantity is always shown as 1.
        bottomSheetAddReviewBinding.brandText.text = "Rs. $price"
        bottomSheetAddReviewBinding.priceText.text = "Qty : 1"
        val imageView = bottomSheetAddReviewBinding.photoImage

        Glide.with(getActivity() as AppCompatActivity).load(image).placeholder(R.drawable.ic_placeholder).into(imageView)

        customerReview?.apply {
            if (rating!=null)
                bottomSheetAddReviewBinding.ratingBar.rating = rating as Float
        }

        //set previous images
        var editCustomerReviewImages: ArrayList<EditCustomerReviewImage>? = null
        // Earlier photos are wrapped as URL entries; with no review or no URL list the adapter
        // gets only the empty-url entry.
        customerReview?.imageURL.let {
            if (customerReview!=null && it!=null){
                editCustomerReviewImages = ArrayList()
                it.map{
                    editCustomerReviewImages?.add(EditCustomerReviewImage(it, Constants.ImageType.URL))
                }
            }
        }

        setupImageAdapter(editCustomerReviewImages)
        if (customerReview?.title!=null){
            bottomSheetAddReviewBinding.editextReviewTitle.setText(customerReview.title.toString())
        }
        if (customerReview?.description!=null){
            bottomSheetAddReviewBinding.editextDescription.setText(customerReview.description.toString())
        }

        setupListeners()
    }

    /**
     * Keeps the list at five entries when it is full. Example: four photos and the empty-url entry
     * make five; removing a photo leaves four and the empty entry. With five photos and no empty
     * entry, removing one leaves four, and an empty entry is inserted at index 0 with a new
     * adapter bound.
     */
    fun removeBitmapImage(image: EditCustomerReviewImage?) {
        val adapter = bottomSheetAddReviewBinding.reviewsList.adapter as EditReviewImageAdapter
        adapter.images?.run {
            image?.let {
                if (adapter.images.size == 5) {
                    val emptyImage = adapter.images.find { it.url?.isEmpty()!! }
                    if (emptyImage == null) {
                        adapter.images.remove(image)
                        adapter.images.add(0, EditCustomerReviewImage("",  Constants.ImageType.NONE))
                        // A new adapter is bound here on top of the list change, and the notify
                        // below then refreshes it.
                        adapter.images?.let {
                            val activity = requireActivity() as AppCompatActivity
                            val editReviewImageAdapter =
                                EditReviewImageAdapter(activity, this@EditReviewBottomSheetDialogFragment, adapter.images)
                            bottomSheetAddReviewBinding.reviewsList.adapter = editReviewImageAdapter
                        }
                    } else {
                        adapter.images.remove(image)
                    }
                } else adapter.images.remove(image)
                notifyImageAdapterChanged()
            }
        }
    }

    /**
     * Follows the same steps as removeBitmapImage; onClick also records the removed entry's URL in
     * imageUrls so the server learns which earlier photo was dropped.
     */
    fun removeReviewImage(image: EditCustomerReviewImage?) {
        val adapter = bottomSheetAddReviewBinding.reviewsList.adapter as EditReviewImageAdapter
        adapter.images?.run {
            image?.let {
                if (adapter.images.size == 5) {
                    val emptyImage = adapter.images.find { it.url?.isEmpty()!! }
                    if (emptyImage == null) {
                        adapter.images.remove(image)
                        adapter.images.add(0, EditCustomerReviewImage("",  Constants.ImageType.NONE))
                        adapter.images?.let {
                            val activity = requireActivity() as AppCompatActivity
                            val editReviewImageAdapter =
                                EditReviewImageAdapter(activity, this@EditReviewBottomSheetDialogFragment, adapter.images)
                            bottomSheetAddReviewBinding.reviewsList.adapter = editReviewImageAdapter
                        }
                    } else {
                        adapter.images.remove(image)
                    }
                } else adapter.images.remove(image)
                notifyImageAdapterChanged()
            }
        }
    }

    fun setListener(listener: OnReviewUpdatedListener) {
        this.listener = listener
    }

    /**
     * Builds the request from the current form: the review, product and variant ids come from the
     * loaded review, and the rating is truncated to an Int, so 3.5 stars are sent as 3.
     */
    fun submitReview() {
        val adapter = bottomSheetAddReviewBinding.reviewsList.adapter as EditReviewImageAdapter
        val body = UpdateReviewRequest()
        body.review_id = customerReview?.review_id
        body.product_id = customerReview?.product_id
        body.variant_id = customerReview?.variant_id
        body.rating = bottomSheetAddReviewBinding.ratingBar.rating.toInt()
        val title = bottomSheetAddReviewBinding.editextReviewTitle.text.toString()
        // A blank or whitespace-only field is sent as null; a non-blank one is sent with its
        // spaces kept.
        if (title.trim().isEmpty()) {
            body.title = null
        } else {
            body.title = title
        }
        val description = bottomSheetAddReviewBinding.editextDescription.text.toString()
        if (description.trim().isEmpty()) {
            body.description = null
        } else {
            body.description = description
        }

        if(imageUrls.isNotEmpty()){
            body.url = imageUrls
        }

        // Only BITMAP entries, the newly added photos, are sent as Base64; earlier URL entries
        // stay out, and removed ones travel through imageUrls.
        val newUploadImages: ArrayList<String> = ArrayList(adapter.images.filter { it.type == Constants.ImageType.BITMAP }.mapNotNull { it.url })
        if(newUploadImages.isNotEmpty()){
            body.base64 = newUploadImages
        }


        // The observer is tied to this fragment's lifecycle, so it receives the result only while
        // the fragment is alive.
        object : SugarHttpHandler() {
            override fun execute() {
                val liveData = reviewViewModel.updateReview(body)
                liveData?.observe(this@EditReviewBottomSheetDialogFragment, object :
                    SugarBlockingUiNetworkObserver<CustomerOrderRatingResponse, RefreshTokenMainRespone>(
                        this@EditReviewBottomSheetDialogFragment.activity as AppCompatActivity,
                        this
                    ){
                    // On a failure answer the base handler runs first and the dialog still closes,
                    // with no listener call.
                    override fun responseIsOkWithFailFromSugarServer(response: CustomerOrderRatingResponse?) {
                        super.responseIsOkWithFailFromSugarServer(response)
                        this@EditReviewBottomSheetDialogFragment.dismiss()
                    }

                    // On success the listener gets the review returned by the server, analytics
                    // get its rating, title, description and image URLs along with the product
                    // title and source screen, and then the dialog closes.
                    override fun responseIsOkWithSuccessFromSugarServer(response: CustomerOrderRatingResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        listener?.onReviewUpdated(response?.resbody?.customerReview)

                        AnalyticsTracker2.sendEditReview(
                            requireActivity() as AppCompatActivity,
                            product?.title,
                            response?.resbody?.customerReview?.rating,
                            response?.resbody?.customerReview?.title,
                            response?.resbody?.customerReview?.description,
                            response?.resbody?.customerReview?.imageURL,
                            sourceScreenName
                        )

                        this@EditReviewBottomSheetDialogFragment.dismiss()
                    }

                })
            }
        }.start()
    }

    /**
     * Appends the earlier photos in one pass; once the list passes five entries, an empty-url NONE
     * entry is removed and a new adapter is bound.
     */
    fun addImages(images: ArrayList<EditCustomerReviewImage>?) {
        val adapter = bottomSheetAddReviewBinding.reviewsList.adapter as EditReviewImageAdapter
        adapter.images?.run {
            images?.let {
                this.addAll(images)
                if (this.size > 5) {
                    adapter.images.remove(EditCustomerReviewImage("",  Constants.ImageType.NONE))
                    val activity = requireActivity() as AppCompatActivity
                    val attachedImageAdapter =
                        EditReviewImageAdapter(activity, this@EditReviewBottomSheetDialogFragment, images)
                    bottomSheetAddReviewBinding.reviewsList.adapter = attachedImageAdapter
                }
                notifyImageAdapterChanged()
            }
        }
    }

    /**
     * Adds one photo and drops the first empty-url entry once the size passes five. Example: four
     * photos and the empty entry make five; a fifth photo makes six, the empty entry goes, and
     * five photos remain, so the list stays at five or fewer.
     */
    fun addImage(image: EditCustomerReviewImage?) {
        val adapter = bottomSheetAddReviewBinding.reviewsList.adapter as EditReviewImageAdapter
        adapter.images?.run {
            image?.let {
                adapter.images.add(image)
                if (adapter.images.size > 5) {
                    val emptyImage = adapter.images.find { it.url?.isEmpty()!! }
                    adapter.images.remove(emptyImage)
                    adapter.images?.let {
                        val activity = requireActivity() as AppCompatActivity
                        val attachedImageAdapter =
                            EditReviewImageAdapter(activity, this@EditReviewBottomSheetDialogFragment, adapter.images)
                        bottomSheetAddReviewBinding.reviewsList.adapter = attachedImageAdapter
                    }
                }
                notifyImageAdapterChanged()
            }
        }
    }

    /**
     * Ignores every result that is not RESULT_OK, so cancelling the camera or the picker leaves
     * the list as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeCamera) {
                // With no EXTRA_OUTPUT on the capture intent, the camera app returns a small
                // bitmap under the "data" extra. If the extra is missing, nothing is added.
                val imageBitmap = data?.extras?.get("data") as? Bitmap
                if (imageBitmap != null) addBitmapImage(imageBitmap)
            } else if (requestCode == requestCodeGallery) {
                // The picked content URI is decoded to a full bitmap before it is compressed and
                // encoded again in addBitmapImage.
                val uri = data?.data
                val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                addBitmapImage(bitmap)
            }
        }
    }

    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                R.id.button_submit_review -> {
                    // Submitting needs at least a partial star; with a rating of zero only a toast
                    // asking for a rating appears.
                    if (bottomSheetAddReviewBinding.ratingBar.rating > 0) {
                        submitReview()
                    } else {
                        val toast = SugarToast(requireActivity() as AppCompatActivity)
                        val message = resources.getString(R.string.title_rate_our_product)
                        toast.showMessage(message)
                    }
                }
                R.id.button_close_review -> dismiss()
                R.id.image_button_add_photo -> {
                    // The dialog is shown first and its listener is set on OpenWithDialog itself
                    // rather than on this instance, so the most recent caller's choices are the
                    // ones that run.
                    OpenWithDialog().show(
                        this@EditReviewBottomSheetDialogFragment.childFragmentManager,
                        OpenWithDialog.javaClass.name
                    )
                    OpenWithDialog.setListener(object : OpenWithDialog.OpenWithListener {
                        override fun onGalleryClick() {
                            openGallery()
                        }

                        override fun onCameraClick() {
                            // The camera is reached only through the permission requester; the
                            // gallery path asks for no permission.
                            cameraPermissionsRequester.launch()
                        }
                    })
                }
                // The entry to remove comes from the view's tag, and a missing or wrong-typed tag
                // gives null, which the remove method ignores.
                R.id.imageviewForRemoveBitmap -> {
                    val image =
                        v.getTag(R.string.tag_selected_edit_customer_review_bitmap) as? EditCustomerReviewImage
                    removeBitmapImage(image = image)
                }
                R.id.imageviewForRemove -> {
                    val image =
                        getTag(R.string.tag_selected_edit_customer_review) as? EditCustomerReviewImage
                    removeReviewImage(image = image)
                    // Only entries with a URL are recorded, so the request carries the addresses
                    // of removed earlier photos.
                    image?.url?.let {
                        imageUrls.add(it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The binding is inflated before populateReview because every helper reads views through it;
     * the dialog is an AlertDialog that wraps the bound root view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater = activity!!.layoutInflater
        bottomSheetAddReviewBinding =
            DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_add_review, null, false)
        bottomSheetAddReviewBinding.toolbar.inflateMenu(R.menu.menu_skip_review)
        sourceScreenName=arguments?.getString(Constants.source_Screen_Name)
        customerReview = arguments?.getParcelable(Constants.Bundle.review)
        variants = arguments?.getParcelable(Constants.Bundle.variant)
        val reviewDate = arguments?.getString(Constants.Bundle.title)

        // The first variant supplies both the shown title and the image.
        var reviewCount = customerReview?.variant_id?.firstOrNull()?.variant_title
        val size = customerReview?.variant_id?.size
        if (size!=null && size>1){
            reviewCount = "$reviewCount"+"\t\t"+"+"+(size-1)+" Shades"
        }
        val image = customerReview?.variant_id?.firstOrNull()?.image_url
        populateReview(reviewDate,reviewCount,variants?.price, image,customerReview)
        // The requester is built here, before any camera tap, because onClick calls launch on this
        // lateinit field.
        setupCameraPermissions()
        val builder = AlertDialog.Builder(activity as AppCompatActivity)
        builder.setView(bottomSheetAddReviewBinding.root)
        return builder.create()
    }

    /**
     * Only the close item dismisses the dialog, yet every item click is reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.run {
            when (itemId) {
                R.id.navigation_close -> {
                    this@EditReviewBottomSheetDialogFragment.dismiss()
                }
            }
        }
        return true
    }
}
