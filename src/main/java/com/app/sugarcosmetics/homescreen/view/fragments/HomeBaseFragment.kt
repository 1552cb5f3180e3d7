/*
 * A plain Fragment that holds a late-initialized HomeSectionViewModel reference and exposes
 * setters for a loading flag and a nullable banner list.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.cartviewmodel.HomeSectionViewModel
import com.app.sugarcosmetics.entity.collection.Banner

class HomeBaseFragment : Fragment() {
    private lateinit var mViewModel: HomeSectionViewModel

    fun setLoading(show: Boolean) {

    }

    fun setBanners(banners: ArrayList<Banner>?) {

    }
}
