/*
 * Lists selectable quantities for HomeScreenActivity in adapter_quantity cells. The cell whose
 * text matches selectedQuantity is drawn in inverted colours. Clicks go to the bottom sheet
 * fragment set with setClickListener, which reads the quantity from the tag on the clicked
 * TextView.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetFragment
import com.app.sugarcosmetics.homescreen.view.viewholder.QuantityViewHolder
import kotlinx.android.synthetic.main.adapter_quantity.view.*

class QuantityAdapter(private val homeScreenActivity: HomeScreenActivity,private val quantities:ArrayList<Int>?): RecyclerView.Adapter<QuantityViewHolder>() {

    // This stays null until setClickListener runs. Cells bound before that get a null listener and
    // do not respond to clicks.
    private var cartQuantityBottomSheet: CartQuantityBottomSheetFragment? = null
    // The selection is kept as text and compared with each cell's string form of its Int.
    private var selectedQuantity:String? = null

    override fun onBindViewHolder(holder: QuantityViewHolder, position: Int) {
        // The Int is turned into text, for example 3 becomes "3", which is what the comparison,
        // the label and the tag all use.
        val quantity = quantities?.get(position).toString()

        // The selected cell gets a colorPrimary background with white text, and the other cells
        // get the reverse. Both branches run so that recycled cells drop an earlier highlight.
        if(quantity == selectedQuantity){
            holder.itemView.textview_qunatity.setBackgroundColor(homeScreenActivity.resources.getColor(R.color.colorPrimary))
            holder.itemView.textview_qunatity.setTextColor(homeScreenActivity.resources.getColor(R.color.colorWhite))
        }else{
            holder.itemView.textview_qunatity.setBackgroundColor(homeScreenActivity.resources.getColor(R.color.colorWhite))
            holder.itemView.textview_qunatity.setTextColor(homeScreenActivity.resources.getColor(R.color.colorPrimary))
        }

        holder.itemView.textview_qunatity.text = quantity
        holder.itemView.textview_qunatity.setOnClickListener(cartQuantityBottomSheet)
        // The tag stores the String form, not the Int.
        holder.itemView.textview_qunatity.setTag(R.string.tag_quantity,quantity)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuantityViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_quantity,parent,false)
        return QuantityViewHolder(view)
    }

    // A null list counts as empty, so get is never reached while quantities is null.
    override fun getItemCount(): Int = quantities?.size ?: 0


    fun setClickListener(cartQuantityBottomSheetDialogFragment: CartQuantityBottomSheetFragment){
        this.cartQuantityBottomSheet = cartQuantityBottomSheetDialogFragment
    }

    // Only the field changes here. Cells that are already bound recolour only when they are bound
    // again.
    fun setSelectedQuantity(selectedQuantity:String?){
        this.selectedQuantity = selectedQuantity
    }
}
