/*
 * Shows one row per kit option slot, each with the slot's title, the chosen kit item's title or a
 * "Choose" placeholder, and an optional error line. Tapping the product text goes to the activity,
 * which reads the tapped option from the view's R.string.tag_sugar tag. The caller sets showErrors
 * and then rebinds the rows so the error lines update.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.viewholder.EmptyViewHolder

class ChooseProductAdapter(private val activity: ChooseProductActivity, private val options: ArrayList<SugarOptions>) : RecyclerView.Adapter<EmptyViewHolder?>() {
    /**
     * While false, binding leaves the error view's text and visibility as they were.
     */
    var showErrors  = false




    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        val option = options[position]
        holder.itemView.findViewById<TextView>(R.id.textview_product).setOnClickListener(activity)
        holder.itemView.findViewById<TextView>(R.id.textview_product).setTag(R.string.tag_sugar, option)
        // For example, an option titled "Shade" with no kit item chosen shows " -- Choose Shade --
        // ", and after a choice it shows that item's title.
        if (option?.product_options_kit != null) {
            holder?.itemView?.findViewById<TextView>(R.id.textview_product)?.text = option?.product_options_kit?.title
        } else {
            holder?.itemView?.findViewById<TextView>(R.id.textview_product)?.text =
                " -- Choose ${option?.title} -- "
        }
        if (showErrors) {
            // Only slots still without a kit item show "Please enter <title>"; filled slots hide
            // the error line.
            if (option?.product_options_kit == null) {
                holder?.itemView?.findViewById<TextView>(R.id.textview_error)?.text =
                    "Please enter ${option?.title}"
                holder?.itemView?.findViewById<TextView>(R.id.textview_error)?.visibility = View.VISIBLE
            } else{
                holder?.itemView?.findViewById<TextView>(R.id.textview_error)?.visibility = View.GONE
            }
        }

        holder?.itemView?.findViewById<TextView>(R.id.textview_title)?.text = option?.title

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_choose_products, parent, false)
        return EmptyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }
}
