/*
 * Supplies ten bare, empty Views to a RecyclerView and leaves every bind empty. The count is fixed
 * at ten, whatever data exists elsewhere.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class HiddenAdapter: RecyclerView.Adapter<HiddenAdapter.HiddenViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HiddenViewHolder {
        return HiddenViewHolder(View(parent.context))
    }

    override fun getItemCount(): Int = 10

    class HiddenViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: HiddenViewHolder, position: Int) {

    }
}
