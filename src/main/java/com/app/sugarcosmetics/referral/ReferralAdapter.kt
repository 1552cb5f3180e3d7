/*
 * RecyclerView adapter showing one row per referred person. Each row gets a Glide-loaded status
 * image, a name, a cashback date and an optional amount. A null list counts as empty.
 */
package com.app.sugarcosmetics.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.ReferredTo
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

class ReferralAdapter(private val referredList: ArrayList<ReferredTo>?) : RecyclerView.Adapter<ReferralViewHolder>() {
	override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
		try {
			referredList?.get(position)?.let {
				holder.itemView.let { view ->
					Glide.with(view.context)
							.load(it.statusImageURL)
							.skipMemoryCache(true)
							.placeholder(R.drawable.ic_placeholder)
							.into(view.findViewById<ImageView>(R.id.imageview_order_status))
					(view.findViewById(R.id.textview_user_name) as TextView).text = it.referredToName
					// The pattern gives the day, the abbreviated month name and a four-digit year,
					// formatted in the default locale.
					val format = SimpleDateFormat("dd MMM yyyy")
					// A missing date leaves the date empty, so the rest of the row is still bound.
					(view.findViewById(R.id.textview_order_date) as TextView).text = it.cashback_date?.let { date -> format.format(date) } ?: ""
					// The amount is shown only when it is non-blank. An amount of "250" shows "INR
					// 250", while "  " trims to empty and hides the price. The else branch is
					// needed because recycled views keep the visibility from their last binding.
					// INVISIBLE keeps the view's space in the layout.
					if (it.amount?.trim()?.isNotEmpty() == true) {
						(view.findViewById(R.id.text_view_price) as TextView).text = "INR " + it.amount
						(view.findViewById(R.id.text_view_price) as TextView).visibility = View.VISIBLE
					} else {
						(view.findViewById(R.id.text_view_price) as TextView).visibility = View.INVISIBLE
					}
				}
			}
		} catch (e: Exception) {
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder {
		// The parent is passed so the XML layout params apply. attachToRoot is false because
		// RecyclerView adds the view itself.
		val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_credit_reward, parent, false)
		return ReferralViewHolder(view)
	}

	/**
	 * A null list yields 0, so onBindViewHolder is never asked for a row.
	 */
	override fun getItemCount(): Int = referredList?.size ?: 0
}
