/*
 * Shows titled blocks of text whose body can be expanded and collapsed with a more/less toggle. On
 * each bind the message goes through a formatting helper, and the result becomes the expandable
 * text. Each tap flips the label, toggles the text and sends one of two analytics events, chosen
 * by the new label text.
 */
package com.app.sugarcosmetics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.product.HtmlBody
import com.app.sugarcosmetics.viewholder.DefaultViewHolder

class HtmlBodyAdapter(
    val htmlBodies: ArrayList<HtmlBody>,
    var context: Context
) : RecyclerView.Adapter<DefaultViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_html_body, parent, false)
        return DefaultViewHolder(v)
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.textview_title).text =
            htmlBodies[position].title
        // Rows with a null message keep whatever the expandable view and toggle already held from
        // an earlier bind.
        htmlBodies[position].msg?.let {
            val formatter = f.c.a.a.a()
            formatter.c(it)
            formatter.b()
            val expandableTextView: ExpandableTextView =
                holder.itemView.findViewById<ExpandableTextView?>(R.id.expandable_text)
            val expandCollapse: TextView =
                holder.itemView.findViewById<TextView?>(R.id.expand_collapse)
            // Every bind sets the toggle label to match the row's current expanded state.
            expandCollapse.text = holder.itemView.resources.getString(
                if (expandableTextView.isExpanded) R.string.less else R.string.more)
            expandableTextView.text = formatter.a()
            expandableTextView.setInterpolator(android.view.animation.OvershootInterpolator())
            expandCollapse.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // This holds the expanded state from before the toggle: if the text was
                    // expanded, the label becomes "more" as it collapses.
                    val isCollapsed: Boolean = expandableTextView.isExpanded
                    expandCollapse.text = if (isCollapsed) holder.itemView.resources.getString(R.string.more) else holder.itemView.resources.getString(
                        R.string.less)
                    expandableTextView.toggle()
                    // The label is checked against these literal texts, so an event is logged only
                    // when the more/less string resources read exactly "+ more" or "- less".
                    // Collapsing logs through AnalyticsTracker3, and expanding sends the block
                    // title through AnalyticsTracker2.
                    if (expandCollapse.text == "+ more") {
                        AnalyticsTracker3.logReadMore(context)
                    } else if (expandCollapse.text == "- less") {
                        // Uses the position captured when the row was bound, not the holder's
                        // current position.
                        AnalyticsTracker2.sendReadMore(context, htmlBodies[position].title)
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return htmlBodies.size
    }

}
