/*
 * Lists net banking banks as RecyclerView rows, each with a title and a logo that Glide loads from
 * the Razorpay instance's URL for the bank key. Every row shares one click listener and carries
 * keyed tags for the method id and its bank entry. The row titled with the title_view_more string
 * also gets a view-more marker tag, hides its icon and turns its title dark.
 */
package com.app.sugarcosmetics.razorpay

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide
import com.razorpay.Razorpay
import kotlinx.android.synthetic.main.adapter_net_banking.view.*
import org.jetbrains.anko.textColor

class NetBankingAdapter(
    private var clickListener: View.OnClickListener?,
    private var bankList: ArrayList<ChildrensForMethods>?,
    private var razorpay: Razorpay?,
    private var methodId: Int?,
) : RecyclerView.Adapter<NetBankingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetBankingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_net_banking, parent, false)
        return NetBankingViewHolder(view)
    }

    override fun onBindViewHolder(holder: NetBankingViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, and a null list gives 0, so get
        // stays in range.
        val bankDetails: ChildrensForMethods? = bankList?.get(position)
        val bankTitle = bankDetails?.bankTitle
        holder.itemView.apply {
            this.textview_bank_title.text = bankTitle
            // String?.equals is null-safe, so a null title goes to the else branch.
            if (bankTitle.equals(
                    context.resources.getString(R.string.title_view_more)
                )
            ) {
                this.image_view_bank_icon.visibility = View.INVISIBLE
                // The original colours are saved in the title's plain tag only once, so a second
                // view-more bind cannot store the dark colour over them.
                if (this.textview_bank_title.tag == null) {
                    this.textview_bank_title.tag = this.textview_bank_title.textColors
                }
                this.textview_bank_title.textColor =
                    this.context.resources.getColor(R.color.colorPrimaryDark)
                this.setTag(
                    R.string.tag_view_more,
                    context.resources.getString(R.string.title_view_more)
                )
            } else {
                // Recycled rows may have been a "view more" row, so the icon, tag and colour must be reset.
                this.image_view_bank_icon.visibility = View.VISIBLE
                this.setTag(R.string.tag_view_more, null)
                (this.textview_bank_title.tag as? ColorStateList)?.let {
                    this.textview_bank_title.setTextColor(it)
                }
            }
        }
        holder.itemView.setOnClickListener(clickListener)
        // skipMemoryCache(true) makes each bind load the logo again, with ic_placeholder shown
        // until it arrives.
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
