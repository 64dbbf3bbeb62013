/*
 * Builds a callable reference by hand for Presenter.onSwimlaneVideoItemClick. It extends
 * FunctionReference with arity 2 and the presenter as the bound receiver, so invoking it forwards
 * both arguments to that presenter, while getName, getOwner and getSignature supply the reflection
 * metadata.
 */
package com.jalnenix.chelsea.screen.video.details

import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.VideoItem

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SwimlaneVideoItemClickReference(presenter: VideoDetailsScreenContract.Presenter) :
        FunctionReference(2, presenter), Function2<VideoItem, SwimlaneVideoItem, Unit> {
    /**
     * receiver is the presenter given to the constructor, so this cast holds.
     */
    override fun invoke(videoItem: VideoItem, swimlaneVideoItem: SwimlaneVideoItem) {
        (receiver as VideoDetailsScreenContract.Presenter).onSwimlaneVideoItemClick(videoItem, swimlaneVideoItem)
    }

    override fun getName(): String = "onSwimlaneVideoItemClick"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(VideoDetailsScreenContract.Presenter::class.java)

    /**
     * This is a JVM descriptor and must match the interface method's two parameter types and its
     * void return.
     */
    override fun getSignature(): String = "onSwimlaneVideoItemClick(Lcom/jalnenix/chelsea/model/VideoItem;Lcom/jalnenix/chelsea/delegate/swimlane/SwimlaneVideoItem;)V"
}
