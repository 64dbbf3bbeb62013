/*
 * A stateless function object that takes a swimlane item and does nothing with it.
 */
package com.jalnenix.chelsea.screen.video.details

import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem

object SwimlaneVideoItemNoOp : (SwimlaneVideoItem) -> Unit {
    override fun invoke(swimlaneVideoItem: SwimlaneVideoItem) {
        // Intentionally ignores the item
    }
}
