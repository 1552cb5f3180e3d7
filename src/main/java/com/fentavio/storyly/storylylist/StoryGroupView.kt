/*
 * Renders one story group cell. Init inflates a layout chosen by the theme's group size and
 * inserts a lazily built icon view into its icon holder, at a size derived from that choice.
 * Assigning storylyGroupItem binds the title, loads the icon image through Glide, picks border
 * colors by seen state and calls bindBadgeIcons to show at most one badge. The update methods
 * re-read storylyTheme and repaint views that are already bound. Theme changes made after binding
 * therefore appear only once the matching update method is called.
 */
package com.fentavio.storyly.storylylist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fentavio.storyly.R
import com.fentavio.storyly.StoryGroupSize
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.StoryGroupType
import com.fentavio.storyly.data.applyBreakStrategy
import com.fentavio.storyly.util.ViewUtils
import com.fentavio.storyly.styling.StorylyStyling
import com.fentavio.storyly.util.ui.StoryGroupIcon
import com.bumptech.glide.Glide
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.properties.Delegates

/**
 * ViewConstructor lint is suppressed because the extra theme parameter means Android cannot build
 * this view from XML, so it must be constructed in code.
 */
@SuppressLint("ViewConstructor")
internal class StoryGroupView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int,
    val storylyTheme: StorylyStyling
) : FrameLayout(context, attributeSet, defStyle) {
    /**
     * This is built on first access, which is the addView call in init, so it exists before any
     * binding; useCustomSize is true only for the Custom size.
     */
    private val storylyIcon: StoryGroupIcon by lazy {
        StoryGroupIcon(
            context = context,
            attrs = attributeSet,
            defStyleAttr = defStyle,
            theme = storylyTheme,
            useCustomSize = storylyTheme.storyGroupSize == StoryGroupSize.Custom
        )
    }

    /**
     * This is created on the first pinned bind and reused afterwards; bindBadgeIcons detaches it
     * before adding it back to the pin holder.
     */
    private val pinIcon: StoryGroupIcon by lazy {
        StoryGroupIcon(
            context = context,
            attrs = attributeSet,
            defStyleAttr = defStyle,
            theme = storylyTheme
        )
    }

    /**
     * Like pinIcon, one instance is reused for every VOD bind and is recolored in place by
     * updateVodIconColors.
     */
    private val vodIcon: ImageView by lazy {
        ImageView(
            context,
            attributeSet,
            defStyle,
        )
    }

    /**
     * This runs after every assignment, even when the same item is assigned again, so each set
     * rebinds the whole cell.
     */
    var storylyGroupItem: StorylyGroupItem? by Delegates.observable(null) { _, _, newStoryGroupItem ->
        if (newStoryGroupItem == null) {
            // Null clears the cell for reuse; badges become INVISIBLE here and keep their space,
            // while bindBadgeIcons hides them with GONE.
            findViewById<TextView>(R.id.storyly_title).text = ""

            storylyIcon.borderColor = arrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
            findViewById<FrameLayout>(R.id.pin_icon_holder).visibility = INVISIBLE
            findViewById<FrameLayout>(R.id.ivod_icon_holder).visibility = INVISIBLE
            // Cancels any pending load into the icon so a recycled cell does not later show
            // another group's image.
            Glide.with(context.applicationContext).clear(storylyIcon)
        } else {
            findViewById<TextView>(R.id.storyly_title).text = newStoryGroupItem.title
            // The URL is plain concatenation with no separator added, so the two parts must
            // already fit together, e.g. a host ending in a slash and a relative path without one.
            Glide.with(context.applicationContext).load(newStoryGroupItem.mediaHost + newStoryGroupItem.iconImageUrl).into(storylyIcon)
            // Border colors are arrays, which updateBorderColor later compares by content to
            // decide whether to reassign them.
            storylyIcon.borderColor = if (newStoryGroupItem.hasSeen.not()) {
                storylyTheme.storyGroupIconBorderColorNotSeen
            } else {
                storylyTheme.storyGroupIconBorderColorSeen
            }
            // bindBadgeIcons resets both badge holders first, so a previous item's badge never
            // lingers.
            bindBadgeIcons(newStoryGroupItem)
            findViewById<TextView>(R.id.storyly_title).visibility = if (storylyTheme.storyGroupTextStyling.isVisible) VISIBLE else GONE
            // Only XLarge touches icon_foreground, the same size for which init colored it; the
            // overlay follows the title's visibility.
            if (storylyTheme.storyGroupSize == StoryGroupSize.XLarge) {
                findViewById<View>(R.id.icon_foreground).visibility = if (storylyTheme.storyGroupTextStyling.isVisible) VISIBLE else GONE
            }
        }
    }

    /**
     * The when yields the icon's height and width, which the addView into icon_holder below uses;
     * each Pair is built as (height, width) to match the destructuring order.
     */
    init {
        // Inflate the item layout and compute the icon height and width
        val (titleHeight, titleWidth) = when (storylyTheme.storyGroupSize) {
            // XLarge fixes the cell height from a dimension resource while the other presets wrap
            // content; the icon is 110 dp square.
            StoryGroupSize.XLarge -> {
                val width = ViewUtils.dpToPx(110).toInt()
                addView(
                    inflate(context, R.layout.storyly_list_view_item_xlarge, null), 0, ViewGroup.LayoutParams(width, resources.getDimension(R.dimen.st_story_group_size_xlarge).toInt())
                )
                // The cast requires the layout's foreground background to be a GradientDrawable;
                // updateForegroundColors repeats this coloring later.
                findViewById<View>(R.id.icon_foreground).also { view ->
                    (view.background as GradientDrawable).colors =
                        storylyTheme.storyGroupIconForegroundColors.toIntArray()
                }
                val height = ViewUtils.dpToPx(110).toInt()
                Pair(height, width)
            }
            // Large and Small differ only in layout and in a square icon of 80 dp or 60 dp.
            StoryGroupSize.Large -> {
                val width = ViewUtils.dpToPx(80).toInt()
                addView(
                    inflate(context, R.layout.storyly_list_view_item_large, null), 0, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                val height = ViewUtils.dpToPx(80).toInt()
                Pair(height, width)
            }
            StoryGroupSize.Small -> {
                val width = ViewUtils.dpToPx(60).toInt()
                addView(
                    inflate(context, R.layout.storyly_list_view_item_small, null), 0, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                val height = ViewUtils.dpToPx(60).toInt()
                Pair(height, width)
            }
            // Custom takes the icon size from the theme, truncating its float width and height,
            // and sizes the pin padding with the large pin dimension, the same size bindBadgeIcons
            // uses for Custom.
            StoryGroupSize.Custom -> {
                val pinIconSizeDeprecated =
                    resources.getDimension(R.dimen.st_story_group_pin_size_large).toInt()
                val height = storylyTheme.storyGroupIconStyling.height.toInt()
                val width = storylyTheme.storyGroupIconStyling.width.toInt()
                addView(
                    inflate(context, R.layout.storyly_list_view_item_custom, null), 0, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                val cornerRadius: Float = storylyTheme.storyGroupIconStyling.cornerRadius
                // Place the pin icon on the rounded corner's 45 degree point
                findViewById<FrameLayout>(R.id.pin_icon_holder).also {
                    // cos(7π/4) and sin(π/4) both equal √2/2, so the right and bottom padding are
                    // each r(1 − √2/2), truncated, minus half the pin size; with r = 40 px and a
                    // 20 px pin that is 11 − 10 = 1 px, and the result goes negative for small
                    // radii.
                    it.setPadding(
                        0,
                        0,
                        (cornerRadius - cornerRadius * cos(7 * PI / 4)).toInt() - (pinIconSizeDeprecated / 2),
                        (cornerRadius - cornerRadius * sin(PI / 4)).toInt() - (pinIconSizeDeprecated / 2)
                    )
                }
                Pair(height, width)
            }
        }

        // The title is looked up separately for typeface, color and break strategy; all three
        // lookups refer to the same view.
        findViewById<TextView>(R.id.storyly_title).also { global ->
            global.typeface = storylyTheme.storyGroupTextTypeface
        }

        // Index 0 puts the icon first in the holder, so any later children of this FrameLayout
        // draw above it.
        findViewById<FrameLayout>(R.id.icon_holder).also { iconHolder ->
            iconHolder.addView(storylyIcon, 0, ViewGroup.LayoutParams(titleWidth, titleHeight))
        }
        findViewById<TextView>(R.id.storyly_title).also { global ->
            global.setTextColor(storylyTheme.storyGroupTextColor)
        }
        findViewById<TextView>(R.id.storyly_title).also {
            it.applyBreakStrategy()
        }
        // This sets the initial fill color; updateAvatarBackground reapplies it when the theme
        // changes.
        storylyIcon.avatarBackgroundColor = storylyTheme.storyGroupIconBackgroundColor
    }

    /**
     * Does nothing when no item is bound. It assigns only when the current colors differ by
     * content from those matching hasSeen, so repeated calls leave the icon untouched.
     */
    fun updateBorderColor() {
        storylyGroupItem?.let { storyGroup ->
            if (storyGroup.hasSeen && storylyIcon.borderColor.contentEquals(storylyTheme.storyGroupIconBorderColorSeen).not()) {
                storylyIcon.borderColor = storylyTheme.storyGroupIconBorderColorSeen
            } else if (storyGroup.hasSeen.not() && storylyIcon.borderColor.contentEquals(storylyTheme.storyGroupIconBorderColorNotSeen).not()) {
                storylyIcon.borderColor = storylyTheme.storyGroupIconBorderColorNotSeen
            }
        }
    }

    /**
     * Hides both badge holders and then shows at most one. VOD wins over pinned, so a pinned VOD
     * group shows only the VOD badge, and a group that is neither shows none.
     */
    fun bindBadgeIcons(storyGroup: StorylyGroupItem) {
        findViewById<FrameLayout>(R.id.pin_icon_holder).also { frameLayout ->
            frameLayout.visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.ivod_icon_holder).also { frameLayout ->
            frameLayout.visibility = View.GONE
        }
        if (storyGroup.type == StoryGroupType.Vod) {
            findViewById<FrameLayout>(R.id.ivod_icon_holder).also { frameLayout ->
                frameLayout.visibility = View.VISIBLE
            }
            // XLarge reaches the else branch here; getDimension returns pixels as floats, which
            // are truncated when the view is added.
            val (width, height, radius) = when (storylyTheme.storyGroupSize) {
                StoryGroupSize.Large -> {
                    Triple(
                        resources.getDimension(R.dimen.st_story_group_ivod_size_large_width),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_large_height),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_large_radius)
                    )
                }
                StoryGroupSize.Small -> {
                    Triple(
                        resources.getDimension(R.dimen.st_story_group_ivod_size_small_width),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_small_height),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_small_radius)
                    )
                }
                StoryGroupSize.Custom -> {
                    // Implementation of custom case is same as large
                    Triple(
                        resources.getDimension(R.dimen.st_story_group_ivod_size_large_width),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_large_height),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_large_radius)
                    )
                }
                else -> {
                    Triple(
                        resources.getDimension(R.dimen.st_story_group_ivod_size_xlarge_width),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_xlarge_height),
                        resources.getDimension(R.dimen.st_story_group_ivod_size_xlarge_radius)
                    )
                }
            }
            // The image is inset on all sides by half the corner radius, rounded, e.g. a 9 px
            // radius gives 5 px.
            vodIcon.setImageResource(R.drawable.st_ivod_sg_icon)
            // Two equal colors make the gradient a solid fill, and eight radii give the x and y
            // radius of each of the four corners.
            GradientDrawable().apply {
                colors = intArrayOf(
                    storylyTheme.storyGroupIVodIconColor,
                    storylyTheme.storyGroupIVodIconColor
                )
                cornerRadii = floatArrayOf(
                    radius, radius, radius, radius, radius, radius, radius, radius
                )
            }.also { gradientDrawable ->
                vodIcon.background = gradientDrawable
            }
            (radius / 2).roundToInt().also { paddingVal ->
                vodIcon.setPadding(
                    paddingVal,
                    paddingVal,
                    paddingVal,
                    paddingVal
                )
            }
            findViewById<FrameLayout>(R.id.ivod_icon_holder).run {
                // vodIcon is reused, and adding a view that still has a parent throws, so it is
                // detached before being added again.
                removeAllViews()
                addView(
                    vodIcon,
                    width.toInt(),
                    height.toInt()
                )
            }
        } else if (storyGroup.pinned) {
            findViewById<FrameLayout>(R.id.pin_icon_holder).also { frameLayout ->
                frameLayout.visibility = View.VISIBLE
            }
            // Small reaches the else branch, and Custom shares the large size, matching the
            // padding computed in init.
            val resource = when (storylyTheme.storyGroupSize) {
                StoryGroupSize.Large -> {
                    resources.getDimension(R.dimen.st_story_group_pin_size_large)
                }
                StoryGroupSize.XLarge -> {
                    resources.getDimension(R.dimen.st_story_group_pin_size_xlarge)
                }
                StoryGroupSize.Custom -> {
                    // Implementation of custom case is same as large
                    resources.getDimension(R.dimen.st_story_group_pin_size_large)
                }
                else -> {
                    resources.getDimension(R.dimen.st_story_group_pin_size_small)
                }
            }.toInt()
            pinIcon.setImageResource(R.drawable.st_pin_icon)
            // The pin color comes from the theme and is refreshed later by updatePinIconColor.
            pinIcon.avatarBackgroundColor = storylyTheme.storyGroupPinIconColor

            findViewById<FrameLayout>(R.id.pin_icon_holder).run {
                // This repeats the detach and re-add used for the VOD badge, since pinIcon is also
                // a single reused instance.
                removeAllViews()
                addView(
                    pinIcon,
                    resource,
                    resource
                )
            }
        }
    }

    /**
     * Recolors the existing VOD background only when the bound item is a VOD group; the safe cast
     * skips it if no GradientDrawable background has been set yet.
     */
    fun updateVodIconColors() {
        val storyGroup = storylyGroupItem
        if (storyGroup?.type != StoryGroupType.Vod) return // No need for UI change.

        (vodIcon.background as? GradientDrawable)?.run {
            colors = intArrayOf(
                storylyTheme.storyGroupIVodIconColor,
                storylyTheme.storyGroupIVodIconColor,
            )
        }
    }

    /**
     * Reassigns only when the theme color differs from the icon's current one.
     */
    fun updateAvatarBackground() {
        if (storylyIcon.avatarBackgroundColor != storylyTheme.storyGroupIconBackgroundColor) {
            storylyIcon.avatarBackgroundColor = storylyTheme.storyGroupIconBackgroundColor
        }
    }

    /**
     * Only XLarge has the foreground overlay configured in init, so other sizes return early.
     */
    fun updateForegroundColors() {
        if (storylyTheme.storyGroupSize != StoryGroupSize.XLarge) return // No need for UI change.

        findViewById<View>(R.id.icon_foreground).also { view ->
            (view.background as GradientDrawable).colors =
                storylyTheme.storyGroupIconForegroundColors.toIntArray()
        }
    }

    /**
     * The check pinned == true is false for a null item, and the color is reassigned only when it
     * differs.
     */
    fun updatePinIconColor() {
        val storyGroup = storylyGroupItem

        if (storyGroup?.pinned == true && pinIcon.avatarBackgroundColor != storylyTheme.storyGroupPinIconColor) {
            pinIcon.avatarBackgroundColor = storylyTheme.storyGroupPinIconColor
        }
    }
}
