package com.jalnenix.chelsea.view.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

/**
 * An app bar behaviour whose scrolling can be locked: while shouldScroll is false the bar neither
 * follows nested scrolls nor drags, and stays where it was put with setExpanded.
 */
class LockBarBehaviour @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : AppBarLayout.Behavior(context, attrs) {

    var shouldScroll = true

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean = shouldScroll && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean =
        shouldScroll && super.onInterceptTouchEvent(parent, child, ev)

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean =
        shouldScroll && super.onTouchEvent(parent, child, ev)
}
