/*
 * Holds the styling settings for story groups, story items, headers and the group list, and tells
 * registered listeners when the observed settings change. Each internal setting is backed by a
 * private ObservableProperty subclass declared below. On assignment, that subclass's afterChange
 * loops over the shared listeners list and calls onChanged. The progress bar colors are the
 * exception: they call onArrayChanged, and only when the array contents differ. Changing the group
 * size notifies no listener and instead replaces storyGroupListStyling with new paddings. A
 * listener must be in the list before a change to hear it, and the values set at construction
 * trigger no callback.
 */
package com.fentavio.storyly.styling

import android.graphics.Typeface
import com.fentavio.storyly.StoryGroupSize
import com.fentavio.storyly.external.StorylyLoadingView
import com.fentavio.storyly.util.ViewUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StorylyStyling {

    /**
     * Enables you to set your own loading view for all stories loading
     */
    var loadingView: StorylyLoadingView? = null

    /**
     * External listeners that listen to styling properties
     */
    internal val listeners = mutableListOf<StylingListener>()

    /**
     * Each setting pairs a private delegate field with an internal property. Reads and writes of
     * the property go through the delegate, whose afterChange runs after each write.
     */
    private val storyGroupSizeProperty = GroupSizeObserver(StoryGroupSize.Large, this)
    internal var storyGroupSize: StoryGroupSize by storyGroupSizeProperty

    /**
     * Color settings start as empty arrays or 0, and the typefaces start as Typeface.DEFAULT.
     * These starting values are stored without calling afterChange, so no listener hears them.
     */
    private val storyGroupIconBorderColorSeenProperty = IconBorderColorSeenObserver(emptyArray(), this)
    internal var storyGroupIconBorderColorSeen: Array<Int> by storyGroupIconBorderColorSeenProperty

    private val storyGroupIconBorderColorNotSeenProperty = IconBorderColorNotSeenObserver(emptyArray(), this)
    internal var storyGroupIconBorderColorNotSeen: Array<Int> by storyGroupIconBorderColorNotSeenProperty

    private val storyGroupIconBackgroundColorProperty = IconBackgroundColorObserver(0, this)
    internal var storyGroupIconBackgroundColor: Int by storyGroupIconBackgroundColorProperty

    private val storyGroupIconForegroundColorsProperty = IconForegroundColorsObserver(emptyArray(), this)
    internal var storyGroupIconForegroundColors: Array<Int> by storyGroupIconForegroundColorsProperty

    private val storyGroupTextColorProperty = GroupTextColorObserver(0, this)
    internal var storyGroupTextColor: Int by storyGroupTextColorProperty

    private val storyGroupTextTypefaceProperty = GroupTextTypefaceObserver(Typeface.DEFAULT, this)
    internal var storyGroupTextTypeface: Typeface by storyGroupTextTypefaceProperty

    private val storyItemIconBorderColorProperty = ItemIconBorderColorObserver(emptyArray(), this)
    internal var storyItemIconBorderColor: Array<Int> by storyItemIconBorderColorProperty

    private val storyItemTextColorProperty = ItemTextColorObserver(0, this)
    internal var storyItemTextColor: Int by storyItemTextColorProperty

    private val storyGroupPinIconColorProperty = PinIconColorObserver(0, this)
    internal var storyGroupPinIconColor: Int by storyGroupPinIconColorProperty

    private val storyGroupIVodIconColorProperty = IVodIconColorObserver(0, this)
    internal var storyGroupIVodIconColor: Int by storyGroupIVodIconColorProperty

    private val storylyItemProgressBarColorProperty = ProgressBarColorsObserver(emptyArray(), this)
    internal var storyItemProgressBarColor: Array<Int> by storylyItemProgressBarColorProperty

    private val storyItemTextTypefaceProperty = ItemTextTypefaceObserver(Typeface.DEFAULT, this)
    internal var storyItemTextTypeface: Typeface by storyItemTextTypefaceProperty

    /**
     * The four styling objects below are plain vars, not observed, so replacing them notifies no
     * listener.
     */
    var storyGroupIconStyling = StoryGroupIconStyling()

    var storyGroupTextStyling = StoryGroupTextStyling()

    var storyHeaderStyling = StoryHeaderStyling()

    /**
     * Set here rather than derived from the initial group size, because ObservableProperty does
     * not run afterChange for its initial value. Until storyGroupSize is assigned, the edge
     * padding stays 4dp even though the size starts as Large, which maps to 8dp below.
     */
    var storyGroupListStyling = StoryGroupListStyling(
        paddingBetweenItems = ViewUtils.dp(4),
        edgePadding = ViewUtils.dp(4),
    )

    /**
     * Updates the list margins to fit the newly chosen group size
     */
    internal class GroupSizeObserver(initialValue: StoryGroupSize, private val storyly: StorylyStyling) :
        ObservableProperty<StoryGroupSize>(initialValue) {
        // Assigns a freshly built StoryGroupListStyling instead of editing the current one, so
        // code holding the previous object still sees the old paddings. It runs on every write,
        // even when the size is unchanged, and calls no listener. For example, setting XLarge
        // yields a 4dp edge, then setting Custom yields 8dp.
        override fun afterChange(property: KProperty<*>, oldValue: StoryGroupSize, newValue: StoryGroupSize) {
            // Large and Custom get an 8dp edge padding; XLarge and Small get 4dp. The padding
            // between items is 4dp for every size.
            when (newValue) {
                StoryGroupSize.Large -> {
                    storyly.storyGroupListStyling = StoryGroupListStyling(
                        paddingBetweenItems = ViewUtils.dp(4),
                        edgePadding = ViewUtils.dp(8),
                    )
                }
                StoryGroupSize.XLarge -> {
                    storyly.storyGroupListStyling = StoryGroupListStyling(
                        paddingBetweenItems = ViewUtils.dp(4),
                        edgePadding = ViewUtils.dp(4),
                    )
                }
                StoryGroupSize.Custom -> {
                    storyly.storyGroupListStyling = StoryGroupListStyling(
                        paddingBetweenItems = ViewUtils.dp(4),
                        edgePadding = ViewUtils.dp(8),
                    )
                }
                StoryGroupSize.Small -> {
                    storyly.storyGroupListStyling = StoryGroupListStyling(
                        paddingBetweenItems = ViewUtils.dp(4),
                        edgePadding = ViewUtils.dp(4),
                    )
                }
            }
        }
    }

    internal class IconBorderColorSeenObserver(initialValue: Array<Int>, private val storyly: StorylyStyling) :
        ObservableProperty<Array<Int>>(initialValue) {
        /**
         * Fires on every assignment with no comparison, so setting the same array again still
         * calls onChanged on each listener. The same holds for every other onChanged observer
         * below.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Array<Int>, newValue: Array<Int>) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class IconBorderColorNotSeenObserver(initialValue: Array<Int>, private val storyly: StorylyStyling) :
        ObservableProperty<Array<Int>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Array<Int>, newValue: Array<Int>) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class IconBackgroundColorObserver(initialValue: Int, private val storyly: StorylyStyling) :
        ObservableProperty<Int>(initialValue) {
        /**
         * Setting 0 over an existing 0 still notifies every listener, since the old and new values
         * are never compared.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class IconForegroundColorsObserver(initialValue: Array<Int>, private val storyly: StorylyStyling) :
        ObservableProperty<Array<Int>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Array<Int>, newValue: Array<Int>) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class GroupTextColorObserver(initialValue: Int, private val storyly: StorylyStyling) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class GroupTextTypefaceObserver(initialValue: Typeface, private val storyly: StorylyStyling) :
        ObservableProperty<Typeface>(initialValue) {
        /**
         * A typeface change uses the same onChanged callback as the colors, so a listener cannot
         * tell from the call which setting changed and must reread the values it uses.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Typeface, newValue: Typeface) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class ItemIconBorderColorObserver(initialValue: Array<Int>, private val storyly: StorylyStyling) :
        ObservableProperty<Array<Int>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Array<Int>, newValue: Array<Int>) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class ItemTextColorObserver(initialValue: Int, private val storyly: StorylyStyling) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class PinIconColorObserver(initialValue: Int, private val storyly: StorylyStyling) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class IVodIconColorObserver(initialValue: Int, private val storyly: StorylyStyling) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }

    internal class ProgressBarColorsObserver(initialValue: Array<Int>, private val storyly: StorylyStyling) :
        ObservableProperty<Array<Int>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Array<Int>, newValue: Array<Int>) {
            // contentEquals compares element by element, so assigning a new array [a, b] over an
            // equal [a, b] sends nothing, while [a, b] to [b, a] calls onArrayChanged. The new
            // value is stored either way.
            if (!newValue.contentEquals(oldValue)) {
                storyly.listeners.forEach {
                    // This observer uses onArrayChanged, not onChanged, so a listener must
                    // implement both callbacks to react to every setting.
                    it.onArrayChanged()
                }
            }
        }
    }

    internal class ItemTextTypefaceObserver(initialValue: Typeface, private val storyly: StorylyStyling) :
        ObservableProperty<Typeface>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Typeface, newValue: Typeface) {
            storyly.listeners.forEach {
                it.onChanged()
            }
        }
    }
}
