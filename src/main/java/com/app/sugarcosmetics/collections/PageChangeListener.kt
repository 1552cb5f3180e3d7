/*
 * Page-change listener whose three callbacks are all empty, so attaching it has no effect on
 * paging.
 */
package com.app.sugarcosmetics.collections

import androidx.viewpager.widget.ViewPager

class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(i: Int) {

    }
    override fun onPageSelected(i: Int) {
    }
    override fun onPageScrolled(i: Int, v: Float, i2: Int) {

    }
}
