/*
 * Renders a paged home screen as a vertical list of sections. Each Section's layoutType, from 1 to
 * 10, picks one layout and one holder class. getItemViewType returns the position, so
 * onCreateViewHolder gets that position as its view type, looks up the section there, inflates the
 * matching layout and keeps the pool from reusing holders. onBindViewHolder dispatches on the
 * holder's class to a bind method. Each bind method builds its inner list or pager only while that
 * view has no adapter, so a holder is configured just once.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.ParallaxScrollListener
import com.app.sugarcosmetics.customview.snap.StartSnapHelper
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.homescreen.view.decoration.GridSpacingDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.HorizontalSpacingDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.NewSpacingItemDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.StartHalfWidthDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.VerticalSpaceItemDecoration
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder12
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder13
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder14
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder15
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder16
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder17
import com.bumptech.glide.Glide
import com.github.demono.AutoScrollViewPager
import com.rd.PageIndicatorView

/**
 * Items are Section objects compared by the callback from SectionDiffUtil, so a newly submitted
 * PagedList is diffed against the current one rather than redrawn whole. The activity supplies
 * layout managers and a context to the inner lists. onClickListener, which may be null, is passed
 * unchanged to every inner adapter.
 */
class HomeFragmentV2Adapter constructor(private val activity: AppCompatActivity, private val onClickListener: View.OnClickListener?) :
    PagedListAdapter<Section, RecyclerView.ViewHolder>(
        SectionDiffUtil.getCallback()
    ) {

    /**
     * getItem may return null when the paged list holds a placeholder at this position, and
     * PagedListAdapter.getItem also asks the list to load around it. The holder's class, fixed in
     * onCreateViewHolder by the section's layoutType, selects the bind method. A null section
     * still reaches that bind method, which then returns without touching the views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = getItem(position)
        if (holder is ItemViewHolder12) {
            bindLayoutOne(holder, section, position!!)
        } else if (holder is ItemViewHolder13) {
            bindLayoutTwo(holder, section, position!!)
        } else if (holder is ItemViewHolder14) {
            bindLayoutThree(holder, section, position!!)
        } else if (holder is ItemViewHolder15) {
            bindLayoutFour(holder, section, position!!)
        } else if (holder is ItemViewHolder16) {
            bindLayoutFive(holder, section, position!!)
        } else if (holder is ItemViewHolder17) {
            bindLayoutSix(holder, section, position!!)
        } else if (holder is SpacerViewHolder) {
            bindLayoutSeven(holder, section, position!!)
        } else if (holder is FooterViewHolder) {
            bindLayoutEight(holder, section, position!!)
        } else if (holder is SectionViewHolder) {
            bindLayoutNine(holder, section, position!!)
        }else if (holder is ShortcutViewHolder) {
            bindLayoutTen(holder, section, position!!)
        }
    }

    /**
     * The second argument is the view type, which getItemViewType makes equal to the adapter
     * position, so it can index currentList directly. For example, if position 3 holds a section
     * with layoutType 2, the row inflates adapter_home_layout_two and gets an ItemViewHolder13.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        val section = currentList?.get(position)
        val itemViewType = if (currentList != null && section!=null) section?.layoutType else null
        lateinit var viewHolder: RecyclerView.ViewHolder
        // Each layoutType from 1 to 10 maps to one layout file and one holder class.
        // ItemViewHolder12 to ItemViewHolder17 take types 1 to 6, then SpacerViewHolder,
        // FooterViewHolder, SectionViewHolder and ShortcutViewHolder take 7 to 10.
        when (itemViewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_one, parent, false)
                viewHolder = ItemViewHolder12(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_two, parent, false)
                viewHolder = ItemViewHolder13(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_three, parent, false)
                viewHolder = ItemViewHolder14(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_home_layout_four,
                    parent,
                    false
                )
                viewHolder = ItemViewHolder15(view)
            }
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_home_layout_five,
                    parent,
                    false
                )
                viewHolder = ItemViewHolder16(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_home_layout_six, parent, false)
                viewHolder = ItemViewHolder17(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_home_layout_seven,
                    parent,
                    false
                )
                viewHolder = SpacerViewHolder(view)
            }
            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_home_layout_eight,
                    parent,
                    false
                )
                viewHolder = FooterViewHolder(view)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_home_layout_nine,
                    parent,
                    false
                )
                viewHolder = SectionViewHolder(view)
            }
            10 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_home_layout_ten,
                    parent,
                    false
                )
                viewHolder = ShortcutViewHolder(view)
            }
        }
        // The pool keeps no holder of this position: a reloaded list may put another section there.
        (parent as RecyclerView).recycledViewPool.setMaxRecycledViews(position, 0)
        return viewHolder
    }

    /**
     * Layout 1 is a horizontal list of the section's content filled by BannerLayoutAdapter. The
     * title text is always set, but it is made visible only when isTitleEnabled is 1; any other
     * value leaves the visibility the layout file gives it.
     */
    private fun bindLayoutOne(holder: ItemViewHolder12?, section: Section?, position: Int) {
        if (section == null)
            return

        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_one)
        // The adapter doubles as a built-once flag, because the layout manager, decoration and
        // adapter are set together. addItemDecoration adds rather than replaces, so a second build
        // would stack another spacing decoration on the same list.
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_one).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_one).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_one).layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_one).addItemDecoration(
                HorizontalSpacingDecoration())
            // Each inner adapter receives the section's content list plus its sequence, title and
            // layoutType, along with the same click listener every other row gets.
            val oneLayoutAdapter = BannerLayoutAdapter(section.contentData, activity, onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_one).adapter = oneLayoutAdapter
        }
    }

    /**
     * Layout 10 lays the content out in a vertical grid of three columns filled through
     * TenLayoutAdapter. For example, seven items take three rows holding 3, 3 and 1.
     */
    private fun bindLayoutTen(holder: ShortcutViewHolder?, section: Section?, position: Int) {
        if (section == null)
            return

        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_ten)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_ten).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_ten).visibility = View.VISIBLE
            }

            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_ten).layoutManager = GridLayoutManager(activity,3,GridLayoutManager.VERTICAL, false)

            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_ten).addItemDecoration(
                GridSpacingDecoration(40,false))
            val oneLayoutAdapter = TenLayoutAdapter(section.contentData, activity, onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_ten).adapter = oneLayoutAdapter
        }
    }

    /**
     * Layout 2 is a banner pager that scrolls itself. A section whose content is null or empty
     * returns before anything is built, so the pager keeps no adapter and is tried again on the
     * next bind.
     */
    private fun bindLayoutTwo(
        holder: ItemViewHolder13?,
        section: Section?,
        position: Int
    ) {
        if (section == null || section.contentData == null || section.contentData?.size!!<=0) return
        val viewPager = holder!!.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two)
        if (viewPager.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_two).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_two).visibility = View.VISIBLE
            }
            // The pager's height is five sixths of the screen width: a 1080 px wide screen gives
            // (1080 * 5/6).toInt() = 900 px. If the context or its display metrics are missing,
            // the height from the layout stays.
            val height = holder.itemView.context?.resources?.displayMetrics?.let { (it.widthPixels * (5f/6f)).toInt() }
            if(height!=null) {
                holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two).layoutParams!!.height =
                    height
            }
            val twoLayoutAdapter = TwoLayoutAdapter(section.contentData,  onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two).adapter = twoLayoutAdapter
            // The indicator shows one dot per content item, so four banners give setCount(4). The
            // indicator view is looked up as nullable, and the safe calls skip it when it is
            // absent.
            if (section.contentData?.size != null) {
                val sizeCurrent: Int = section.contentData?.size!!
                val pageIndicatorView: PageIndicatorView? = holder.itemView.findViewById(R.id.indicator_layout_two)
                pageIndicatorView?.setCount(sizeCurrent)
            } else {
                val pageIndicatorView: PageIndicatorView? = holder.itemView.findViewById(R.id.indicator_layout_two)
                pageIndicatorView?.setCount(0)
            }
            // The listener is added before startAutoScroll, so pages turned automatically also
            // move the indicator.
            holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two).addOnPageChangeListener(PageChangeListener(holder,twoLayoutAdapter))
            holder.itemView.findViewById<AutoScrollViewPager>(R.id.viewpager_layout_two).startAutoScroll()
        }
    }

    /**
     * Keeps the indicator of one layout-2 row in step with its pager. The page index the pager
     * reports goes through the adapter's toRealPosition before it becomes the indicator's
     * selection, so the dot index comes from the adapter's mapping rather than the raw page.
     */
    class PageChangeListener(
        private val  holder: ItemViewHolder13,
        private val twoLayoutAdapter: TwoLayoutAdapter
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            System.out.println("State")
        }

        override fun onPageSelected(position: Int) {
            holder.itemView.findViewById<PageIndicatorView>(R.id.indicator_layout_two)?.setSelection(twoLayoutAdapter.toRealPosition(position))
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Layout 3 is a horizontal product row filled by ProductAdapter, with the same build-once
     * check and spacing decoration as layout 1.
     */
    private fun bindLayoutThree(
        holder: ItemViewHolder14?,
        section: Section?,
        position: Int
    ) {
        if (section == null)
            return
        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_three)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_three).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_three).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_three).layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_three).addItemDecoration(
                HorizontalSpacingDecoration()
            )
            val productAdapter = ProductAdapter(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_three).adapter = productAdapter
        }
    }

    /**
     * Layout 4 is a vertical list inside the row, filled by ContentLayoutFourAdapter. No
     * decoration is added here, so the adapter check only stops the adapter and layout manager
     * from being replaced.
     */
    private fun bindLayoutFour(
        holder: ItemViewHolder15?,
        section: Section?,
        position: Int
    ) {
        if (section == null)
            return
        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_four)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_four).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_four).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_four).layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            val productAdapter = ContentLayoutFourAdapter(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_four).adapter = productAdapter
        }
    }

    /**
     * Layout 5 uses the same vertical setup as layout 4, filled by ContentLayoutFiveAdapter.
     */
    private fun bindLayoutFive(
        holder: ItemViewHolder16?,
        section: Section?,
        position: Int
    ) {
        if (section == null)
            return
        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_five)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_five).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_five).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_five).layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            val productFiveAdapter = ContentLayoutFiveAdapter(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_five).adapter = productFiveAdapter
        }
    }

    /**
     * Layout 6 is a horizontal row with two decorations, HorizontalSpacingDecoration and then
     * NewSpacingItemDecoration, painted in a background color taken from the section.
     */
    private fun bindLayoutSix(
        holder: ItemViewHolder17?,
        section: Section?,
        position: Int
    ) {
        if (section == null)
            return
        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_six)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_six).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_six).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).addItemDecoration(
                HorizontalSpacingDecoration())
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).addItemDecoration(
                NewSpacingItemDecoration())

            // A null or empty backgroundColor falls back to white. Any other string goes to
            // Color.parseColor unchanged, which reads forms such as #RRGGBB and #AARRGGBB and
            // throws IllegalArgumentException on a string it cannot parse.
            var bgcol = if(section.backgroundColor.isNullOrEmpty()) "#ffffff" else section.backgroundColor

            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).setBackgroundColor(Color.parseColor(bgcol))

            val sixItemAdapter = ContentLayoutSixAdapter(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_six).adapter = sixItemAdapter
        }
    }

    /**
     * Layout 7 is a horizontal list laid over a background image and a text. It uses a start
     * decoration, vertical spacing, start snapping and a scroll listener tied to the background
     * text.
     */
    private fun bindLayoutSeven(
        holder: SpacerViewHolder?,
        section: Section?,
        position: Int
    ) {
        if (section == null)
            return

        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_seven)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_seven).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_seven).visibility = View.VISIBLE
            }

            // Only this layout sets nested scrolling on its inner list explicitly.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).isNestedScrollingEnabled = true
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).addItemDecoration(StartHalfWidthDecoration())
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).addItemDecoration(VerticalSpaceItemDecoration())

            // The content type decides which item adapter fills this row
            when(section.contentType) {
                // contentType 1 uses ContentLayoutSevenAdapter and 3 uses ProductAdapter2. Any
                // other value leaves the list without an adapter, so the built-once check stays
                // unmet for this holder.
                1 -> {
                    val sevenLayoutAdapter = ContentLayoutSevenAdapter(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).adapter = sevenLayoutAdapter
                }
                3 -> {
                    val productSevenAdapter = ProductAdapter2(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).adapter = productSevenAdapter
                }
                else -> {}
            }

            // The background text is set from section.text, separate from the title, and made half
            // the screen width, for example 540 px on a 1080 px screen. If no display metrics are
            // available, the width from the layout stays.
            val halfWidth = holder.itemView.context.resources.displayMetrics?.let {it.widthPixels / 2 }
            holder.itemView.findViewById<TextView>(R.id.textview_back_seven).text = section!!.text
            halfWidth?.let {
                holder.itemView.findViewById<TextView>(R.id.textview_back_seven).layoutParams.width = it
            }
            // The ParallaxScrollListener gets the background text view and receives this inner
            // list's scroll events.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven).addOnScrollListener(
                ParallaxScrollListener(holder.itemView.findViewById(R.id.textview_back_seven))
            )
            // A StartSnapHelper with Gravity.START is created on every build, but it is attached
            // only when the check below allows it.
            val snapHelper = StartSnapHelper(Gravity.START)
            // A row left without an adapter is bound again here; its list keeps the helper it has,
            // as a second one would throw.
            if (recyclerView.onFlingListener == null)
                snapHelper.attachToRecyclerView(
                    holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_seven)
                )

            // The background image is requested only when the activity's display metrics are
            // available. skipMemoryCache(true) keeps the image out of Glide's memory cache, the
            // placeholder shows until loading ends, and centerCrop fills the image view.
            activity.resources?.displayMetrics?.let {
                val width: Double? = it.widthPixels / 1.2
                if(width!=null) {
                    Glide.with(holder.itemView.context).load(section.backgroundImg)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .centerCrop()
                        .into(holder.itemView.findViewById<ImageView>(R.id.image_view_back_seven))
                }
            }
        }
    }

    /**
     * Layout 8 is a horizontal list filled by ContentAdapter, with the same spacing decoration and
     * build-once check as layout 1.
     */
    private fun bindLayoutEight(
        holder: FooterViewHolder?,
        section: Section?,
        position: Int
    ) {
        if (section == null)
            return
        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_eight)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_eight).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_eight).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_eight).layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_eight).addItemDecoration(
                HorizontalSpacingDecoration())
            val contentAdapter = ContentAdapter(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_eight).adapter = contentAdapter
        }
    }

    /**
     * Layout 9 is a horizontal carousel filled by ProductCarouselAdapter and built once, like the
     * others.
     */
    private fun bindLayoutNine(holder: SectionViewHolder?, section: Section?, position: Int) {
        if (section == null)
            return
        val recyclerView: RecyclerView = holder!!.itemView.findViewById(R.id.recyclerview_layout_nine)
        if (recyclerView.adapter == null) {
            holder.itemView.findViewById<TextView>(R.id.textview_layout_nine).text = section!!.title
            val titleEnabled = section.isTitleEnabled
            if (titleEnabled == 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_layout_nine).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_nine).layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_nine).addItemDecoration(HorizontalSpacingDecoration())
            val contentAdapter = ProductCarouselAdapter(section.contentData,activity,onClickListener,section.sequence,section.title,section.layoutType)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_layout_nine).adapter = contentAdapter
        }
    }

    /**
     * The view type is the adapter position itself, so every row has its own view type. A holder
     * is never taken from the pool (onCreateViewHolder), only from the view cache, which follows
     * its section, which is what lets the bind methods configure a holder just once.
     */
    override fun getItemViewType(position: Int): Int {
        // The number of distinct view types grows with the list, so a list of 25 sections uses
        // types 0 to 24. onCreateViewHolder relies on this value being a valid index into
        // currentList.
        return position
    }

}
