/*
 * Supplies ten bare, empty Views to a RecyclerView and binds nothing to them. The item count is
 * fixed at ten and does not depend on any data.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class BlankAdapter: RecyclerView.Adapter<BlankAdapter.BlankViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlankViewHolder {
        return BlankViewHolder(View(parent.context))
    }

    override fun getItemCount(): Int = 10

    class BlankViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: BlankViewHolder, position: Int) {

    }
}
