/*
 * Renders each saved address as a selectable row: the name, a combined address block and the phone
 * number are each shown only when they have text. Delete, edit and the checkbox all send clicks to
 * the one listener passed in, and each carries the row's Address as a tag so the listener can tell
 * which address was clicked. A row is checked when its id equals the id last given to
 * setSelectedAddressId. Binding the selected row also logs an analytics event, at most once for
 * each new selected id.
 */
package com.app.sugarcosmetics.mycartscreen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewholder.AddressViewHolder
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.address.Address
import kotlinx.android.synthetic.main.adapter_added_address_choose_product_screen_.view.*

class AddressAdapter(
    private var chooseAddresScreen: View.OnClickListener,
    private var addresses: ArrayList<Address>?
) :
    RecyclerView.Adapter<AddressViewHolder>() {

    // Set only through setSelectedAddressId and compared with each bound row's id.
    private var selectedAddressId: Long? = null

    // Starts as null. While nothing is selected both ids are null, so nothing is logged.
    private var loggedSelectedAddressId: Long? = null

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Safe to index: getItemCount reports zero rows when the list is null.
        val address = addresses?.get(position)

        // Null fields are read as empty text, so this check passes only when a name is present.
        if ("${address?.first_name.orEmpty()} ${address?.last_name.orEmpty()}".trim().isNotEmpty()) {
            holder.itemView.textview_name.text = "${address?.first_name.orEmpty()} ${address?.last_name.orEmpty()}"
            holder.itemView.textview_name.visibility = View.VISIBLE
        } else {
            holder.itemView.textview_name.visibility = View.GONE
        }

        // Holders are recycled, so the text is cleared first. Otherwise the appends below would
        // add to the previous row's address, and a row with no address parts would stay visible.
        holder.itemView.textview_address_line_one.text = ""
        holder.itemView.textview_address_line_one.visibility = View.GONE
        if (address?.address1?.trim()?.isNotEmpty() == true) {
            // Only the first part replaces the text; every later part appends. For example,
            // address1 "12 Main St", city "Pune" and zip "411001" produce "12 Main St \nPune
            // 411001 ".
            holder.itemView.textview_address_line_one.text = "${address.address1} "

            holder.itemView.textview_address_line_one.visibility = View.VISIBLE

        }

        if (address?.address2?.trim()?.isNotEmpty() == true) {
            holder.itemView.textview_address_line_one.append("${address.address2} ")

            holder.itemView.textview_address_line_one.visibility = View.VISIBLE

        }

        if (address?.city?.trim()?.isNotEmpty() == true) {
            // The newline puts the city, province and zip on a second line.
            holder.itemView.textview_address_line_one.append("\n${address.city} ")

            holder.itemView.textview_address_line_one.visibility = View.VISIBLE


        }


        if (address?.province?.trim()?.isNotEmpty() == true) {
            holder.itemView.textview_address_line_one.append("${address.province} ")

            holder.itemView.textview_address_line_one.visibility = View.VISIBLE
        }


        if (address?.zip?.trim()?.isNotEmpty() == true) {
            holder.itemView.textview_address_line_one.append("${address.zip} ")

            holder.itemView.textview_address_line_one.visibility = View.VISIBLE

        }

        if (address?.phone?.trim()?.isNotEmpty() == true) {
            holder.itemView.textview_phone_number.text = "${address.phone}"

            holder.itemView.textview_phone_number.visibility = View.VISIBLE

        } else {
            holder.itemView.textview_phone_number.visibility = View.GONE
        }

        // The shared listener reads this tag to get the Address behind whichever button was
        // tapped.
        holder.itemView.btn_delete.setTag(R.string.tag_address, address)
        holder.itemView.btn_edit.setTag(R.string.tag_address, address)
        holder.itemView.btn_delete.setOnClickListener(chooseAddresScreen)
        holder.itemView.btn_edit.setOnClickListener(chooseAddresScreen)
        holder.itemView.checkboxForAddress.setTag(R.string.tag_address, address)
        holder.itemView.checkboxForAddress.setOnClickListener(chooseAddresScreen)
        // Two null ids also count as equal. The selected row's event is logged once per selected
        // id, so rebinding does not log it again.
        if (this.selectedAddressId == address?.id) {
            holder.itemView.checkboxForAddress.isChecked = true;
            if (loggedSelectedAddressId != selectedAddressId) {
                loggedSelectedAddressId = selectedAddressId
                // the click listener is the hosting screen, which is also the Context
                AnalyticsTracker3.logAddressSelectedSignup(chooseAddresScreen as Context)
            }
        } else {
            holder.itemView.checkboxForAddress.isChecked = false;

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.adapter_added_address_choose_product_screen_,
                    parent,
                    false
                )
        )
    }

    override fun getItemCount(): Int {
        return this.addresses?.size ?: 0
    }


    // This only stores the id. Checkbox states change on the next bind, so the caller has to make
    // the rows rebind.
    fun setSelectedAddressId(id: Long?) {
        this.selectedAddressId = id
    }

}
