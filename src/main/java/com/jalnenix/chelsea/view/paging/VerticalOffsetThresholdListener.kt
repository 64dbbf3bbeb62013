/*
 * Callbacks for the remaining scroll distance crossing the threshold in either direction.
 */
package com.jalnenix.chelsea.view.paging

interface VerticalOffsetThresholdListener {

    fun onAboveThreshold()

    fun onBelowThreshold()
}
