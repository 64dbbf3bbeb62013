/*
 * Turns threshold crossings from RecyclerViewVerticalScrollOffsetThresholdListener into the
 * presenter's above and below callbacks; ChatModule sets that threshold from a dimension resource.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.view.paging.VerticalOffsetThresholdListener

class ChatVerticalOffsetThresholdListener(private val presenter: ChatContract.Presenter<*>) :
    VerticalOffsetThresholdListener {

    override fun onAboveThreshold() {
        presenter.onAboveVerticalScrollOffsetThreshold()
    }

    override fun onBelowThreshold() {
        presenter.onBelowVerticalScrollOffsetThreshold()
    }
}
