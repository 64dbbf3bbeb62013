/*
 * For the id of a visible reply, builds a Single that marks the reply read for the signed-in user.
 * On success it then informs the alerts manager through ReplyReadConsumer.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.Single

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CheckVisibleRepliesFunction(
    val presenter: ChatPresenter<*>
) : Lambda(1), Function1<String, Single<Unit>> {
    override fun invoke(messageId: String): Single<Unit> =
        presenter.run {
            val userId = authManager.userId
            // Without a user id no request is made, and the Single fails with an
            // AuthorizationException instead.
            if (userId != null) {
                interactor.markReplyAsRead(userId, messageId).doOnSuccess(ReplyReadConsumer(this@CheckVisibleRepliesFunction, messageId))
            } else {
                Single.error(ChatPresenter.AuthorizationException())
            }
        }
}
