/*
 * Shows a bottom sheet where the user picks a cart quantity from a horizontal list of the numbers
 * 1 to N, with N read from the fragment arguments. Tapping a number marks it in the adapter and
 * stores it as a tag on the done button. The done button sends that tag to the apply listener, and
 * the close menu item calls the close listener. Both listeners are plain fields set through the
 * setters, so a tap before a listener is set does nothing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.QuantityAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.TopBottomSpacingDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CartQuantityBottomSheetFragment : BottomSheetDialogFragment(),
    View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var adapter: QuantityAdapter? = null
    private  var applyListener: QuantityListener? = null
    private  var closeListener: QuantityListener? = null
    private var quantities: ArrayList<Int>? = null
    /**
     * Holds the inflated root so that onActivityCreated can reach its parent, the dialog container
     * that carries the bottom-sheet behavior.
     */
    private var view: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_cart_quantity, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).title = "Cart Quantity"
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close)
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
        // The cast throws if the root was never inflated; otherwise the parent's behavior is used
        // to set the peek height.
        val sheetBehavior: BottomSheetBehavior<*>? =
            BottomSheetBehavior.from(view?.parent as View)

        if (sheetBehavior != null) {
            val displayMetrics = context?.resources?.displayMetrics
            if (displayMetrics?.heightPixels != null) {
                // Sets both the content height and the peek height to two thirds of the screen
                // height, using integer division: 1920 px gives 1920 - 640 = 1280 px, and 2000 px
                // gives 2000 - 666 = 1334 px.
                val height = displayMetrics.heightPixels - (displayMetrics.heightPixels / 3)
                view?.findViewById<ConstraintLayout>(R.id.layout_content)?.layoutParams?.height = height
                sheetBehavior.setPeekHeight(height)
            } else {
                // With no context there are no display metrics, so a fixed dimension is used for
                // both heights.
                view?.findViewById<ConstraintLayout>(R.id.layout_content)?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
                sheetBehavior.setPeekHeight(resources.getDimensionPixelSize(R.dimen.three_sixty_dp))
            }
            // The content's layout params were changed in place, so a new layout pass is needed
            // for the height to take effect.
            view?.requestLayout()
        }


        requireView().findViewById<RecyclerView>(R.id.recycler_view_quantity)?.layoutManager =
            LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)

        quantities = ArrayList()

        // A missing, zero or negative argument gives an empty range and an empty list; a quantity
        // of 3 gives [1, 2, 3].
        for (i in 0 until (arguments?.getInt(Constants.Bundle.quantity,0) ?: 0)) {
            quantities?.add(i + 1)
        }
        adapter = QuantityAdapter(activity as HomeScreenActivity, quantities)
        adapter?.setClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_quantity)?.adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.recycler_view_quantity)?.addItemDecoration(
            TopBottomSpacingDecoration())

        requireView().findViewById<AppCompatButton>(R.id.button_done).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_done -> {
                // The tag exists only after a number has been tapped, so pressing Done first calls
                // onApply with null.
                applyListener?.onApply(v.getTag(R.string.tag_quantity)?.let { it as String })
            }
            R.id.textview_qunatity -> {
                // The cast expects each number view to carry its quantity as a String tag.
                val quantitySelected = v.getTag(R.string.tag_quantity) as String
                adapter?.setSelectedQuantity(quantitySelected)
                adapter?.notifyDataSetChanged()

                // Copying the value onto the done button lets Done report the last number tapped
                // without asking the adapter.
                requireView().findViewById<AppCompatButton>(R.id.button_done).setTag(R.string.tag_quantity,quantitySelected)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> closeListener?.onClose()
        }
        // Every menu click is reported as handled, including ids that are not matched.
        return true
    }

    companion object {
        /**
         * Each call gets a new sheet, with listeners of its own.
         */
        fun getInstance(): CartQuantityBottomSheetFragment {
            return CartQuantityBottomSheetFragment()
        }

        fun bindFragment(fragment: CartFragment?) {
        }

        fun obtain(cartFragment: CartFragment): CartQuantityBottomSheetFragment {
            bindFragment(cartFragment)
            return getInstance()
        }
    }

    fun setCloseListener(clickListener: QuantityListener) {
        closeListener = clickListener
    }
    fun setApplyListener(clickListener: QuantityListener) {
        applyListener = clickListener
    }

    /**
     * Both callbacks default to no-ops, so a caller overrides only the one it needs.
     */
    abstract class QuantityListener {
        open fun onApply(quantitySelected: String?) {}
        open fun onClose() {}
    }
}
