/*
 * Holds one inflated adapter_reason row for ReasonsAdapter to bind.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CancelReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
