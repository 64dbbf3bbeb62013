/*
 * After a reply is marked read, tells the alerts manager, reached through the outer function's
 * presenter, to mark the captured message id as read.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

internal class ReplyReadConsumer(
    private val outer: CheckVisibleRepliesFunction,
    private val messageId: String
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        outer.presenter.chatAlertsManager.setReplyAsRead(messageId)
    }
}
