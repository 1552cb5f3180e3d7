package com.app.sugarcosmetics.utils

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.navigation.Navigator

object NavigationHelper {
    /**
     * A screen opened on its own (from a link or a notification) has no screen of the app under
     * it, so back opens home instead of leaving the app.
     */
    fun handleBackPress(activity: AppCompatActivity) {
        if (activity.isTaskRoot) {
            Navigator.returnHomeAfterProduct(activity)
        }
    }
}
