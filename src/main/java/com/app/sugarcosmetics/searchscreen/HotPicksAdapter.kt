/*
 * Renders a nullable list of HotPicks into rows inflated from adapter_hot_picks, loading each
 * image through Glide with rounded corners and a placeholder. The owning
 * UpdateSearchScreenActivity is the click listener for every row. It can read the bound item and
 * its position back from the two view tags set during binding.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.updatesearch.HotPicks
import com.app.sugarcosmetics.orderscreen.ItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

class HotPicksAdapter(
    private val activity: UpdateSearchScreenActivity,
    private val hotPicks: ArrayList<HotPicks>?
) : RecyclerView.Adapter<ItemViewHolder>()
{

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_hot_picks, parent, false)
        return ItemViewHolder(view)
    }



    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {

        // A null list gives getItemCount 0, so binding never runs in that case; the null branch
        // here only keeps item nullable.
        val item = if (hotPicks != null) hotPicks?.get(i) else null

        println("Image URL V@ :  ${item?.imageURL}")

        Glide.with(activity).load(item?.imageURL)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(holder.itemView.resources.getDimensionPixelSize(R.dimen.eight_dp))
                )
            ).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = item?.product_text
        holder.itemView.setTag(R.string.tag_hot_picks, item)
        holder.itemView.setTag(R.string.tag_hot_picks_position, i)
        holder.itemView.setOnClickListener(activity)
    }

    override fun getItemCount(): Int {
        val size = hotPicks?.size ?: return 0
        println("Size : ${size}")
        return size
    }

    /**
     * Returning the position as the view type makes each row its own type, so RecyclerView never
     * hands a holder bound at one position to another position.
     */
    override fun getItemViewType(i: Int): Int {
        return i
    }



}
