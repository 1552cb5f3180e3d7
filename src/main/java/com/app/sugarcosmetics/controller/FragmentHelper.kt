/*
 * Removes or swaps fragments in an activity by tag through the support fragment manager.
 * replaceFragment first calls removeFragmentByTag, so any fragment already holding the tag is
 * taken out before the new one goes into the container.
 */
package com.app.sugarcosmetics.controller

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

object FragmentHelper {
    private fun findFragment(activity: AppCompatActivity, tag: String): Fragment? {
        return activity.getSupportFragmentManager().findFragmentByTag(tag)
    }

    fun removeFragmentByTag(appCompatActivity: AppCompatActivity, tag: String) {
        try {
            val fragment = findFragment(appCompatActivity, tag)
            if (fragment != null) {
                val ft =
                    appCompatActivity.supportFragmentManager.beginTransaction()
                ft.remove(fragment)
                ft.commit()
            }
        } catch (e: Exception) {
            // Failures of the fragment transaction are ignored.
        }
    }

    fun replaceFragment(
        appCompatActivity: AppCompatActivity, id: Int,
        fragment: Fragment?, tag: String
    ) {
        try {
            // The removal is its own committed transaction, queued ahead of the replace. A null
            // fragment therefore only clears the tag.
            removeFragmentByTag(appCompatActivity, tag)
            if (fragment != null) {
                val tr =
                    appCompatActivity.supportFragmentManager
                        .beginTransaction()
                // replace drops every fragment now in container id and adds this one under tag, so
                // later lookups by that tag find it.
                tr.replace(id, fragment, tag)
                tr.commit()
            }
        } catch (e: Exception) {
            // Failures of the fragment transaction are ignored.
        }
    }
}
