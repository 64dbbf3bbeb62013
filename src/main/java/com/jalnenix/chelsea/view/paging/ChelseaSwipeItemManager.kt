/*
 * Remembers which swipe rows are open, either one position in Single mode or a set of positions in
 * Multiple mode, so that a reused SwipeLayout can be put back in the right state. OnLayoutListener
 * adds each laid-out layout to shownLayouts and opens or closes it to match the stored positions.
 * SwipeMemory keeps those positions current as rows open and close, and in Single mode it closes
 * the other shown layouts. closeAllItems clears the stored positions and closes every shown
 * layout.
 */
package com.jalnenix.chelsea.view.paging

import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes

class ChelseaSwipeItemManager {

    /**
     * Every branch below reads this to choose between openPosition and openPositions; only this
     * class can change it.
     */
    var mode = Attributes.Mode.Single
        private set

    /**
     * Single-mode open row, with -1 meaning none is open.
     */
    private var openPosition = -1
    private val openPositions = HashSet<Int>()
    /**
     * Layouts that have passed through OnLayoutListener.onLayout; both close methods act on this
     * set.
     */
    private val shownLayouts = HashSet<SwipeLayout>()

    /**
     * Leaves the stored positions alone; a null argument matches no layout, so every shown layout
     * is closed.
     */
    fun closeAllExcept(layout: SwipeLayout?) {
        shownLayouts
            .filter { it != layout }
            .forEach { it.close() }
    }

    fun closeAllItems(animate: Boolean) {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.clear()
        } else {
            openPosition = -1
        }
        shownLayouts
            .forEach { it.close(animate, true) }
    }

    private inner class OnLayoutListener constructor(private var position: Int) : SwipeLayout.OnLayout {

        override fun onLayout(layout: SwipeLayout) {
            shownLayouts.add(layout)
            // Opens or closes without animation so a reused layout shows its row's stored state at
            // once.
            if (if (mode == Attributes.Mode.Multiple) openPositions.contains(position) else openPosition == position) {
                layout.open(false, false)
            } else {
                layout.close(false, false)
            }
        }
    }

    private inner class SwipeMemory constructor(private var position: Int) : SimpleSwipeListener() {
        override fun onClose(layout: SwipeLayout?) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.remove(position)
            } else {
                openPosition = -1
            }
        }

        override fun onOpen(layout: SwipeLayout?) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.add(position)
            } else {
                // Other rows are closed before this position is recorded, so at most one stays
                // open.
                closeAllExcept(layout)
                openPosition = position
            }
        }

        /**
         * Single mode starts closing the other rows as soon as this one begins opening, not only
         * when it has finished.
         */
        override fun onStartOpen(layout: SwipeLayout?) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout)
            }
        }
    }

    private inner class ValueBox internal constructor(
        position: Int,
        var swipeMemory: ChelseaSwipeItemManager.SwipeMemory,
        var onLayoutListener: ChelseaSwipeItemManager.OnLayoutListener
    )
}
