/*
 * Binds net banking banks into rows of the preferred layout, reusing NetBankingViewHolder, with a
 * title and a Glide-loaded logo for each bank key from the Razorpay instance. The row matching the
 * title_view_more string hides its icon, turns its title primary dark and gets a view-more tag.
 * Every row gets the shared click listener, plus the method id and its bank entry as keyed tags.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide
import com.razorpay.Razorpay
import kotlinx.android.synthetic.main.adapter_preferred_net_banking.view.*
import org.jetbrains.anko.textColor

class PreferredNetBankingAdapter(
    private var clickListener: View.OnClickListener?,
    private var bankList: ArrayList<ChildrensForMethods>?,
    private var razorpay: Razorpay?,
    private var methodId: Int?,
) : RecyclerView.Adapter<NetBankingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetBankingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_preferred_net_banking, parent, false)
        return NetBankingViewHolder(view)
    }

    override fun onBindViewHolder(holder: NetBankingViewHolder, position: Int) {
        // A null list makes getItemCount 0, so binding only runs for positions inside the list.
        val bankDetails: ChildrensForMethods? = bankList?.get(position)
        val bankTitle = bankDetails?.bankTitle
        holder.itemView.apply {
            this.textview_bank_title.text = bankTitle
            // A null title compares false here and is bound as a normal bank row.
            if (bankTitle.equals(
                    context.resources.getString(R.string.title_view_more)
                )
            ) {
                this.image_view_bank_icon.visibility = View.INVISIBLE
                this.textview_bank_title.textColor =
                    this.context.resources.getColor(R.color.colorPrimaryDark)
                this.setTag(
                    R.string.tag_view_more,
                    context.resources.getString(R.string.title_view_more)
                )
            } else {
                this.image_view_bank_icon.visibility = View.VISIBLE
            }
        }
        holder.itemView.setOnClickListener(clickListener)
        // Skipping the memory cache makes each bind fetch the logo again, showing ic_placeholder
        // meanwhile; a null razorpay passes null to load.
        Glide.with(holder.itemView.context)
            .load(razorpay?.getBankLogoUrl(bankDetails?.bankKey))
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.image_view_bank_icon)
        holder.itemView.setTag(
            R.string.tag_method,
            methodId
        )
        holder.itemView.setTag(
            R.string.tag_ChildrensForMethods,
            bankDetails
        )
    }

    override fun getItemCount(): Int {
        return bankList?.size ?: 0
    }
}
