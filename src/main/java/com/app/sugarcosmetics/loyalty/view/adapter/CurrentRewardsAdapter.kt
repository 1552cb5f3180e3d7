/*
 * Binds a single current loyalty reward into a one-row list on the loyalty rewards screen. The
 * row's image is loaded with Glide, using a placeholder until it arrives. The offer and title
 * views are filled and shown only when their text is present.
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
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity
import com.app.sugarcosmetics.loyalty.view.viewholder.CurrentRewardViewHolder
import com.bumptech.glide.Glide

class CurrentRewardsAdapter(private val currentRewards: Current_rewards?, private val loyaltyRewardsActivity: LoyaltyRewardsActivity): RecyclerView.Adapter<CurrentRewardViewHolder>() {
    override fun onBindViewHolder(holder: CurrentRewardViewHolder, position: Int) {
        with(holder.itemView){
            loyaltyRewardsActivity?.let {
                Glide.with(loyaltyRewardsActivity)
                    .load(currentRewards?.images)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(findViewById<AppCompatImageView>(R.id.ratingBarLevel))
            }
            // The image view is shown even when the reward or its image is null; in that case it
            // keeps only the placeholder.
            findViewById<ImageView>(R.id.ratingBarLevel).visibility = View.VISIBLE
            // When the offer is null, the view keeps the visibility the layout gives it.
            currentRewards?.offerText?.let {
                findViewById<TextView>(R.id.textViewOffer).text =  it
                findViewById<TextView>(R.id.textViewOffer).visibility = View.VISIBLE
            }
            currentRewards?.title?.let {
                findViewById<AppCompatTextView>(R.id.textViewLevel).text = it
                findViewById<AppCompatTextView>(R.id.textViewLevel).visibility = View.VISIBLE
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentRewardViewHolder {
        return CurrentRewardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_current_reward, parent, false))
    }
    override fun getItemCount() : Int{
        // The count is fixed at one, so a row is bound even when currentRewards is null. In that
        // case it shows just the image view.
        return 1
    }
}
