/*
 * Plain ViewHolder. ReferralAdapter looks up the row's views on each bind.
 */
package com.app.sugarcosmetics.referral

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
