/*
 * Wraps a WatchScreenContract.Presenter as a one-argument function forwarding a VideoCard to
 * onSeeMoreVideoClick, and reports that method's name, owner class and JVM signature for
 * reflection.
 */
package com.jalnenix.chelsea.screen.watch

import io.swagger.client.model.VideoCard
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnSeeMoreVideoClickReference(presenter: WatchScreenContract.Presenter) :
        FunctionReference(1, presenter), Function1<VideoCard, Unit> {
    /**
     * receiver holds the presenter given to the constructor and is cast back on every call.
     */
    override fun invoke(card: VideoCard) {
        (receiver as WatchScreenContract.Presenter).onSeeMoreVideoClick(card)
    }

    override fun getName(): String = "onSeeMoreVideoClick"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(WatchScreenContract.Presenter::class.java)

    override fun getSignature(): String = "onSeeMoreVideoClick(Lio/swagger/client/model/VideoCard;)V"
}
