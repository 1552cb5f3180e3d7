/*
 * Shows a themed dialog that lists the GWP products passed in the arguments and lets the user pick
 * at most one with radio buttons. Each selection path updates two things together: the adapter's
 * selected id, which drives drawing, and a tag on the apply button, which holds the chosen
 * Product. Apply sends the tagged product to the apply listener, or shows a toast if nothing is
 * chosen, and the skip menu item calls the skip listener. The companion keeps one shared fragment
 * and both listeners, so every caller of getInstance or obtain gets the same dialog and the
 * listeners that were set last.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.GwpBottomSheetProductAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.TopSpacingDecoration

class GwpBottomSheetFragment : DialogFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var adapter: GwpBottomSheetProductAdapter? = null

    /**
     * A list with exactly one product is selected up front; with none or with several, nothing is
     * chosen and Apply shows the toast until a row is picked.
     */
    private fun selectSingleProduct(products: ArrayList<Product>?, productAdapter: GwpBottomSheetProductAdapter?) {
        productAdapter?.let {
            if (products != null) {
                if (products.isNotEmpty() && products.size ==1) {
                    val product = products[0]
                    productAdapter.setSelectedId(product.id)
                    productAdapter.notifyDataSetChanged()

                    requireView().findViewById<AppCompatButton>(R.id.button_gwp_apply_bottom_sheet)
                        .setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button,product)
                }
            }
        }
    }

    /**
     * Unchecking clears both the button tag and the adapter selection, so a later Apply shows the
     * toast instead of sending the old product.
     */
    private fun onProductChecked(view: AppCompatRadioButton) {
        if (view.isChecked) {
            val product = view.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as Product
            requireView().findViewById<AppCompatButton>(R.id.button_gwp_apply_bottom_sheet)
                .setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button,product)
            adapter?.setSelectedId(product.id)
            adapter?.notifyDataSetChanged()
        } else {
            val product = view.getTag(R.string.tag_clicked_gwp_bottom_sheet_product) as Product
            requireView().findViewById<AppCompatButton>(R.id.button_gwp_apply_bottom_sheet)
                .setTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button,null)
            adapter?.setSelectedId(null)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupListeners() {
        requireView().findViewById<AppCompatButton>(R.id.button_gwp_apply_bottom_sheet)
            .setOnClickListener(this)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
    }

    private fun setupRecycler(list: java.util.ArrayList<Product>?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp_bottom_sheet).layoutManager =
            LinearLayoutManager(activity,RecyclerView.VERTICAL,false)

        // The adapter must be attached before selectSingleProduct runs, because the preselection
        // goes through it.
        adapter = GwpBottomSheetProductAdapter(activity as HomeScreenActivity, list)
        adapter?.setClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp_bottom_sheet).adapter =
            adapter

        /**Select product by default if it is single*/
        selectSingleProduct(list, adapter)

        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp_bottom_sheet).addItemDecoration(
            TopSpacingDecoration()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_dialog_fragment_gwp, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val analyticsTracker3 = AnalyticsTracker3
        // The popup is logged each time the view is created, not once per shared instance.
        analyticsTracker3.logGwpPopup(activity as AppCompatActivity)

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_skip)
        // Null arguments or a missing key give a null list, and that null is passed to the
        // adapter.
        setupRecycler(arguments?.getParcelableArrayList<Product>(Constants.Bundle.GWP_Product))
        setupListeners()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_skip -> skipListener?.onSkip()
        }
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Tapping a checked RadioButton does not uncheck it, so this path always ends in a
            // selection.
            R.id.checkbox_product -> {
                this.onProductChecked(view as AppCompatRadioButton)
            }

            R.id.constraintlayout_gwp_product -> {
                val productCheckBox = (view as ConstraintLayout).findViewById<AppCompatRadioButton>(R.id.checkbox_product)
                // The row flips the radio button itself, so tapping an already selected row
                // deselects it.
                productCheckBox.setChecked(!productCheckBox.isChecked())
                this.onProductChecked(productCheckBox)
            }

            R.id.button_gwp_apply_bottom_sheet -> {
                val product = view.getTag(R.string.tag_clicked_gwp_bottom_sheet_product_for_apply_button)
                // The type check also rejects a missing tag.
                if (product is Product) {
                    val analyticsTracker3 = AnalyticsTracker3
                    analyticsTracker3.logGwpSelected(activity as AppCompatActivity)
                    applyListener?.onApply(product)
                }else {
                    val sugarToast = SugarToast(activity as AppCompatActivity)
                    sugarToast.showMessage(resources.getString(R.string.title_select_gwp))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why it is set here in
        // onCreate.
        setStyle(STYLE_NORMAL,R.style.DialogFragmentTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter holds the hosting activity; it is rebuilt with the next view.
        adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners belong to the host screen; drop them when that screen goes away.
        val host = activity
        // After a plain dismiss the listeners stay in the companion, so the next showing of the
        // shared instance keeps using them.
        if (host != null && (host.isFinishing || host.isChangingConfigurations)) {
            skipListener = null
            applyListener = null
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Because getInstance returns one shared fragment, a show call while it is still attached
        // is ignored instead of adding it a second time.
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    companion object {

        /**
         * Created once, when the companion is first used, and returned by both getInstance and
         * obtain.
         */
        private val instance = GwpBottomSheetFragment()
        /**
         * These are companion fields, so the instance setters below overwrite them for every
         * caller of the shared dialog.
         */
        private var skipListener: GwpListener? = null
        private var applyListener: GwpListener? = null

        fun getInstance(): GwpBottomSheetFragment {
            return instance
        }

        fun bindFragment(fragment: CartFragment?) {
        }

        fun obtain(cartFragment: CartFragment): GwpBottomSheetFragment {
            bindFragment(cartFragment)
            return getInstance()
        }
    }

    fun setSkipListener(clickListener: GwpListener) {
        skipListener = clickListener
    }
    fun setApplyListener(clickListener: GwpListener) {
        applyListener = clickListener
    }

    /**
     * Both callbacks default to no-ops, so a caller overrides only what it handles.
     */
    abstract class GwpListener {
        open fun onSkip() {}
        open fun onApply(product: Product?) {}
    }
}
