/*
 * Binds a nullable list of Level_dates into rows of adapter_level_dates; a null list counts as
 * empty, so no rows are shown rather than failing.
 */
package com.app.sugarcosmetics.loyalty.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.Level_dates
import com.app.sugarcosmetics.loyalty.view.viewholder.LevelDatesViewHolder

/**
 * One row per level reached on the reward journey: the level and the date it was reached.
 */
class LevelDatesAdapter(private val levelDates: ArrayList<Level_dates>?) : RecyclerView.Adapter<LevelDatesViewHolder>() {
    override fun onBindViewHolder(holder: LevelDatesViewHolder, position: Int) {
        // getItemCount is 0 for a null list, so this get runs only when levelDates exists; a null
        // entry leaves both texts empty.
        val levelDate = levelDates?.get(position)
        holder.itemView.findViewById<TextView>(R.id.textview_level).text = levelDate?.level
        holder.itemView.findViewById<TextView>(R.id.textview_level_date).text = levelDate?.level_date
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelDatesViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return LevelDatesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_level_dates, parent, false))
    }

    override fun getItemCount(): Int {
        return levelDates?.size ?: 0
    }
}
