/*
 * Wraps a WatchListScreenPresenter as a one-argument function from VideoCard to Unit. Each call is
 * forwarded to its onCommentClick, and the name, owner and signature are reported to Kotlin
 * reflection.
 */
package com.jalnenix.chelsea.screen.watchlist

import io.swagger.client.model.VideoCard
import kotlin.jvm.internal.FunctionReference

class CommentClickFunction(presenter: WatchListScreenPresenter) : FunctionReference(1, presenter), (VideoCard) -> Unit {
    override fun invoke(card: VideoCard) {
        (this.receiver as WatchListScreenPresenter).onCommentClick(card)
    }

    override fun getOwner() = WatchListScreenPresenter::class

    override fun getName() = "onCommentClick"

    override fun getSignature() = "onCommentClick(Lio/swagger/client/model/VideoCard;)V"
}
