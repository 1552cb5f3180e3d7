/*
 * Holds a RecyclerView row view with no fields or binding logic of its own.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)
