/*
 * Bottom sheet that lists sort options and reports the user's choice. newInstance packs the
 * options and the current selection into arguments; onActivityCreated unpacks them, wires the
 * clear and cancel controls and builds the list through setupRecyclerView. A row click records
 * analytics, moves the highlight through updateSelection and hands the SortType to the
 * DoneListener; clear only calls the ClearListener, and cancel dismisses. Hosts register both
 * listeners through their setters; without a listener, that action does nothing beyond the local
 * updates.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.sort.SortType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SortDialogFragment : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener,
        View.OnClickListener {
    private var sortList: ArrayList<SortType>? = null
    private var selectedSort: SortType? = null
    private var sortAdapter: SortAdapter? = null
    private var doneListener: DoneListener? = null
    private var clearListener: ClearListener? = null

    /**
     * Called only once the view exists, since requireView throws otherwise; the last-item
     * decoration gets the size minus one, or null for a null list.
     */
    private fun setupRecyclerView(selectedSort: SortType?) {
        sortAdapter = SortAdapter(this, sortList)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_sort)
        recyclerView.adapter = sortAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(LastItemSpacingDecoration(sortList?.size?.minus(1)))
        // A selection is pushed only when one is present, which leaves the adapter's initial
        // filter text for the case where nothing is selected.
        if (selectedSort != null) updateSelection(selectedSort)

    }

    /**
     * notifyDataSetChanged rebinds every row, so the row that was highlighted before is restyled
     * as unselected.
     */
    private fun updateSelection(selectedSort: SortType?) {
        this.selectedSort = selectedSort
        sortAdapter?.setFilterText(this.selectedSort?.label)
        sortAdapter?.notifyDataSetChanged()
    }

    interface ClearListener {
        fun onClear()
    }

    fun setClearListener(clearListener: ClearListener) {
        this.clearListener = clearListener
    }

    companion object {
        // Most recently created dialog; newInstance replaces it with a fresh one
        private var instance = SortDialogFragment()

        /**
         * Creates a fresh dialog with these arguments and keeps it as the current instance; a null
         * selectedSort is left out of the bundle, so reading it back gives null.
         */
        fun newInstance(sortTypes: ArrayList<SortType>, selectedSort: SortType?): SortDialogFragment {

            val args = Bundle()
            args.putParcelableArrayList(Constants.Bundle.sortList, sortTypes)

            selectedSort?.let { args.putParcelable(Constants.Bundle.selectedSort, it) }
            instance = SortDialogFragment()
            // Arguments are set before the dialog is returned, so onActivityCreated finds them
            // when the dialog is shown.
            getInstance().arguments = args

            return getInstance()
        }

        @JvmStatic
        fun getInstance(): SortDialogFragment {
            return instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_collection_sort_layout, container, false)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {

        when (item?.itemId) {
        }
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            // A missing selectedSort key yields null, so no row starts highlighted.
            selectedSort = requireArguments().getParcelable(Constants.Bundle.selectedSort)
            sortList = requireArguments().getParcelableArrayList<SortType>(Constants.Bundle.sortList)
        }

        val content = SpannableString(resources.getString(R.string.clear_sort_by))
        // Underlines the whole clear label, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        requireView().findViewById<TextView>(R.id.clear_sort).text = (content)
        requireView().findViewById<TextView>(R.id.clear_sort).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_cancel).setOnClickListener(this)
        setupRecyclerView(selectedSort)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onClick(v: View?) {

        when (v?.id) {

            // Clicks on views with the id main are treated as sort rows, and the handler reads the
            // SortType tag that SortAdapter sets on each row.
            R.id.main -> {
                val tag = v.getTag(R.string.tag_clicked_filter) as SortType
                EventTracker.trackCollectionSortChanged(activity, tag.label)
                AnalyticsTracker2.sendCollectionSort(activity, tag.label, "product_collection_screen")
                updateSelection(tag);
                // The sheet stays open after a choice; dismissing is left to the listener or to
                // the cancel button.
                doneListener?.onDone(tag)
            }

            R.id.clear_sort -> {
                // Clearing neither resets the highlighted row nor dismisses the sheet; the
                // ClearListener decides what follows.
                clearListener?.onClear()
            }
            R.id.btn_cancel -> {
                this.dismiss()
            }
        }
    }

    interface DoneListener {
        fun onDone(sortType: SortType?)
    }

    fun setDoneListener(doneListener: DoneListener) {
        this.doneListener = doneListener
    }
}
