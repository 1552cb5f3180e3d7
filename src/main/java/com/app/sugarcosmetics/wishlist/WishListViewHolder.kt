/*
 * Holds a wishlist row view with no extra fields or binding logic.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WishListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
