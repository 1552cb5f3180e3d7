/*
 * Shows the order track layout, the same one the bottom sheet inflates, without filling in any
 * data.
 */
package com.app.sugarcosmetics.orderscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

class TrackOrderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_track)
    }
}
