/*
 * Callbacks that report when a pager starts scrolling and when it finishes.
 */
package com.app.sugarcosmetics.sugar_customs

interface PagerStateChangeListener {
    fun pagerIsScrollIng()
    fun pagerScrollingCompleted()
}
