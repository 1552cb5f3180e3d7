/*
 * Shows menu entries in adapter_more_options rows, each with an icon, a title and tags for its
 * title, url and the Menu itself. Clicks go to one listener that the caller supplies through
 * setOnClickListener.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.homescreen.view.viewholder.MenuViewHolder
import kotlinx.android.synthetic.main.adapter_more_options.view.*
import org.jetbrains.anko.imageResource

class MenuAdapter(private val activity: FragmentActivity?, private val list: ArrayList<Menu>) : RecyclerView.Adapter<MenuViewHolder>() {

    /**
     * This is a lateinit property, so setOnClickListener must be called before the first bind;
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var onClickListener: View.OnClickListener

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menu = list[position]
        // Menu.id is used as a drawable resource id for the icon, and the icon is set only when id
        // is non-null.
        menu.id?.let { holder.itemView.image_view_menu.imageResource = it }
        holder.itemView.textview_menu.text = menu.title
        holder.itemView.root_main.setOnClickListener(onClickListener)
        // These three tags let the shared listener tell which entry was clicked and read its url
        // and its Menu.
        holder.itemView.root_main.setTag(R.string.tag_menu_title,menu.title)
        holder.itemView.root_main.setTag(R.string.tag_url,menu.url)
        holder.itemView.root_main.setTag(R.string.tag_menu,menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        // Rows are inflated from the activity passed to the constructor, not from the parent's
        // context.
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_more_options,parent,false)
        return MenuViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    fun setOnClickListener(onClickListener: View.OnClickListener){
        this.onClickListener = onClickListener
    }
}
