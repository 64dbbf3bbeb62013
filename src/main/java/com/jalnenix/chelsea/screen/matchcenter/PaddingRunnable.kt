/*
 * Deferred task that sets a frame layout's bottom padding. It runs only while the fragment's view
 * still contains its pages container.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.widget.FrameLayout
import com.chelseafc.the5thstand.R

class PaddingRunnable(private val referencedObject: FrameLayout, private val desiredPadding: Int, private val referencedClass: MatchCenterScreenAddendum.BindViews8) : Runnable {
    override fun run() {
        // skip when the fragment view is already gone
        if (referencedClass.fragment.view?.findViewById<FrameLayout>(R.id.pages_container) != null) {
            // Only the bottom padding changes. The other three sides are read back from the view,
            // so they are kept.
            referencedObject.setPadding(
                    referencedObject.paddingLeft,
                    referencedObject.paddingTop,
                    referencedObject.paddingRight,
                    desiredPadding
            )
        }
    }
}
