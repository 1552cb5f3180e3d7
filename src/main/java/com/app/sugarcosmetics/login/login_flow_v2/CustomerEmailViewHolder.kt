/*
 * A plain holder for an email row; the adapter reaches child views through itemView.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CustomerEmailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
