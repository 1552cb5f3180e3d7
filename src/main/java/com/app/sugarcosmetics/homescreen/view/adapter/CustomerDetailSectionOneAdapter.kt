/*
 * Binds CustomerDetails rows into adapter_customer_detail items for MyAccountFragment. Each row
 * shows its icon and title, stores both as tags on itemView, and uses the fragment as its click
 * listener, so the fragment can tell rows apart from the tags on the clicked view. A row titled
 * "logout" in any letter case hides its next arrow.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.viewholder.CustomerDetailSectionOneViewHolder
import kotlinx.android.synthetic.main.adapter_customer_detail.view.*
import org.jetbrains.anko.imageResource

class CustomerDetailSectionOneAdapter(private val myAccountFragment:MyAccountFragment, private val customerDetails:ArrayList<CustomerDetails>): RecyclerView.Adapter<CustomerDetailSectionOneViewHolder>(){


    override fun onBindViewHolder(holderSectionOne: CustomerDetailSectionOneViewHolder, position: Int) {
        val details = customerDetails[position]
        if (details != null) {
            val imageId = details.ic_image

            // The icon is set only when ic_image is non-null, but the image tag is written in
            // every case, including as null.
            imageId?.let { holderSectionOne.itemView.image_view_customer_detail.imageResource = it }
            holderSectionOne.itemView.setTag(R.string.tag_detail_image,imageId)

            val title = details.detail_title
            // The title text and the title tag are written only when the title is non-null.
            if(title != null){
                holderSectionOne.itemView.textview_customer_deatil.text = title
                holderSectionOne.itemView.setTag(R.string.tag_detail_title,title)
            }
            // Passing true as ignoreCase means "Logout" and "LOGOUT" also match. A null title
            // compares false, so its arrow is shown. Both branches set visibility explicitly
            // because rows are recycled.
            if(title.equals("logout",true)){
                holderSectionOne.itemView.image_view_orders_next.visibility = View.GONE
            }else{
                holderSectionOne.itemView.image_view_orders_next.visibility = View.VISIBLE
            }
            // The listener is attached to the whole itemView, which is the same view that carries
            // the image and title tags.
            holderSectionOne.itemView.setOnClickListener(myAccountFragment)


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerDetailSectionOneViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_customer_detail, parent, false)
        return CustomerDetailSectionOneViewHolder(view)
    }

    override fun getItemCount(): Int = customerDetails.size
}
