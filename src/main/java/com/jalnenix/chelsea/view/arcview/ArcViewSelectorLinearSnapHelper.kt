/*
 * A linear snap helper that also tracks which adapter position sits closest to the list's centre.
 * On each scroll event it picks the visible child whose centre is nearest the list's centre. It
 * calls onSelectedItemPositionChangedListener only when that position differs from the last one
 * seen. Attaching moves the scroll listener from the old list to the new one.
 */
package com.jalnenix.chelsea.view.arcview

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class ArcViewSelectorLinearSnapHelper : LinearSnapHelper() {
  private var recyclerView: RecyclerView? = null
  private val scrollListener =
      object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          var closestView: View? = null
          val center = (recyclerView.left + recyclerView.right) / 2

          recyclerView
              .let { (0 until it.childCount).map { position -> it.getChildAt(position) } }
              .minByOrNull { Math.abs(center - (it.left + it.right) / 2) }
              ?.also {
                closestView = it
              }

          closestView?.also {
            // The position comes from the layout manager and is null when none is set, in which
            // case nothing is reported.
            val newPosition = recyclerView.layoutManager?.getPosition(it)
            newPosition?.also {
              if (currentSelectedPosition != newPosition)
                onSelectedItemPositionChangedListener?.invoke(newPosition)
              currentSelectedPosition = newPosition
            }
          }
        }
      }
  /**
   * Starting at -1 means the first scroll that finds a child always reports it.
   */
  private var currentSelectedPosition = -1
  override fun attachToRecyclerView(recyclerView: RecyclerView?) {
    super.attachToRecyclerView(recyclerView)
    // Removing the listener from the previous list first stops that list from reporting after a
    // reattach. Passing null just detaches.
    this.recyclerView?.removeOnScrollListener(scrollListener)
    this.recyclerView = recyclerView
    this.recyclerView?.addOnScrollListener(scrollListener)
  }

  var onSelectedItemPositionChangedListener: ((Int) -> Unit)? =
      null
}
