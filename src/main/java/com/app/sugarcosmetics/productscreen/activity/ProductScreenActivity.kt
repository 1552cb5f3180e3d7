/*
 * Hosts a ProductFragment and builds its arguments from the launching intent: a product id, or
 * else a share URL and a handle taken from the data URI, plus the variant id, source screen and
 * collection name. Results from child screens are sent back into that fragment. A swatches shade
 * result sets the clicked variant on the fragment's variantsLiveData and then updates price and
 * badge with the bag quantity. A choose product result only updates price and badge. A product
 * screen result rebuilds the fragment from the same intent.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.FragmentHelper
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.utils.NavigationHelper

class ProductScreenActivity : SugarActivity() {

    /**
     * Holds the fragment last passed to showProductFragment; onActivityResult reaches the fragment
     * through this field, and its calls are skipped while it is null.
     */
    private var productFragment: ProductFragment?= null


    override fun finish() {
        // Every close that goes through finish, including a back press, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK)
        super.finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != RESULT_OK)
            return
        if (requestCode == Constants.RequestCode.requestCode) {
            data?.also {
                val activityName = it.getStringExtra(Constants.Activity.activityName)
                if (activityName == Constants.Activity.swatchesShadeActivity) {
                    productFragment?.variantsLiveData?.setValue(it.getParcelableExtra(Constants.Intent.clicked_Variant))
                    // When the bag quantity extra is missing, 0.0 is passed to
                    // updatePriceAndBadge.
                    it.getDoubleExtra(
                        Constants.Intent.bag_Quantity,
                        0.0
                    ).let { it1 -> productFragment?.updatePriceAndBadge(it1) }
                } else if (activityName == Constants.Activity.chooseProductActivity) {
                    it.getDoubleExtra(
                        Constants.Intent.bag_Quantity,
                        0.0
                    ).let { it1 -> productFragment?.updatePriceAndBadge(it1) }
                }
            }

        }
        else if(requestCode == Constants.RequestCode.productScreenActivity) {

            // A new fragment replaces the current one, with arguments rebuilt from the unchanged
            // launch intent.
            showProductFragment(ProductFragment())

        }
    }

    override fun onBackPressed() {
        // finish runs after the helper returns, so the result is set to RESULT_OK here too.
        NavigationHelper.handleBackPress(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_screen)
        showProductFragment(ProductFragment())
    }

    fun showProductFragment(productFragment: ProductFragment) {
        var source: String? = null
        var collection_Name: String? = null
        val intent: Intent = getIntent()
        val bundle2: Bundle? = intent.extras
        if (bundle2 != null) {
            source = bundle2.getString(Constants.source_Screen_Name)
            collection_Name = bundle2.getString(Constants.collection_Name)

        }
        this.productFragment = productFragment
        val uri: Uri? = getIntent().data
        val productHandle = uri?.lastPathSegment
        val shareUrl = getIntent().getStringExtra(Constants.PRODUCT_SHARE_URL)
        val productId = getIntent().getStringExtra(Constants.PRODUCT_ID)
        // A missing variant id defaults to 0L, and that value is put in the bundle either way.
        val variantId = getIntent().getLongExtra(Constants.variant_ID, 0L)
        val bundle = Bundle()

        // A product id takes precedence, and then the share URL and handle are left out. For
        // example, with no product id and a data URI ending in /lip-kit, the handle "lip-kit" is
        // passed.
        if (productId != null) {
            bundle.putString(Constants.Bundle.product_Id, productId)
        } else {
            shareUrl?.let { bundle.putString(Constants.PRODUCT_SHARE_URL, it) }
            productHandle?.let { bundle.putString(Constants.Bundle.handle, it) }
        }
        bundle.putLong(Constants.Bundle.variant_ID,variantId)

        if (source != null) {
            bundle.putString(Constants.source_Screen_Name, source)
        }
        if (collection_Name != null) {
            bundle.putString(Constants.collection_Name, collection_Name)
        }
        // Arguments are set before the replace transaction; an empty string is given as the
        // fragment tag.
        this.productFragment?.arguments = bundle
        FragmentHelper.replaceFragment(this, R.id.fragmentholder, this.productFragment, "")
    }
}
