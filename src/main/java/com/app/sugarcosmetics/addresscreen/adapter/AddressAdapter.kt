/*
 * Renders a list of Address objects as rows of the adapter_added_address layout, and hides each
 * name, address, city, state, pin code or phone view whose source fields are null or blank. Lists
 * are submitted through ListAdapter, which uses AddressDiffCallback to match rows and to redraw
 * only the ones that changed. The hosting activity gets clicks on the row and on its edit and
 * delete buttons, and the buttons carry the bound Address as a tag.
 */
package com.app.sugarcosmetics.addresscreen.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.viewholder.AddressViewHolder
import com.app.sugarcosmetics.entity.address.Address
import kotlinx.android.synthetic.main.adapter_added_address.view.*

class AddressAdapter(private val activity: AddedAddreessActivity) : ListAdapter<Address, AddressViewHolder>(AddressDiffCallback()){

    // Views are recycled, so every field's text or visibility is set again on each bind. The name
    // view and the first address view are each cleared, then built from two fields, then hidden if
    // they are still empty.
    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val item = getItem(position)

        // Cleared first so that a recycled row never keeps the previous address's name when both
        // names here are blank.
        holder.itemView.textview_name.text = ""
        item?.first_name?.let{
            if(!TextUtils.isEmpty(it.trim().toString())){
                // A tab separates the first name from the last name added below, so first name A
                // and last name B show as A, a tab, then B.
                holder.itemView.textview_name.text = "${item?.first_name}\t"

                if(holder.itemView.textview_name.visibility == View.GONE){
                    holder.itemView.textview_name.visibility = View.VISIBLE
                }
            }
        }

        item?.last_name?.let{
            if(!TextUtils.isEmpty(it.trim().toString())){
                // append adds to the first-name text, or to the cleared empty text when the first
                // name was blank, so a lone last name shows with no leading tab.
                holder.itemView.textview_name.append(it)
                if(holder.itemView.textview_name.visibility == View.GONE){
                    holder.itemView.textview_name.visibility = View.VISIBLE
                }
            }
        }

        // The view is hidden when neither name gave it any text.
        if(TextUtils.isEmpty(holder.itemView.textview_name.text)){
            holder.itemView.textview_name.visibility = View.GONE
        }

        holder.itemView.textview_address_line_one.text = ""
        item?.address1?.let{
            if(!TextUtils.isEmpty(it.trim().toString())){
                holder.itemView.textview_address_line_one.text = it
                holder.itemView.textview_address_line_one.visibility = View.VISIBLE
            }
        }

        item?.address2?.let{
            if(!TextUtils.isEmpty(it.trim().toString())){
                // Address line two is joined after line one with a single space; when address1 is
                // blank the text begins with that space.
                holder.itemView.textview_address_line_one.append(" $it")
                holder.itemView.textview_address_line_one.visibility = View.VISIBLE
            }
        }

        // Hidden only when both address lines were null or blank.
        if(TextUtils.isEmpty(holder.itemView.textview_address_line_one.text)){
            holder.itemView.textview_address_line_one.visibility = View.GONE
        }

        val city = item?.city
        // Values with only whitespace count as empty because they are trimmed before the check, so
        // a city of three spaces hides the view.
        if(city != null && !TextUtils.isEmpty(city.trim().toString())){
            holder.itemView.textview_city.text = city
            holder.itemView.textview_city.visibility = View.VISIBLE
        }else{
            holder.itemView.textview_city.visibility = View.GONE
        }

        val province = item?.province
        if(province != null && !TextUtils.isEmpty(province.trim().toString())){
            holder.itemView.textview_state.text = province
            holder.itemView.textview_state.visibility = View.VISIBLE
        }else{
            holder.itemView.textview_state.visibility = View.GONE
        }

        val zip = item?.zip
        if(zip != null && !TextUtils.isEmpty(zip.trim().toString())){
            holder.itemView.textview_pin_code.text = zip
            holder.itemView.textview_pin_code.visibility = View.VISIBLE
        }else{
            holder.itemView.textview_pin_code.visibility = View.GONE
        }

        val phone = item?.phone
        if(phone != null && !TextUtils.isEmpty(phone.trim().toString())){
            // The number is shown after a fixed "Phone No. " prefix.
            holder.itemView.textview_phone_number.text = "Phone No. $phone"
            holder.itemView.textview_phone_number.visibility = View.VISIBLE
        }else{
            holder.itemView.textview_phone_number.visibility = View.GONE
        }

        // The bound Address is stored under the R.string.tag_address key on both buttons, so the
        // activity's click handler can read it back from the clicked view; the row itself gets the
        // same listener but no tag.
        holder.itemView.btn_delete.setTag(R.string.tag_address, item)
        holder.itemView.btn_edit.setTag(R.string.tag_address, item)
        holder.itemView.btn_delete.setOnClickListener(activity)
        holder.itemView.btn_edit.setOnClickListener(activity)
        holder.itemView.setOnClickListener(activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_added_address, parent, false)
        return AddressViewHolder(v)
    }

    // ListAdapter uses this to work out list changes: two entries are the same item when their ids
    // are equal, and the row is redrawn when Address equality reports a difference.
    class AddressDiffCallback : DiffUtil.ItemCallback<Address>(){
        override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem == newItem
        }

    }
}
