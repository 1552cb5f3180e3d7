/*
 * Shows a long toast built from a custom layout that holds one message text.
 */
package com.app.sugarcosmetics.customview

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

class SugarToast(private val activity: AppCompatActivity) : Toast(activity) {

     /**
      * Each call inflates a fresh layout and sets it as this toast's view. Any exception during
      * inflation or showing is printed, and the message is not shown.
      */
     fun showMessage(string : String){
        try {
            val layout : View = activity.layoutInflater.inflate(R.layout.layout_toast_sugar , null)
            val textview : TextView = layout.findViewById(R.id.textview_msg)
            textview.text = string
            this.view = layout
            this.duration = Toast.LENGTH_LONG
            this.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
