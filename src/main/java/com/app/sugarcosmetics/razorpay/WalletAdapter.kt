/*
 * Lists wallets as clickable rows, each with a capitalized name and a logo whose URL comes from
 * the Razorpay object. Each row carries its ChildrensForMethods entry and _methodId as view tags
 * and uses the shared click listener, which reads those tags to learn which wallet was picked.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide
import com.razorpay.Razorpay

class WalletAdapter(
    private var _clickListener: View.OnClickListener?,
    private var _methods: ArrayList<ChildrensForMethods>?,
    private var _razorpay: Razorpay?,
    private var _methodId: Int?
) : RecyclerView.Adapter<WalletViewHolder>() {

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        val method = _methods?.get(position)


        // On a null walletKey, toString gives "null", which shows as "Null". Otherwise only the
        // first letter is raised, so a key mywallet becomes Mywallet.
        holder.itemView.findViewById<TextView>(R.id.textview_title)
            .setText(method?.walletKey.toString().capitalize())

        // The logo URL is looked up by wallet key; when _razorpay is null the URL is null.
        val walletLogoUrl = _razorpay?.getWalletLogoUrl(method?.walletKey)
        Glide.with(holder.itemView.context)
            .load(walletLogoUrl)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<ImageView>(R.id.image))

        // Tags are reset on each bind so that recycled holders do not keep another wallet's entry.
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, method)
        holder.itemView.setTag(R.string.tag_method, _methodId)
        holder.itemView.setOnClickListener(_clickListener)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return _methods?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_layout_wallet, parent, false)
        return WalletViewHolder(view)
    }
}
