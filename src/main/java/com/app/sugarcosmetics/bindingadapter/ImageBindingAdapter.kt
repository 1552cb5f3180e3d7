package com.app.sugarcosmetics.bindingadapter

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Binding adapter that loads an image url into an ImageView.
 */
object ImageBindingAdapter {

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }
}
