/*
 * After an announcement is stored as read, tells the chat alerts manager, reached through the
 * outer function's presenter, that the captured message id was read.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

internal class AdminAnnouncementReadConsumer(
    private val outer: CheckVisibleAdminAnnouncementsFunction,
    private val messageId: String
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        outer.presenter.chatAlertsManager.readAdminAnnouncement(messageId)
    }
}
