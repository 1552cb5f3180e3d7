package com.app.sugarcosmetics.addresscreen.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/*
*   ViewHolder class for address Recycler View
* */

class AddressViewHolder (itemView: View)
                                    : RecyclerView.ViewHolder(itemView)
{}
