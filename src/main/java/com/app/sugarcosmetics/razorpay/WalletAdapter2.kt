/*
 * Binds payment wallets into preferred-layout rows. Each row shows its wallet key, capitalised, as
 * the title and a logo that Glide loads from the Razorpay wallet logo URL. Every row gets the same
 * click listener plus keyed tags for the wallet entry and the method id, so a listener handed the
 * view can read which wallet and method were chosen.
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
import kotlinx.android.synthetic.main.adapter_layout_wallet_preferred.view.*

class WalletAdapter2(
    private var clickListener: View.OnClickListener?,
    private var walletList: ArrayList<ChildrensForMethods>?,
    private var razorpay: Razorpay?,
    private var methodId: Int?
) : RecyclerView.Adapter<WalletViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_layout_wallet_preferred, parent, false)
        return WalletViewHolder(view)
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        val walletDetails: ChildrensForMethods? = walletList?.get(position)
        // Only the first letter changes, e.g. a key "wallet" shows as "Wallet".
        holder.itemView.textview_title.text = "${walletDetails?.walletKey}".capitalize()

        //glide to load image url
        Glide.with(holder.itemView.context)
            .load(razorpay?.getWalletLogoUrl(walletDetails?.walletKey))
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.image)
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, walletDetails)
        holder.itemView.setTag(R.string.tag_method, methodId)
        holder.itemView.setOnClickListener(clickListener)
    }

    // A null list counts as empty, so no rows are bound.
    override fun getItemCount(): Int {
        return walletList?.size ?: 0
    }

}
