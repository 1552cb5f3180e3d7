/*
 * Shows a bottom sheet listing image sources and reports the chosen one to a listener. A
 * RecyclerView filled by OpenWithAdapter draws the rows, and this fragment is passed in as every
 * row's click listener. onClick reads the tapped row's tag, calls the matching listener method,
 * then dismisses the sheet. The listener lives in the companion object, so it must be registered
 * through setListener before a choice is made, and it is shared by every instance.
 */
package com.app.sugarcosmetics.imagepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.review.adapter.OpenWithAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottom_sheet_open_with.*

class OpenWithDialog : BottomSheetDialogFragment(), View.OnClickListener {
    interface OpenWithListener {
        fun onGalleryClick()
        fun onCameraClick()
    }

    companion object {
        /**
         * Held statically, so it stays set after the sheet is dismissed until setListener is
         * called again; while it is null, a choice only closes the sheet.
         */
        private var listener: OpenWithListener? = null
        fun setListener(openWithListener: OpenWithListener?) {
            listener = openWithListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.bottom_sheet_open_with, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView has returned the inflated layout, so the synthetic
        // recycler_view_open_With reference in setupRecyclerView resolves against it.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation;
        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        recycler_view_open_With.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler_view_open_With.addItemDecoration(DividerItemDecoration(activity,
            DividerItemDecoration.VERTICAL))
        val adapter = OpenWithAdapter(this@OpenWithDialog)
        recycler_view_open_With.adapter = adapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textview_open_with -> {
                // OpenWithAdapter sets this tag to the row's label; only the exact strings
                // "Camera" and "Gallery" act, and any other value leaves the sheet open.
                val title = v.getTag(R.string.tag_open_with) as String?
                when (title) {
                    "Camera" -> {
                        listener?.onCameraClick()
                        dismiss()
                    }
                    "Gallery" -> {
                        listener?.onGalleryClick()
                        dismiss()
                    }
                }
            }
        }
    }
}
