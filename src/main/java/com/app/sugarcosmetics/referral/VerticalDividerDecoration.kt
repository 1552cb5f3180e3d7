/*
 * Draws a divider drawable under each visible RecyclerView child except the last. It is drawn over
 * the items, and its horizontal span is copied from the first row's view with id main.
 */
package com.app.sugarcosmetics.referral

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class VerticalDividerDecoration(mContext: Context) : RecyclerView.ItemDecoration() {
	private var dividerDrawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.drawable_vertical_line)
	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		val firstView: View? = parent.getChildAt(0)
		// With no visible children, nothing is drawn.
		if(firstView!=null) {
			val firstViewMain= firstView.findViewById<View>(R.id.main)
		// left and right are relative to the row, not the RecyclerView, so every divider spans the
		// same x-range as main inside its row.
		val left = firstViewMain.left
		val right: Int = firstViewMain.right
		val childCount: Int = parent.childCount
		// no divider is drawn below the last child
		for (i in 0 until childCount - 1) {
			val child = parent.getChildAt(i)
			val params = child.layoutParams as RecyclerView.LayoutParams
			// The divider starts at the child's bottom plus its bottom margin. For example, a
			// bottom of 200, a margin of 8 and a drawable height of 2 give the bounds 208 to 210.
			val top: Int = child.bottom + params.bottomMargin
			val bottom: Int = top + dividerDrawable!!.intrinsicHeight
			dividerDrawable!!.setBounds(left, top, right, bottom)
			dividerDrawable!!.draw(c)
		}
	}
	}
}
