/*
 * Swipe gesture thresholds: a minimum travel distance and a minimum fling velocity, both 100.
 */
package com.app.sugarcosmetics.sugar_customs

object Constant{
    //Swipe
    const val SWIPE_THRESHOLD = 100
    const val SWIPE_VELOCITY_THRESHOLD = 100
}
