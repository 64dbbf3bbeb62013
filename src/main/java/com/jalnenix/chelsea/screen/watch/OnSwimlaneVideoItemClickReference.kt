/*
 * Wraps a WatchScreenContract.Presenter as a two-argument function that forwards a VideoItem
 * together with a SwimlaneVideoItem to onSwimlaneVideoItemClick. The metadata overrides identify
 * that method for reflection.
 */
package com.jalnenix.chelsea.screen.watch

import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.VideoItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 2 and the Function2 type parameters follow the presenter method: a VideoItem first, then a
 * SwimlaneVideoItem, returning Unit.
 */
internal class OnSwimlaneVideoItemClickReference(presenter: WatchScreenContract.Presenter) :
        FunctionReference(2, presenter), Function2<VideoItem, SwimlaneVideoItem, Unit> {
    override fun invoke(item: VideoItem, swimlaneItem: SwimlaneVideoItem) {
        (receiver as WatchScreenContract.Presenter).onSwimlaneVideoItemClick(item, swimlaneItem)
    }

    override fun getName(): String = "onSwimlaneVideoItemClick"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(WatchScreenContract.Presenter::class.java)

    override fun getSignature(): String = "onSwimlaneVideoItemClick(Lcom/jalnenix/chelsea/model/VideoItem;Lcom/jalnenix/chelsea/delegate/swimlane/SwimlaneVideoItem;)V"
}
