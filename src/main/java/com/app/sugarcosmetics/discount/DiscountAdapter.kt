/*
 * Binds a nullable list of Divided_Discount entries into rows inflated from
 * adapter_content_invoice. Each row shows the entry's name and its value with a minus sign in
 * front. A null list counts as empty, so getItemCount returns 0 and no row is bound.
 */
package com.app.sugarcosmetics.discount

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.invoice.Divided_Discount
import kotlinx.android.synthetic.main.adapter_content_invoice.view.*
import java.util.ArrayList

class DiscountAdapter (private val discounts: ArrayList<Divided_Discount>?) : RecyclerView.Adapter<DiscountViewHolder>() {

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        val discount = discounts?.get(position)
        holder.itemView.label_text_view_discount.text = discount?.name
        // When value is null the row shows 0.00 instead of a negated amount; a value of 50 would
        // read "- 50".
        if (discount?.value != null){
            holder.itemView.value_text_view_discount.text = "- " + discount?.value
        } else {
            holder.itemView.value_text_view_discount.text = "0.00"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        return DiscountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_invoice, parent, false))
    }

    override fun getItemCount(): Int {
        return discounts?.size ?: 0
    }
}
