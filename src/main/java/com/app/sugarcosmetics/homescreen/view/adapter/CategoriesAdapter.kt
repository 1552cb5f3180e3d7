/*
 * Shows a nullable list of categories in rows whose layout alternates by position: even rows use
 * the left layout and odd rows the right one. Each bound row loads its image with Glide and shows
 * its text. The Category is stored as a tag on root_main, and the fragment is set as the click
 * listener, so the fragment can read which category was tapped from the clicked view.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.category.Category
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.app.sugarcosmetics.homescreen.view.viewholder.CategoryViewHolder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_category_left.view.*

class CategoriesAdapter(private val fragment:CategoriesFragment,private val categories:ArrayList<Category>?): RecyclerView.Adapter<CategoryViewHolder>() {

    private val leftViewType = 1
    private val rightViewType = 2
    // Holds the most recently inflated row view. onCreateViewHolder assigns it only for view types
    // 1 and 2, and getItemViewType returns only those two values.
    lateinit var view: View

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
       val category = categories?.get(position)
        if (category != null) {
            if(category.image != null){
                // skipMemoryCache(true) keeps this image out of Glide's memory cache, so each bind
                // loads it again from the disk cache or the network.
                Glide.with(fragment.activity as AppCompatActivity).load(category.image).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(holder.itemView.image_view_category_image)
            } else {
                // Clearing cancels any pending load and removes the image that a recycled holder
                // still shows from an earlier category.
                Glide.with(fragment.activity as AppCompatActivity).clear(holder.itemView.image_view_category_image)
            }
            if(category.text != null){
                holder.itemView.textview_category_name.text = category.text
            } else {
                // The text is reset explicitly so that a recycled row never keeps an earlier
                // category's name.
                holder.itemView.textview_category_name.text = null
            }
            holder.itemView.root_main.setTag(R.string.tag_clicked_category,category)
            holder.itemView.root_main.setOnClickListener(fragment)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        if(viewType == leftViewType){
            view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_category_left,parent,false)
        }else if(viewType == rightViewType){
            view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_category_right,parent,false)
        }

        return CategoryViewHolder(view)
    }

    // A null list counts as empty, so onBindViewHolder is never called while categories is null.
    override fun getItemCount(): Int = categories?.size ?: 0

    // Even positions use the left layout, odd positions the right one
    override fun getItemViewType(position: Int): Int {

        return if(position  % 2 == 0) leftViewType else rightViewType
    }



}
