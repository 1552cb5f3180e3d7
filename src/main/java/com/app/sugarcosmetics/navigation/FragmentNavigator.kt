package com.app.sugarcosmetics.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Fragment steps inside one container. The bundle becomes the fragment's arguments. setFragment
 * puts the first step in place; the other three put a step on the back stack, so Back returns to
 * the step before.
 */
object FragmentNavigator {

    fun setFragment(activity: AppCompatActivity, containerId: Int, fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    fun replaceFragment(activity: AppCompatActivity, containerId: Int, fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun addFragment(activity: AppCompatActivity, containerId: Int, fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun showFragment(activity: AppCompatActivity, containerId: Int, fragment: Fragment, bundle: Bundle?) {
        addFragment(activity, containerId, fragment, bundle)
    }
}
