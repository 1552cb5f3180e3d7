/*
 * Binds the list of upcoming loyalty rewards, one row per reward, with an image, an offer line and
 * a level title. Images load through Glide with a placeholder when the hosting activity is given.
 * Unlike the current-reward adapter, the offer and title views are hidden when their text is null.
 */
package com.app.sugarcosmetics.loyalty.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.Upcoming_rewards
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity
import com.app.sugarcosmetics.loyalty.view.viewholder.UpcomingRewardViewHolder
import com.bumptech.glide.Glide

class UpcomingRewardsAdapter(private val upcomingRewards: ArrayList<Upcoming_rewards>?, private val activity: LoyaltyRewardsActivity?): RecyclerView.Adapter<UpcomingRewardViewHolder>() {
    override fun onBindViewHolder(holder: UpcomingRewardViewHolder, position: Int) {
        // Binding only happens for positions below getItemCount, which is nonzero only when the
        // list is non-null.
        val reward = upcomingRewards?.get(position)
        reward?.level

        with(holder.itemView){
            // With no activity, no image request is made; the image view keeps whatever it already
            // displayed.
            activity?.let {
                Glide.with(it)
                    .load(reward?.images)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(findViewById<AppCompatImageView>(R.id.ratingBarLevel))
            }
            findViewById<ImageView>(R.id.ratingBarLevel).visibility = View.VISIBLE
            reward?.offerText?.let {
                findViewById<TextView>(R.id.textViewOffer).text =  it
                findViewById<TextView>(R.id.textViewOffer).visibility = View.VISIBLE
            } ?: run { findViewById<TextView>(R.id.textViewOffer).visibility = View.GONE }
            reward?.title?.let {
                findViewById<AppCompatTextView>(R.id.textViewLevel).text = it
                findViewById<AppCompatTextView>(R.id.textViewLevel).visibility = View.VISIBLE
            } ?: run { findViewById<AppCompatTextView>(R.id.textViewLevel).visibility = View.GONE }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingRewardViewHolder {
        return UpcomingRewardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_upcoming_reward, parent, false))
    }
    override fun getItemCount() : Int{
        // A null list gives zero rows, so onBindViewHolder is never called.
        return upcomingRewards?.size ?: 0
    }
}
