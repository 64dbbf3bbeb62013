/*
 * Runnable that asks the referenced object's fragment to expand its header through the header
 * controller.
 */
package com.jalnenix.chelsea.screen.matchcenter

class ExpandHeaderRunnable(private val referencedClass: MatchCenterScreenAddendum.BindViews10) : Runnable {

    override fun run() {
        referencedClass.fragment.headerController.expandHeader()
    }

}
