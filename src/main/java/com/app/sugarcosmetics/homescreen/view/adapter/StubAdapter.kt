/*
 * Supplies ten bare, empty Views and binds nothing into them. getItemCount returns ten at all
 * times, independent of any list or data.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class StubAdapter : RecyclerView.Adapter<StubAdapter.StubViewHolder>(){

    class StubViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StubViewHolder {
       return StubViewHolder(View(parent.context))
    }

    override fun getItemCount(): Int = 10


    override fun onBindViewHolder(holder: StubViewHolder, position: Int) {
    }
}
