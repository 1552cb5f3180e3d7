package com.app.sugarcosmetics.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Moves between the fragments of one container. The bundle becomes the fragment's arguments.
 * setFragment puts the first fragment in place; the others keep the step on the back stack, so
 * back (or popBackStack) returns to the previous fragment.
 */
object FragmentNavigator {

    fun setFragment(activity: AppCompatActivity, @IdRes containerId: Int, fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    fun replaceFragment(activity: AppCompatActivity, @IdRes containerId: Int, fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    fun addFragment(activity: AppCompatActivity, @IdRes containerId: Int, fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    // Hides the fragment now in the container and shows the new one over it.
    fun showFragment(activity: AppCompatActivity, @IdRes containerId: Int, fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        val transaction = activity.supportFragmentManager.beginTransaction()
        activity.supportFragmentManager.findFragmentById(containerId)?.let { transaction.hide(it) }
        transaction.add(containerId, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }
}
