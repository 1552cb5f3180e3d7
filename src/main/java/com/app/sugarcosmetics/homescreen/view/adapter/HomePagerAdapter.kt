/*
 * Supplies the home screen's pages from a fixed fragment list. On each notifyDataSetChanged it
 * decides which pages the pager should drop and rebuild. getItemPosition dispatches on fragment
 * type. The page checks compare viewPager.currentItem with the fixed indexes 0, 1 and 2, so they
 * only match when the list holds home, categories and cart in that order.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment

class HomePagerAdapter(
    fm: FragmentManager,
    val fragments : ArrayList<Fragment>,
    // Used to check which page is currently shown.
    private val viewPager: ViewPager,
) : FragmentStatePagerAdapter(fm) {

    /**
     * Only the home page that is currently shown is rebuilt, and only while its dataLoaded flag is
     * false. For example, on page 0 with dataLoaded false this returns POSITION_NONE.
     */
    @Synchronized
    private fun homeItemPosition(v: HomeFragment_V2): Int {
        if(viewPager.currentItem == 0) {
            println("Data Placed : ${v.dataLoaded}")
            return if(v.dataLoaded) POSITION_UNCHANGED else POSITION_NONE
        } else {
            return POSITION_UNCHANGED
        }
    }

    @Synchronized
    private fun categoriesItemPosition(fragment: CategoriesFragment): Int {
        if(viewPager.currentItem == 1) {
            return if(fragment.dataLoaded) POSITION_UNCHANGED else POSITION_NONE
        } else {
            return POSITION_UNCHANGED
        }
    }

    /**
     * While it is the current page, the cart page is rebuilt on every data-set change, whatever
     * its state.
     */
    @Synchronized
    private fun cartItemPosition(fragment: CartFragment): Int {
        if(viewPager.currentItem == 2) {
           return POSITION_NONE
        } else {
            return POSITION_UNCHANGED
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Tells the pager whether to recreate a fragment ([POSITION_NONE]) or keep it
     * ([POSITION_UNCHANGED]), depending on its type and the current page.
     * @param item the fragment shown by the pager
     */
    override fun getItemPosition(item: Any): Int {
        return when(item) {
            is HomeFragment_V2 -> homeItemPosition(item)
            is CategoriesFragment -> categoriesItemPosition(item)
            is CartFragment -> cartItemPosition(item)
            is MyAccountFragment -> POSITION_NONE
            else -> POSITION_UNCHANGED
        }
    }

    /**
     * Returns the same stored instance each time; position must be in the range 0 until
     * fragments.size.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
