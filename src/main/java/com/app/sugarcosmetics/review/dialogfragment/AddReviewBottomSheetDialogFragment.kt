/*
 * Shows a product summary and a review form with a rating, a title, a description and up to five
 * photos, then posts the review through ReviewViewModel. onCreateDialog reads the arguments and
 * binds the product, which also builds the photo list whose adapter holds the shared images list;
 * in that list an empty string marks the add-photo slot. Camera and gallery results come back
 * through onActivityResult, become Base64 PNG strings and go into that list. onClick sends each
 * button to its action, and submitReview copies the form into reviewRequest before the network
 * call. dismiss clears the form fields in reviewRequest before closing.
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
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.binding.ReviewFormBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.imagepicker.OpenWithDialog
import com.app.sugarcosmetics.imagepicker.PermissionDialog
import com.app.sugarcosmetics.review.adapter.AddReviewImageAdapter
import com.app.sugarcosmetics.review.decoration.ReviewImageItemDecoration
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide

import java.io.ByteArrayOutputStream

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class AddReviewBottomSheetDialogFragment : DialogFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateDialog; every method below reads it, so calling any of them before the dialog
     * is created throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetAddReviewBinding: ReviewFormBinding

    /**
     * Read from the arguments; when it is null, submitReview fills nothing and no request is sent,
     * because the network call sits inside reviewRequest?.let.
     */
    var reviewRequest: ReviewRequest? = null
        private set

    /**
     * onActivityResult compares these codes to tell a camera result from a gallery result.
     */
    private val cameraRequestCode = 1
    private val galleryRequestCode = 2

    private val imageMimeType = "image/*"

    /**
     * Built in setupCameraPermissions during onCreateDialog and launched only from the camera
     * choice in the add-photo dialog.
     */
    private lateinit var cameraPermissionsRequester: PermissionsRequester

    /**
     * Created on first use and scoped to this fragment, so repeated submits share one ViewModel.
     */
    val reviewViewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this).get(
            ReviewViewModel::class.java
        )
    }

    var product: Product? = null
        private set
    /**
     * Its first entry supplies the shade title and the product image, its size sets the
     * extra-shades count, and the whole list is sent as variant_id.
     */
    private var variants: ArrayList<Variant>? = null
    /**
     * Read only to hide the shade text when sugar_type is 3; while it is null the != 3 check
     * passes and the shade text is shown.
     */
    private var productScreenResponse: ProductScreenResponse? = null
    var sourceScreenName: String? = null
        private set

    /**
     * Told about a successful submit before the dialog dismisses itself.
     */
    var listener: ReviewSubmitListener? = null
        private set

    fun setReviewSubmitListener(listener: ReviewSubmitListener) {
        this.listener = listener
    }

    /**
     * Null title and shade values leave their views as they are, and the shade is also hidden for
     * "Default Title". A rating from 1 to 5 picks one message; any other value sets the bar but
     * leaves the message unchanged. Ends by building the photo list, so the binding must already
     * exist.
     */
    private fun bindProductInfo(pName: String?, cName: String?, mrp: Double?, image: String?, r: ReviewRequest?) {
        pName?.let {
            bottomSheetAddReviewBinding.textviewProductTitle.text = it
            bottomSheetAddReviewBinding.textviewProductTitle.visibility = View.VISIBLE
        }
        cName?.let {
            if (it != "Default Title") {
                if (productScreenResponse?.resbody?.sugar_type != 3){
                    bottomSheetAddReviewBinding.countText.text = it
                    bottomSheetAddReviewBinding.countText.visibility = View.VISIBLE
                }
            }
        }
        // The Double is printed with Kotlin's default format, so 499.0 shows as "Rs. 499.0".
        bottomSheetAddReviewBinding.brandText.text = "Rs. ${mrp}"
        r?.rating?.let {
            bottomSheetAddReviewBinding.ratingBar.rating = it.toFloat()
            if (it == 5) {
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.text = "Yayy! This product is a winner"
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.visibility = View.VISIBLE
            } else if (it == 4) {
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.text = "Thank you! This means a lot"
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.visibility = View.VISIBLE
            } else if (it == 3) {
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.text = "We'd love to make your experience better"
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.visibility = View.VISIBLE
            } else if (it == 2) {
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.text = "Oops! Let us know how we can serve you better"
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.visibility = View.VISIBLE
            } else if (it == 1) {
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.text = "That's a bummer! We'd love to know your feedback and work on it"
                bottomSheetAddReviewBinding.textviewLabelRateYourOrder.visibility = View.VISIBLE
            }
        }
        bottomSheetAddReviewBinding.priceText.text = "Qty : 1"
        if (bottomSheetAddReviewBinding.photoImage != null) {
            Glide.with(activity as AppCompatActivity).load(image)
                .placeholder(R.drawable.ic_placeholder)
                .into(bottomSheetAddReviewBinding.photoImage)
        }
        println("Review : $r")
        setupImageRecycler()
    }

    /**
     * Denial changes nothing on screen beyond an empty line on standard output; the same holds for
     * never-ask-again.
     */
    private fun onCameraDenied() {
        System.out.println()
    }

    private fun onCameraNeverAskAgain() {
        System.out.println()
    }

    /**
     * OK proceeds with the request, which leads to openCamera only if the permission is then
     * granted. Cancel only closes the dialog and neither proceeds nor cancels the request.
     */
    private fun onCameraShowRationale(request: PermissionRequest) {
        val dialog = PermissionDialog()
        dialog.setOkButtonListener(View.OnClickListener {
            dialog.dismiss()
            request.proceed()
        })
        dialog.setCancelButtonListener(View.OnClickListener {
            dialog.dismiss()
        })
        activity?.supportFragmentManager?.let {
            dialog.show(it, "javaClass")
        }
    }

    /**
     * The cast needs the adapter installed by setupImageRecycler.
     */
    private fun refreshImageAdapter() {
        (bottomSheetAddReviewBinding.reviewsList.adapter as AddReviewImageAdapter).notifyDataSetChanged()
    }

    // An empty entry is kept in the list until it holds more than five entries
    fun addImage(img: String?): ArrayList<String> {
        // Example: the list starts as [""]; after four photos it is ["",a,b,c,d]. A fifth photo
        // makes six entries, so the placeholder is removed, leaving five photos, and a new adapter
        // is installed over the same list. A null img changes nothing. The returned list is the
        // same object either way.
        var adapter = bottomSheetAddReviewBinding.reviewsList.adapter as AddReviewImageAdapter
        adapter.images?.let { images ->
            img?.let {
                images.add(it)
                if (images.size > 5) {
                    images.remove("")
                    adapter = AddReviewImageAdapter(requireActivity() as AppCompatActivity, this, images)
                    bottomSheetAddReviewBinding.reviewsList.adapter = adapter
                }
                refreshImageAdapter()
            }
        }
        return adapter.images
    }

    /**
     * When five photos fill the list with no placeholder, the photo is removed and "" goes back at
     * index 0, so [a,b,c,d,e] minus c becomes ["",a,b,d,e] under a new adapter. Otherwise only the
     * first entry equal to img is removed.
     */
    fun removeImage(img: String?): ArrayList<String> {
        var adapter = bottomSheetAddReviewBinding.reviewsList.adapter as AddReviewImageAdapter
        adapter.images?.let { images ->
            img?.let {
                if (images.size == 5 && !images.contains("")) {
                    images.remove(it)
                    images.add(0, "")
                    adapter = AddReviewImageAdapter(requireActivity() as AppCompatActivity, this, images)
                    bottomSheetAddReviewBinding.reviewsList.adapter = adapter
                } else {
                    images.remove(it)
                }
                refreshImageAdapter()
            }
        }
        return adapter.images
    }

    /**
     * Starts the picker only when some activity can handle the intent; otherwise nothing happens.
     * activity!! throws if the fragment is detached.
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(imageMimeType)
            .addCategory(Intent.CATEGORY_OPENABLE)
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivityForResult(intent, galleryRequestCode)
        }
    }

    /**
     * No output file is given, so the camera app returns a small bitmap in the "data" extra, which
     * onActivityResult reads. A missing camera app is ignored.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            startActivityForResult(intent, cameraRequestCode)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps its output
     * with line breaks, and the resulting string is what is shown and later sent.
     */
    private fun processCapturedBitmap(bitmap: Bitmap?) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        val encoded = Base64.encodeToString(byteArray, Base64.DEFAULT)
        addImage(encoded)
    }

    /**
     * Starts from an empty list and adds the "" add-photo slot; each call also adds one more item
     * decoration.
     */
    private fun setupImageRecycler() {
        bottomSheetAddReviewBinding.reviewsList.adapter = AddReviewImageAdapter(requireActivity() as AppCompatActivity, this, ArrayList<String>())
        bottomSheetAddReviewBinding.reviewsList.addItemDecoration(ReviewImageItemDecoration())
        bottomSheetAddReviewBinding.reviewsList.visibility = View.VISIBLE
        addImage("")
    }

    /**
     * The adapter also receives this fragment as an argument; the submit button and menu items are
     * wired here.
     */
    private fun setupToolbar() {
        bottomSheetAddReviewBinding.toolbar.setOnMenuItemClickListener(this)
        bottomSheetAddReviewBinding.submitButton.setOnClickListener(this)
    }

    /**
     * openCamera runs only after CAMERA is granted; the three callbacks handle the rationale,
     * denial and never-ask-again cases.
     */
    private fun setupCameraPermissions() {
        cameraPermissionsRequester = constructPermissionsRequest(Manifest.permission.CAMERA,
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain) {openCamera()}
    }

    /**
     * The binding is assigned first because setupToolbar and bindProductInfo use it. The dialog
     * from super is discarded, and an AlertDialog with the inflated form is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater = activity!!.layoutInflater
        val binding = DataBindingUtil.inflate<ReviewFormBinding>(inflater, R.layout.bottom_sheet_add_review, null, false)
        bottomSheetAddReviewBinding = binding

        binding.toolbar.inflateMenu(R.menu.menu_skip_review)

        product = arguments?.getParcelable(Constants.Bundle.product)
        // This local Variants parcel supplies only the price; the field this.variants holds the
        // Variant list.
        val variants = arguments?.getParcelable<Variants>(Constants.Bundle.variant)
        this.variants = arguments?.getParcelableArrayList(Constants.Bundle.variantList)
        reviewRequest = arguments?.getParcelable(Constants.Bundle.review)
        sourceScreenName = arguments?.getString(Constants.source_Screen_Name)

        setupToolbar()
        val pName = product?.title
        val mrp = variants?.price
        // If the list is present it must not be empty, because get(0) throws
        // IndexOutOfBoundsException on an empty list.
        var cName = this.variants?.get(0)?.variant_title
        val vSize = this.variants?.size
        vSize?.let {
            if (it > 1) {
                // Example: three variants with a first title of "Nude" give "Nude\t\t+2 Shades";
                // one variant keeps the title alone.
                cName = cName.plus( "\t\t+${it-1} Shades")
            }
        }
        val image = this.variants?.get(0)?.image_url
        bindProductInfo(pName, cName, mrp, image, reviewRequest)
        setupCameraPermissions()
        val builder = AlertDialog.Builder(activity as AppCompatActivity)
        builder.setView(binding.root)
        return builder.create()
    }

    /**
     * Every menu item is reported as handled, and only the close item dismisses.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
                return true
            }
        }
        return true
    }

    /**
     * Results that are not RESULT_OK, such as a cancelled picker, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                val imageBitmap = data?.extras?.get("data") as? Bitmap
                if (imageBitmap != null) processCapturedBitmap(imageBitmap)
            } else if (requestCode == galleryRequestCode) {
                val uri = data?.data
                // Loads the full-size image that the gallery URI points to, unlike the small
                // camera bitmap.
                val imageBitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver,
                    uri)
                processCapturedBitmap(imageBitmap)
            }
        }
    }

    /**
     * Submit needs a rating above zero; otherwise a toast asks for one. The add-photo, remove and
     * close ids come from views other than the submit button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_submit_review -> {
                if (bottomSheetAddReviewBinding.ratingBar.rating > 0) {
                    submitReview()
                } else {
                    SugarToast(requireActivity() as AppCompatActivity).showMessage(resources.getString(R.string.title_rate_our_product))
                }
            }
            R.id.image_button_add_photo -> {
                val dialogx = OpenWithDialog()
                dialogx.show(childFragmentManager, OpenWithDialog.javaClass.name)
                // The listener is stored on OpenWithDialog itself, not on this instance, so each
                // add-photo tap replaces it. The camera choice goes through the permission
                // requester instead of opening the camera directly.
                OpenWithDialog.setListener(object : OpenWithDialog.OpenWithListener{
                    override fun onGalleryClick() {
                        openGallery()
                    }

                    override fun onCameraClick() {
                        cameraPermissionsRequester.launch()
                    }
                })
            }
            R.id.imageviewForRemove -> {
                // The tag must hold the image string being removed, because removeImage matches
                // list entries by equality.
                removeImage(v.getTag(R.string.tag_selected_image) as String)
            }
            R.id.image_view_close -> {
                dismiss()
            }
        }
    }

    /**
     * Copies the form into reviewRequest and sends it. A title or description that is blank after
     * trimming is sent as null.
     */
    fun submitReview() {
        val adapter = bottomSheetAddReviewBinding.reviewsList.adapter as AddReviewImageAdapter

        // The float rating is truncated, so 4.5 becomes 4.
        reviewRequest?.rating = bottomSheetAddReviewBinding.ratingBar.rating.toInt()

        val title = bottomSheetAddReviewBinding.editextReviewTitle.text.toString()
        if (title.trim().isNotEmpty()) reviewRequest?.title = title else reviewRequest?.title = null

        val body = bottomSheetAddReviewBinding.editextDescription.text.toString()
        if (body.trim().isNotEmpty()) reviewRequest?.description = body else reviewRequest?.description = null

        reviewRequest?.variant_id = variants

        val userObject: UserObject? = SugarPreferences.getUserObject(this@AddReviewBottomSheetDialogFragment.activity as AppCompatActivity)

        reviewRequest?.first_name = userObject?.firstName
        reviewRequest?.last_name = userObject?.lastName

        // The "" entries are only list placeholders and are never sent. If no real images remain,
        // base64 is cleared.
        val imageList = adapter.images.filter { it.trim().isNotEmpty() }
        if (imageList.isNotEmpty()) {
            reviewRequest?.base64 = imageList as ArrayList<String>
        } else {
            reviewRequest?.base64 = null
        }

        println("Review : $reviewRequest")

        // The handler is passed to the observer as handler, so the observer can work with the
        // request that started it.
        object : SugarHttpHandler() {
            override fun execute() {
                val handler = this
                reviewRequest?.let {
                    reviewViewModel.submitReview(it)
                        ?.observe(this@AddReviewBottomSheetDialogFragment,
                            object : SugarBlockingUiNetworkObserver<ReviewResponse, RefreshTokenMainRespone>(
                                this@AddReviewBottomSheetDialogFragment.activity as AppCompatActivity, handler) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: ReviewResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    // The listener and analytics run before dismiss because
                                    // dismiss clears the rating, title, description and photos in
                                    // reviewRequest.
                                    listener?.onReviewSubmitted(response)
                                    AnalyticsTracker2.sendAddReview(this@AddReviewBottomSheetDialogFragment.requireActivity() as AppCompatActivity, product?.title, response?.resbody?.rating, response?.resbody?.title, response?.resbody?.description, response?.resbody?.imageURL, sourceScreenName)
                                    this@AddReviewBottomSheetDialogFragment.dismiss()
                                }
                            })
                }
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the form fields in reviewRequest so a later use of the same object starts empty.
     * dismissAllowingStateLoss avoids an exception when dismissal comes after the state is saved,
     * such as from a late network response.
     */
    override fun dismiss() {
        reviewRequest?.rating = null
        reviewRequest?.title = null
        reviewRequest?.description = null
        reviewRequest?.base64 = null
        super.dismissAllowingStateLoss()
    }

    /**
     * The host registers this through setReviewSubmitListener and receives the server response
     * after a successful submit.
     */
    interface ReviewSubmitListener {
        fun onReviewSubmitted(response: ReviewResponse?)
    }
}
