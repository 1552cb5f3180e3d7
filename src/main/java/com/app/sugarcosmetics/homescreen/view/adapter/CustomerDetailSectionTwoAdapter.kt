/*
 * Binds CustomerDetails rows into adapter_customer_detail_section_two items for MyAccountFragment.
 * Each row shows its icon and title, stores them as tags on itemView, and uses the fragment as its
 * click listener, which reads those tags to identify the row.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.viewholder.CustomerDetailSectionTwoViewHolder
import kotlinx.android.synthetic.main.adapter_customer_detail_section_two.view.*
import org.jetbrains.anko.imageResource

class CustomerDetailSectionTwoAdapter(private val myAccountFragment: MyAccountFragment,private val customerDetails:ArrayList<CustomerDetails>): RecyclerView.Adapter<CustomerDetailSectionTwoViewHolder>() {


    override fun onBindViewHolder(holderSectionTwo: CustomerDetailSectionTwoViewHolder, position: Int) {
        val details = customerDetails[position]
        if (details != null) {
            val imageId = details.ic_image

            // A null ic_image leaves the icon view untouched, while the image tag is still written
            // as null.
            imageId?.let { holderSectionTwo.itemView.image_view_customer_detail.imageResource = it }
            holderSectionTwo.itemView.setTag(R.string.tag_detail_image,imageId)

            val title = details.detail_title
            // The title text and the title tag change only for a non-null title.
            if(title != null){
                holderSectionTwo.itemView.textview_customer_deatil.text = title
                holderSectionTwo.itemView.setTag(R.string.tag_detail_title,title)

            }
            // The click listener is set on itemView, the view that holds the tags the fragment
            // reads.
            holderSectionTwo.itemView.setOnClickListener(myAccountFragment)


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerDetailSectionTwoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_customer_detail_section_two, parent, false)
        return CustomerDetailSectionTwoViewHolder(view)
    }

    override fun getItemCount(): Int = customerDetails.size
}
