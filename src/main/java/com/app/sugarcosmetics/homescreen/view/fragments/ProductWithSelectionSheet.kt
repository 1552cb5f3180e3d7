/*
 * Shows a dialog that lists a product's kit options, with each row filled through data binding.
 * onCreate applies DialogFragmentTheme before the dialog is built, and onCreateView inflates the
 * layout. onActivityCreated sets the window animation, inflates the close menu into the toolbar,
 * registers this fragment as the menu listener, and reads the Product parcelable from the
 * arguments. setupProductList hands product_options_kit to the inner adapter, which binds one
 * option per row. Tapping navigation_close dismisses the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AdapterProductWithSelectionBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.decoration.TopSpacingDecoration
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_product_with_selection.*

class ProductWithSelectionSheet : DialogFragment(), Toolbar.OnMenuItemClickListener {

  // Every getInstance caller receives a new dialog fragment object.
  companion object {
    fun getInstance() : ProductWithSelectionSheet{
      return ProductWithSelectionSheet()
    }
  }

  // Toolbar item clicks are routed to onMenuItemClick on this fragment.
  private fun setupToolbar() {
    toolbar.setOnMenuItemClickListener(this)
  }

  // A null product or a null product_options_kit gives the adapter a null list, which it reports
  // as zero rows.
  private fun setupProductList(product: Product?) {
    recycler_view_product_wtih_selection.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    recycler_view_product_wtih_selection.addItemDecoration(TopSpacingDecoration())
    recycler_view_product_wtih_selection.adapter = ProductWithSelectionAdapter(product?.product_options_kit)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

    // menu_close_white supplies the navigation_close item that onMenuItemClick checks for.
    toolbar.inflateMenu(R.menu.menu_close_white)

    setupToolbar()

    setupProductList(arguments?.getParcelable(Constants.Bundle.product))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle only takes effect if it is called before the dialog is created, which is why it is
    // called in onCreate.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.bottom_sheet_dialog_fragment_product_with_selection, container, false)
  }

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    // Returning true for every item marks each click as handled, even when it is not the close
    // item.
    if (item?.itemId == R.id.navigation_close)
      dismiss()
    return true
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  // An inner class, so each adapter is tied to its fragment instance; it keeps the nullable option
  // list exactly as it was given.
  inner class ProductWithSelectionAdapter(private val productOptions: ArrayList<ProductOptionsKit>?) : RecyclerView.Adapter<ProductWithSelectionViewHolder>() {

    override fun onBindViewHolder(holder: ProductWithSelectionViewHolder, position: Int) {
      // When the list is null, getItemCount returns 0, so this method is not reached with a null
      // list.
      val productOptionsKit = productOptions?.get(position)
      holder.adapterProductWithSelectionBinding.productOptionKit = productOptionsKit
    }

    /**
     * The parameter named position actually carries the view type; every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ProductWithSelectionViewHolder {
      return ProductWithSelectionViewHolder(
          DataBindingUtil.inflate<AdapterProductWithSelectionBinding>(
              LayoutInflater.from(parent.context),
              R.layout.adapter_product_with_selection,
              parent,
              false
          ) as AdapterProductWithSelectionBinding)
    }

    override fun getItemCount(): Int {
      // For example, a null list gives 0 rows and a list of three kits gives 3 rows.
      return productOptions?.size?:0
    }

  }

  // Keeps the binding so onBindViewHolder can set productOptionKit directly; the binding's root
  // becomes the row view.
  inner class ProductWithSelectionViewHolder(val adapterProductWithSelectionBinding: AdapterProductWithSelectionBinding) : RecyclerView.ViewHolder(adapterProductWithSelectionBinding.root)
}
