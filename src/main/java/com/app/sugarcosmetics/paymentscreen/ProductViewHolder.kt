/*
 * Holds one inflated cart product row for ProductListAdapter.
 */
package com.app.sugarcosmetics.paymentscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
