/*
 * Hosts content that can be dragged vertically and either settles back to rest or slides fully off
 * the top or bottom edge. Touch events go to a ViewDragHelper whose callback limits the drag,
 * reports progress and picks the settle target on release. computeScroll then advances that settle
 * animation frame by frame. When the helper goes idle, the first child's position decides whether
 * the listener hears onOpened or onClosed.
 */
package com.jalnenix.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SwipeToDismissPanel : FrameLayout {
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  private val density: Float

  interface OnSwipeListener {
    fun onStateChanged(newState: Int)
    fun onRelativePositionChange(relativePosition: Float)
    fun onClosed()
    fun onOpened()
  }

  var onPanelSlideListener: OnSwipeListener? = null
  private val dragHelper: ViewDragHelper
  /**
   * Fling speed in dp per second that dismisses even before the distance threshold is reached.
   */
  var velocityThreshold: Float
  /**
   * Fraction of the panel height the child must be dragged past to dismiss on release.
   */
  var distanceThreshold: Float


  /**
   * Setting this also aborts any drag or settle in progress, leaving the child where it is.
   */
  var isLocked = false
    set(newValue) {
      field = newValue
      //abort the current animation
      dragHelper.abort()
    }

  /**
   * Minimal fling velocity to be interpreted as a swipe command.
   */
  var minFlingVelocity: Float
    get() = dragHelper.minVelocity / density
    set(value) {
      // Stored in pixels per second, so the getter divides by density to return the dp value.
      dragHelper.minVelocity = value * density
    }

  init {
    dragHelper = ViewDragHelper.create(this, VerticalCallback())
    // density must be set before minFlingVelocity is assigned below, because that setter
    // multiplies by it.
    density = resources.displayMetrics.density
    velocityThreshold = 1000f
    distanceThreshold = 0.5f
    minFlingVelocity = 400f
    dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP or ViewDragHelper.EDGE_BOTTOM)
    isMotionEventSplittingEnabled = false
  }

  override fun computeScroll() {
    super.computeScroll()
    // Returns true while the settle animation still needs frames, so another frame is requested
    // until it finishes.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this)
    }
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    if (isLocked) return false
    return try {
      dragHelper.shouldInterceptTouchEvent(ev) && !isLocked
    } catch (e: Exception) {
      false
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (isLocked) return false
    return try {
      dragHelper.processTouchEvent(event)
      true
    } catch (e: IllegalArgumentException) {
      false
    }
  }

  inner class VerticalCallback : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
      return true
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
      // Limits the child to one panel height either way, e.g. height 800 and top 950 give 800.
      return max(-height, min(height, top))
    }

    override fun getViewVerticalDragRange(child: View): Int {
      return height
    }

    override fun onViewDragStateChanged(state: Int) {
      onPanelSlideListener?.onStateChanged(state)
      if (state == ViewDragHelper.STATE_IDLE) {
        val itemView = getChildAt(0)
        // A top of 0 means it settled back at rest; any other top means it left the screen.
        if (itemView.top == 0)
          onPanelSlideListener?.onOpened()
        else
          onPanelSlideListener?.onClosed()
      }
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
      // Gives 1 at rest and 0 fully off-screen, e.g. top -200 on height 800 gives 0.75.
      val relativePosition = 1f - abs(top).toFloat() / height.toFloat()
      onPanelSlideListener?.onRelativePositionChange(relativePosition)
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
      val top = releasedChild.top
      val distanceThreshold = (height * distanceThreshold).toInt()
      var finalTop = 0
      // Converts the dp-per-second threshold to pixels, e.g. 1000 at density 2 becomes 2000.
      val velocityThreshold = velocityThreshold * density
      // A mostly sideways fling is not allowed to dismiss by speed alone.
      val isHorizontalFling = abs(xvel) > abs(yvel)
      when {
        yvel > 0 -> {
          finalTop = when {
            top > distanceThreshold -> height
            abs(yvel) > velocityThreshold && !isHorizontalFling -> height
            else -> 0
          }
        }
        yvel < 0 -> {
          finalTop = when {
            top < -distanceThreshold -> -height
            abs(yvel) > velocityThreshold && !isHorizontalFling -> -height
            else -> 0
          }
        }
        else -> {
          // With no vertical velocity, only the distance dragged decides.
          finalTop = when {
            top > distanceThreshold -> height
            top < -distanceThreshold -> -height
            else -> 0
          }
        }
      }
      val finalLeft = releasedChild.left
      dragHelper.settleCapturedViewAt(finalLeft, finalTop)
      // Starts the computeScroll loop that carries out the settle.
      invalidate()
    }
  }
}
