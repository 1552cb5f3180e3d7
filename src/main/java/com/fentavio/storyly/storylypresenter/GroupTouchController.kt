/*
 * Routes gestures reported by a TouchHandler to callback properties that the owner assigns. Each
 * non-null assignment of storylyGroupItem picks an action handler by group type and builds a fresh
 * TouchHandler wired to that handler's methods. Vod groups get seek handling, and all other types
 * get tap navigation. Handlers split the view at half of rootView's measured width. A gesture that
 * reaches a callback not yet assigned throws.
 */
package com.fentavio.storyly.storylypresenter

import android.view.ViewGroup
import com.fentavio.storyly.data.StoryGroupType
import com.fentavio.storyly.data.StorylyGroupItem
import kotlin.properties.Delegates

class GroupTouchController(
    private val rootView: ViewGroup
) {
    /**
     * Base behaviour: swipes dispatch by direction, long press pauses, and touch up ends the touch
     * and resumes; click and double click do nothing.
     */
    open inner class GroupActionHandler {
        open fun onSwipe(
            touchAction: TouchHandler.Action,
            firstPoint: Pair<Float, Float>,
            lastPoint: Pair<Float, Float>,
            distance: Float
        ) {
            when (touchAction) {
                TouchHandler.Action.SWIPE_DOWN -> {
                    // NaN distance marks the end of the swipe; 350 is the vertical distance needed to complete it
                    if (distance.isNaN()) {
                        // Offset is last minus first y, so positive means downward: start 100 and
                        // end 500 gives 400 and completes, end 400 gives 300 and cancels, and
                        // exactly 350 cancels.
                        if (lastPoint.second - firstPoint.second > 350) {
                            onSwipeDownComplete()
                        } else {
                            onSwipeDownCancel()
                        }
                    } else {
                        // The offset can be negative while moving if the finger goes above its
                        // starting point.
                        onSwipeDownMove(lastPoint.second - firstPoint.second)
                    }
                }

                TouchHandler.Action.SWIPE_UP -> {
                    onSwipeUp(firstPoint)
                }

                TouchHandler.Action.SWIPE_LEFT,
                TouchHandler.Action.SWIPE_RIGHT -> {
                    onSwipeHorizontal()
                }

                else -> {
                    // ignore
                }
            }
        }

        open fun onLongPress() {
            onPause()
        }

        open fun onClick(position: Pair<Float, Float>) {
            // overridden in subclasses
        }

        open fun onDoubleClick(position: Pair<Float, Float>) {
            // overridden in subclasses
        }

        /**
         * The end of the user touch is reported before playback resumes.
         */
        open fun onTouchUp() {
            onUserTouchEnded()
            onResume()
        }
    }

    /**
     * Taps and double taps on the left half go to the previous story and on the right half go to
     * the next; long press and touch up also toggle controls.
     */
    inner class TapActionHandler : GroupActionHandler() {
        override fun onClick(position: Pair<Float, Float>) {
            // The half width is integer division: width 1081 gives 540, so x 540.0 counts as
            // right. Before layout the width is 0, so every tap goes next.
            if (position.first < rootView.measuredWidth / 2) {
                onPreviousClick()
            } else {
                onNextClick(true)
            }
        }

        /**
         * Does not call super, but pauses just as the base does before toggling controls.
         */
        override fun onLongPress() {
            onPause()
            onToggleControls()
        }

        override fun onDoubleClick(position: Pair<Float, Float>) {
            if (position.first < rootView.measuredWidth / 2) {
                onPreviousClick()
            } else {
                onNextClick(true)
            }
        }

        override fun onTouchUp() {
            super.onTouchUp()
            onToggleControls()
        }
    }

    /**
     * A single tap toggles controls, and a double tap seeks backward on the left half or forward
     * on the right; swipes, long press and touch up keep the base behaviour.
     */
    inner class SeekActionHandler : GroupActionHandler() {
        override fun onClick(position: Pair<Float, Float>) {
            onToggleControls()
        }

        override fun onDoubleClick(position: Pair<Float, Float>) {
            if (position.first < rootView.measuredWidth / 2) {
                onSeekBackward()
            } else {
                onSeekForward()
            }
        }
    }

    /**
     * Reading any of these callbacks before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onNextClick: (canReturnToDefaultScope: Boolean) -> Unit

    lateinit var onPreviousClick: () -> Unit

    lateinit var onSeekBackward: () -> Unit

    lateinit var onSeekForward: () -> Unit

    lateinit var onToggleControls: () -> Unit

    lateinit var onPause: () -> Unit

    lateinit var onResume: () -> Unit

    lateinit var onUserTouchEnded: () -> Unit

    lateinit var onSwipeUp: (coordinates: Pair<Float, Float>) -> Unit

    lateinit var onSwipeDownMove: (
        offset: Float
    ) -> Unit

    lateinit var onSwipeDownComplete: () -> Unit

    lateinit var onSwipeDownCancel: () -> Unit

    lateinit var onSwipeHorizontal: () -> Unit

    /**
     * Replaced on every non-null assignment of storylyGroupItem.
     */
    lateinit var touchHandler: TouchHandler

    lateinit var actionHandler: GroupActionHandler

    /**
     * Setting null keeps the previous handlers, and each non-null set, even of the same item,
     * rebuilds both.
     */
    internal var storylyGroupItem: StorylyGroupItem? by Delegates.observable(initialValue = null) {
        _, _, storylyGroupItem ->
        storylyGroupItem?.let {
            // Only the Vod type gets seek handling; every other type taps between stories.
            actionHandler = when (it.type) {
                StoryGroupType.Vod -> SeekActionHandler()
                else -> TapActionHandler()
            }

            touchHandler = TouchHandler().apply {
                // These references bind to the handler chosen just above, so replacing
                // actionHandler alone would not rewire this TouchHandler.
                onClick = actionHandler::onClick
                onDoubleClick = actionHandler::onDoubleClick
                onSwipe = actionHandler::onSwipe
                onLongPress = actionHandler::onLongPress
                onTouchUp = actionHandler::onTouchUp
            }
        }
    }

}
