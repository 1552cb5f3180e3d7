/*
 * Shows review images in a full-screen horizontal pager that opens on the image the user tapped.
 * onCreate reads the title, the tapped image and the full list from the intent extras. It binds
 * them to a horizontal RecyclerView with a PagerSnapHelper and then jumps to the tapped image's
 * index. The left and right buttons move one page by taking the first visible position from the
 * layout manager and smoothly scrolling to the neighbouring item, within the list's bounds. The
 * toolbar's home button closes the screen.
 */
package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.review.adapter.CustomerReviewAdapter2

import kotlinx.android.synthetic.main.activity_photo_slider.*

class PhotoSliderActivity : AppCompatActivity(), View.OnClickListener {

    private fun setClickListeners() {
        left.setOnClickListener(this)
        right.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left -> {
                val layoutManager = recycler_view_review.layoutManager as LinearLayoutManager
                // The snap helper keeps one image filling the view, so the first visible position
                // is the current page; on page 0 this gives -1 and no scroll happens.
                val nextView = layoutManager.findFirstVisibleItemPosition() - 1

                if (nextView >= 0) {
                    recycler_view_review.smoothScrollToPosition(nextView)
                }
            }
            R.id.right -> {
                val layoutManager = recycler_view_review.layoutManager as LinearLayoutManager
                // Example: with 5 images on page 4, nextView is 5, which is not below 5, so
                // nothing scrolls; a null adapter also blocks the scroll.
                val nextView = layoutManager.findFirstVisibleItemPosition() + 1
                val itemCount = recycler_view_review.adapter?.itemCount
                if (itemCount != null && nextView < itemCount) {
                    recycler_view_review.smoothScrollToPosition(nextView)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_slider)
        val title = intent.getStringExtra(Constants.Bundle.title)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (title != null) {
            toolbar.title = title
        }

        val clickedImage = intent.getParcelableExtra<ImageWithReview>(Constants.Bundle.selectedImageReview)
        val allImages = intent.getParcelableArrayListExtra<ImageWithReview>(Constants.Bundle.allImageReview)
        // indexOf finds the image by equality and gives -1 if it is not in the list; the result is
        // null only when the list extra is missing.
        val selectedImagePosition = allImages?.indexOf(clickedImage)
        val sliderAdapter = CustomerReviewAdapter2(allImages, this)

        recycler_view_review.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_review.adapter = sliderAdapter

        // Snap scrolling so each swipe settles on a single image
        PagerSnapHelper().attachToRecyclerView(recycler_view_review)
        val layoutManager = recycler_view_review.layoutManager as LinearLayoutManager
        if (selectedImagePosition != null) {
            // Jumps there without animation so the slider opens directly on the tapped image.
            layoutManager.scrollToPosition(selectedImagePosition)
        }

        // Listeners are attached last, after the adapter and layout manager exist, because onClick
        // casts the layout manager.
        setClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow only finishes this activity; it does not navigate to a parent.
            finish()
            return true
        }
        // Other menu items are returned unhandled so default processing can run.
        return false
    }
}
