/*
 * Builds its own bar in code (back button, one-line search field, clear button) and starts hidden.
 * isSearchOpen gates everything: showSearch and closeSearch do nothing when already in the
 * requested state. Typed text reaches the query listener only while the flag is true. Both reveal
 * animations share one center point, which onSizeChanged keeps up to date.
 */
package com.app.sugarcosmetics.customview.searchview

import android.content.Context
import android.graphics.Point
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.app.sugarcosmetics.customview.searchview.util.AnimatorCallbackAdapter
import com.app.sugarcosmetics.customview.searchview.util.ViewAnimators
import com.app.sugarcosmetics.helpers.SimpleTextWatcher

/**
 * A search bar, hidden until the menu item given to setMenuItem is tapped. Typed text goes to the
 * OnQueryTextListener; opening, closing and clearing go to the OnSearchViewListener. It opens and
 * closes with a circular reveal around getRevealAnimationCenter(), whose x moves with the view's
 * right edge when the view is resized.
 */
class SimpleSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The two query callbacks return whether they handled the event. The return value of
     * onQueryTextSubmit decides whether the search key press is consumed.
     */
    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
        /** Called when the clear button empties the query. */
        fun restoreBankList(): Boolean
    }

    /**
     * Shown and closed are reported as the animations start, hidden when the hide animation ends,
     * and cleared after the clear button.
     */
    interface OnSearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
        fun onSearchViewHidden()
        fun onSearchViewCleared()
    }

    /**
     * The same Point object is given to both animations and returned by getRevealAnimationCenter,
     * so onSizeChanged's updates reach them without copying.
     */
    private val revealAnimationCenter = Point()
    private val searchEditText = EditText(context)
    private val backButton = ImageButton(context)
    private val clearButton = ImageButton(context)
    private var onQueryTextListener: OnQueryTextListener? = null
    private var onSearchViewListener: OnSearchViewListener? = null
    /**
     * Read by the text watcher and the back-press handler; only showSearch and closeSearch change
     * it.
     */
    var isSearchOpen = false
        private set

    init {
        // Stays GONE until showSearch reveals it.
        visibility = View.GONE
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        backButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        backButton.contentDescription = "Close search"
        clearButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material)
        clearButton.contentDescription = "Clear search"
        searchEditText.hint = "Search"
        searchEditText.setSingleLine()
        searchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        bar.addView(backButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        bar.addView(searchEditText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(clearButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        searchEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // closeSearch clears the flag before emptying the field, so that emptying is not
                // reported as a query change.
                if (isSearchOpen) onQueryTextListener?.onQueryTextChange(editable?.toString())
            }
        })
        // Consumes the press only for the search action with a listener that returns true;
        // otherwise false leaves the action to the default handling.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_SEARCH &&
                    onQueryTextListener?.onQueryTextSubmit(searchEditText.text?.toString()) == true
        }
        backButton.setOnClickListener { closeSearch() }
        // While open, emptying the field first fires onQueryTextChange with "", then
        // restoreBankList, then onSearchViewCleared.
        clearButton.setOnClickListener {
            searchEditText.text = null
            onQueryTextListener?.restoreBankList()
            onSearchViewListener?.onSearchViewCleared()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // x starts at 0 and moves with the right edge. The first layout at width 1080 (oldw 0)
        // sets x to 1080; growing to 1920 adds 840, so x becomes 1920. y is always half the
        // height.
        revealAnimationCenter.x += w - oldw
        revealAnimationCenter.y = h / 2
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        onQueryTextListener = listener
    }

    fun setOnSearchViewListener(listener: OnSearchViewListener?) {
        onSearchViewListener = listener
    }

    /** Tapping the item opens the search bar. */
    fun setMenuItem(menuItem: MenuItem) {
        menuItem.setOnMenuItemClickListener {
            showSearch()
            true
        }
    }

    fun getRevealAnimationCenter(): Point = revealAnimationCenter

    fun showSearch() {
        // A second call while open would restart the reveal and report onSearchViewShown twice, so
        // it returns early.
        if (isSearchOpen) return
        isSearchOpen = true
        ViewAnimators.show(this, ANIMATION_DURATION, null, revealAnimationCenter).start()
        // Focus is requested right after the reveal starts, not when it ends.
        searchEditText.requestFocus()
        onSearchViewListener?.onSearchViewShown()
    }

    /** Empties the query and hides the bar; the listener hears onSearchViewClosed, then onSearchViewHidden. */
    fun closeSearch() {
        if (!isSearchOpen) return
        isSearchOpen = false
        // Emptied while the flag is already false, so the query listener hears nothing.
        searchEditText.text = null
        searchEditText.clearFocus()
        ViewAnimators.hide(this, ANIMATION_DURATION, object : AnimatorCallbackAdapter() {
            override fun handleEnd(target: View?): Boolean {
                onSearchViewListener?.onSearchViewHidden()
                return false
            }
        }, revealAnimationCenter).start()
        // Reported right after the hide animation starts; onSearchViewHidden comes later from its
        // end callback.
        onSearchViewListener?.onSearchViewClosed()
    }

    /** Closes an open search bar and reports whether it took the back press. */
    fun handleBackPress(): Boolean {
        // False lets the caller go on with its own back handling.
        if (!isSearchOpen) return false
        closeSearch()
        return true
    }

    companion object {
        /**
         * Shared by the show and hide animations.
         */
        private const val ANIMATION_DURATION = 250
    }
}
