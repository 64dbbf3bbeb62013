/*
 * An app bar that can ignore expand and collapse requests, and that reports vertical swipes it
 * sees while touches pass through it. On each down event it keeps a copy of the event in the
 * attached detector. On each move it measures the distance from that copy and reports UP or DOWN.
 * Interception itself is always left to the base class.
 */
package com.jalnenix.chelsea.view.appbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import com.google.android.material.appbar.AppBarLayout
import com.jalnenix.chelsea.view.swipe.SwipeDetector
import kotlin.math.abs

class ExpandDisableableAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {
	var isExpandEnabled = true
	var swipeDetector: SwipeDetector? = null

	@SuppressLint("ClickableViewAccessibility")
	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		val detector = swipeDetector
		if (detector != null) {
			when (ev.actionMasked) {
				ACTION_DOWN -> {
					// MotionEvent.obtain takes events from a pool, so the previous copy is
					// recycled before it is replaced.
					detector.lastDownEvent?.recycle()
					detector.lastDownEvent = MotionEvent.obtain(ev)
				}
				ACTION_MOVE -> {
					// With no stored down event, the start point defaults to 0f.
					val start = detector.lastDownEvent?.y ?: 0f
					val distance = start - ev.y
					// Example: a down at y=200 and a move to y=185 give a distance of 15, which is
					// over 10 and reported as UP. This fires on every move past the threshold, not
					// once per gesture.
					if (abs(distance) > SWIPE_THRESHOLD) {
						if (distance > 0) detector.onSwiped.invoke(SwipeDetector.Direction.UP)
						else detector.onSwiped.invoke(SwipeDetector.Direction.DOWN)
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev)
	}

	override fun setExpanded(expanded: Boolean, animate: Boolean) {
		// When expanding is disabled, the call is dropped silently and the bar keeps its current
		// state.
		if (isExpandEnabled) super.setExpanded(expanded, animate)
	}

	companion object {
		private const val SWIPE_THRESHOLD = 10
	}
}
