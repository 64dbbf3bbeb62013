/*
 * RecyclerView scroll callbacks feed one check, chosen by behavior, that finds the snap helper's
 * target view and its adapter position; snapPosition holds the last reported value so that repeats
 * are dropped.
 */
package com.jalnenix.chelsea.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Reports the adapter position of the view the snap helper snaps to, each time it changes: while
 * scrolling, or only once scrolling has settled.
 */
class SnapOnScrollListener(
        private val snapHelper: SnapHelper,
        private val behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
        private val onSnapPositionChangeListener: ((Int) -> Unit)? = null
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /**
     * Starts at NO_POSITION, so the first real snap position is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // In idle mode, dragging and settling are ignored; only the change to idle checks the
        // position.
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // Many onScrolled calls while passing from item 2 to item 3 give a single callback with 3;
        // a missing layout manager or snap view returns earlier and keeps the old value.
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            snapPosition = position
            onSnapPositionChangeListener?.invoke(position)
        }
    }
}
