/*
 * For the id of a visible admin announcement, builds a Single that marks it read against the
 * interactor's room state stream. On success it then informs the alerts manager.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.Single

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CheckVisibleAdminAnnouncementsFunction(
    val presenter: ChatPresenter<*>
) : Lambda(1), Function1<String, Single<Unit>> {
    override fun invoke(messageId: String): Single<Unit> =
        presenter.run {
            // The alerts manager is updated only on success; an error from marking skips it and
            // flows downstream.
            markAnnouncementAsReadOrError(interactor.roomStateObservable, messageId)
                .doOnSuccess(AdminAnnouncementReadConsumer(this@CheckVisibleAdminAnnouncementsFunction, messageId))
        }
}
