/*
 * Lists product options, and each row holds a horizontal list of that option's products built by
 * SelectVariantAdapter. The nested adapter is created only the first time a row view is bound.
 * That works because getItemViewType gives each position its own type, so a row view is never
 * reused for another position. The fragment's ProductOptionsObserver watches each nested adapter
 * and gets the row view, which carries the row's position and option as tags. The variant label is
 * refreshed on every bind from the option's chosen kit item.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment

class ProductOptionsAdapter(
    private val activity: AppCompatActivity,
    options: ArrayList<SugarOptions>,
    private val categoryId: Long,
    private val clickListener: View.OnClickListener?,
    private val fragment: ProductFragment?
) : RecyclerView.Adapter<ProductOptionsAdapter.ViewHolder>() {
    /**
     * Kept public so code outside the adapter can read the same list the rows are built from.
     */
    val options: ArrayList<SugarOptions> = options

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_choose_v1, parent, false)
        return ViewHolder(
            v
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option: SugarOptions? = options.get(position)
        if (option != null) {
            holder.itemView.findViewById<TextView>(R.id.text_view_product_label).text = option.title
            // The nested list is set up only when it has no adapter yet, so rebinding the same row
            // keeps its adapter, its observer and any state inside it.
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_variants)?.adapter == null) {
                val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_variants)?.layoutManager = linearLayoutManager
                val selectVariantAdapter: RecyclerView.Adapter<SelectVariantAdapter.ViewHolder> = SelectVariantAdapter(
                    activity,
                    option.products,
                    categoryId,
                    clickListener,
                    option,
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_variants),
                    position
                )

                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_variants)?.adapter =
                    selectVariantAdapter
                holder.itemView.setTag(R.string.tag_new_position, position)
                holder.itemView.setTag(R.string.tag_sugar_options, option)
                // The fragment must be non-null whenever a new nested adapter is built, or the !!
                // throws a NullPointerException.
                fragment!!.ProductOptionsObserver(holder.itemView).let {
                    selectVariantAdapter.registerAdapterDataObserver(
                        it
                    )
                }
            }
            // Runs on every bind, so the label follows the option's current kit item even when the
            // nested list is not rebuilt.
            if (option.product_options_kit != null) {
                holder.itemView?.findViewById<TextView>(R.id.text_view_product_variant_info)?.text = option.product_options_kit?.title
            }else{
                holder.itemView?.findViewById<TextView>(R.id.text_view_product_variant_info)?.text =  "- SELECT VARIANT -"
            }
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row a distinct view type, so RecyclerView keeps a
        // separate holder per position and never moves one row's nested adapter to another row.
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
