/*
 * A bare holder; OffersAdapter configures its itemView directly.
 */
package com.app.sugarcosmetics.offers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
