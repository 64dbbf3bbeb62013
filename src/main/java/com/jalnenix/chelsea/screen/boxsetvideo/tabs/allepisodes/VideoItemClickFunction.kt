/*
 * Turns a presenter into a (VideoItem) -> Unit function that forwards each call to
 * onVideoItemClick, and reports that method's name, owner and signature to reflection.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes

import com.jalnenix.chelsea.model.VideoItem
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class VideoItemClickFunction(presenter: BoxsetVideoAllEpisodesScreenContract.Presenter)
    : FunctionReference(1, presenter), Function1<VideoItem, Unit> {

    /**
     * The receiver is the presenter passed to the constructor, so the cast back to the contract
     * type matches what was stored.
     */
    override fun invoke(p1: VideoItem) {
        (receiver as BoxsetVideoAllEpisodesScreenContract.Presenter).onVideoItemClick(p1)
    }

    override fun getName(): String {
        return "onVideoItemClick"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BoxsetVideoAllEpisodesScreenContract.Presenter::class.java)
    }

    /**
     * JVM descriptor for one VideoItem argument and a void return.
     */
    override fun getSignature(): String {
        return "onVideoItemClick(Lcom/jalnenix/chelsea/model/VideoItem;)V"
    }
}
