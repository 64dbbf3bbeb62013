/*
 * Wraps a WatchScreenContract.Presenter as a two-argument function that hands a VideoCard and a
 * VideoPlayerView to onPlayInlineVideoClick, with name, owner and signature overrides identifying
 * that method for reflection.
 */
package com.jalnenix.chelsea.screen.watch

import com.jalnenix.chelsea.view.video.VideoPlayerView
import io.swagger.client.model.VideoCard
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnPlayInlineVideoClickReference(presenter: WatchScreenContract.Presenter) :
        FunctionReference(2, presenter), Function2<VideoCard, VideoPlayerView, Unit> {

    override fun invoke(card: VideoCard, view: VideoPlayerView) {
        (receiver as WatchScreenContract.Presenter).onPlayInlineVideoClick(card, view)
    }

    override fun getName(): String = "onPlayInlineVideoClick"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(WatchScreenContract.Presenter::class.java)

    /**
     * Each parameter appears as L, its fully qualified class name with slashes, and a semicolon;
     * the trailing V is the void return.
     */
    override fun getSignature(): String = "onPlayInlineVideoClick(Lio/swagger/client/model/VideoCard;Lcom/jalnenix/chelsea/view/video/VideoPlayerView;)V"
}
