/*
 * Card delegate for full-profile swimlanes that sizes each card as a fraction of the screen's
 * shorter side, so card width does not change when the device rotates.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.content.Context

import co.ix.chelsea.screens.common.ext.displayMetrics

import com.jalnenix.chelsea.delegate.swimlane.BaseSwimlaneCardDelegate

import kotlin.math.min

abstract class BaseFullProfileSwimlaneCardDelegate<T : Any>(
    val itemWidthPart: Float,
    spanCount: Int
) : BaseSwimlaneCardDelegate<T>(spanCount, 1) {

    override fun calculateItemWidth(context: Context): Int {
        val displayMetrics = context.displayMetrics()
        val minLength = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // Integer pixels divided by a Float, then truncated. Example: min(1080, 2340) = 1080, and
        // 1080 / 2.5 = 432 px.
        return (minLength / itemWidthPart).toInt()
    }
}
