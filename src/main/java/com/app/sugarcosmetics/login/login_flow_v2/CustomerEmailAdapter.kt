/*
 * Shows a list of customer emails in a RecyclerView and draws the selected one in a different
 * colour. The hosting screen supplies one shared click listener, and each row carries its
 * CustomerData as a view tag so the listener can tell which row was tapped. To change the
 * highlight, the host calls setSelectedEmailId and then refreshes the list, and the next bind
 * recolours every row.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.otp.CustomerData

import kotlinx.android.synthetic.main.adapter_email.view.*
import org.jetbrains.anko.textColor

class CustomerEmailAdapter(
    private val customerEmails: ArrayList<CustomerData>,
    private val clickListener: View.OnClickListener?
) : RecyclerView.Adapter<CustomerEmailViewHolder>() {
    /**
     * Id of the chosen email, compared with each row's id on every bind.
     */
    private var selectedEmailId : String? = ""
    override fun onBindViewHolder(holder: CustomerEmailViewHolder, position: Int) {
        val customerEmail = customerEmails[position]
        holder.itemView.textview_email.text = customerEmail?.email
        // All rows share the host's listener, and the tag set next is how the listener learns
        // which CustomerData was tapped.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_email, customerEmail)

        // Kotlin's nullable String equals is used here, so a null selection also matches rows
        // whose id is null.
        if (selectedEmailId.equals(customerEmail?.id)) {
            holder.itemView.textview_email.textColor = holder.itemView.context.resources.getColor(R.color.colorPrimaryDark)
        }else {
            holder.itemView.textview_email.textColor = holder.itemView.context.resources.getColor(R.color.colorCircularCorener)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerEmailViewHolder {
        val appliedCouponView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_email, parent, false)
        return CustomerEmailViewHolder(appliedCouponView)
    }

    fun setSelectedEmailId(id : String?){
        selectedEmailId = id
    }

    override fun getItemCount(): Int {
        return customerEmails.size
    }
}
