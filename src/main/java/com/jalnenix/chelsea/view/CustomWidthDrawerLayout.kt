/*
 * Lays out a drawer whose width is a fraction of the screen width, set by a layout attribute or
 * 90% of the screen by default. The constructor turns that fraction into minDrawerMargin, the
 * strip of screen left uncovered beside an open drawer. onMeasure then sizes the children itself:
 * the content child fills the layout exactly, while each side drawer counts minDrawerMargin as
 * space already used.
 */
package com.jalnenix.chelsea.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.jalnenix.chelsea.R
import timber.log.Timber

@Suppress("TooManyFunctions")
class CustomWidthDrawerLayout constructor(context: Context, set: AttributeSet?) :
        DrawerLayout(context, set, 0) {

    /**
     * Screen pixels kept free of the drawer; a 1080 px wide screen with the default 90% gives 1080
     * - 972 = 108.
     */
    val minDrawerMargin: Int

    init {
        val screenDimension = context.resources.displayMetrics.widthPixels
        // The drawer takes 90% of the screen width unless the layout says otherwise
        val default = screenDimension.toFloat() * 0.9f
        val array = context.obtainStyledAttributes(set, R.styleable.CustomWidthDrawerLayout, 0, 0)
        var dimension = default
        try {
            // Reads the styleable's first attribute as a fraction of the screen width; if reading
            // fails, the error is logged and the 90% default stays.
            dimension = array.getFraction(0, screenDimension, screenDimension, default)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            array.recycle()
        }
        minDrawerMargin = screenDimension - dimension.toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // Both sides must be fixed, because children are sized straight from widthSize and
        // heightSize.
        if (widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) {
            throw IllegalArgumentException("DrawerLayout must be measured with MeasureSpec.EXACTLY.")
        }

        setMeasuredDimension(widthSize, heightSize)

        val childCount = this.childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != VISIBLE) {
                continue
            }

            val lp = child.layoutParams as DrawerLayout.LayoutParams
            if (lp.gravity == Gravity.NO_GRAVITY) {
                // The content child gets exactly the layout's size minus its own margins.
                val contentWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY)
                val contentHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, View.MeasureSpec.EXACTLY)
                child.measure(contentWidthSpec, contentHeightSpec)
            } else if ((Gravity.getAbsoluteGravity(lp.gravity, child.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK) != 0) {
                // The margins plus minDrawerMargin count as used space, so a MATCH_PARENT drawer
                // with no margins on a 1080 px layout gets 1080 - 108 = 972 px.
                val drawerWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin + minDrawerMargin, lp.width)
                val drawerHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height)
                child.measure(drawerWidthSpec, drawerHeightSpec)
            } else {
                // Any child whose gravity has no horizontal part, such as top or bottom, is
                // rejected here.
                throw IllegalStateException("Child " + child + " at index " + i +
                                                    " does not have a valid layout_gravity - must be Gravity.LEFT, " +
                                                    "Gravity.RIGHT or Gravity.NO_GRAVITY")
            }
        }
    }
}
