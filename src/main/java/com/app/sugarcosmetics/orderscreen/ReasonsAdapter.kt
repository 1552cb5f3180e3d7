/*
 * Shows order cancellation reasons as a list of radio buttons. setReasons fills the list, and
 * setSelectedReasonId records which reason shows as checked. Each bound button stores its Reason
 * under the R.string.tag_reason tag and passes clicks to the single shared listener. That listener
 * can read the tag to learn which reason was tapped.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Reason
import kotlinx.android.synthetic.main.adapter_reason.view.*

class ReasonsAdapter(private val onClickListener: View.OnClickListener) :
    RecyclerView.Adapter<CancelReasonViewHolder>() {

    private var reasons: ArrayList<Reason> = ArrayList()

    private var selectedReasonId: Int? = null

    fun setReasons(list: ArrayList<Reason>?) {
        // A null list is ignored and the current reasons stay. An empty list clears every row.
        list?.let {
            reasons.clear()
            reasons.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: CancelReasonViewHolder, position: Int) {
        val reason = reasons[position]
        if (reason != null) {
            // The tag is set again on each bind, so a recycled button always carries the reason
            // for its current position.
            holder.itemView.radioButton.setTag(R.string.tag_reason, reason)
            with(holder.itemView) {
                radioButton.text = reason.cancellationReason
                // A row is checked only when its reason_id equals the stored selection.
                radioButton.isChecked = selectedReasonId == reason.reason_id
            }
            holder.itemView.radioButton.setOnClickListener(onClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelReasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_reason, parent, false)
        return CancelReasonViewHolder(view)
    }

    // This only stores the id. Rows show the change when they are next bound, for example after
    // setReasons calls notifyDataSetChanged.
    fun setSelectedReasonId(id: Int?) {
        selectedReasonId = id
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

}
