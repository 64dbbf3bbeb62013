/*
 * Wraps the play-video action as a one-argument function bound to a MediaTabPresenter, so it can
 * be passed where a (VideoCard) -> Unit is expected.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import io.swagger.client.model.VideoCard
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import com.jalnenix.chelsea.model.navigateVideoCard

/**
 * Bound reference to the presenter's play-video action: opens the clicked video card.
 */
class PlayVideoClickedReference(presenter: MediaTabPresenter) :
    FunctionReference(1, presenter), (VideoCard) -> Unit {

    override fun invoke(card: VideoCard) {
        // The bound receiver is the constructor's presenter; invoke opens the video with the same
        // false flag the module's lambda uses.
        val presenter = receiver as MediaTabPresenter
        presenter.router.navigateVideoCard(card, false)
    }

    override val name: String
        get() = "onPlayVideoClicked"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MediaTabPresenter::class.java)

    override fun getSignature(): String = "onPlayVideoClicked(Lio/swagger/client/model/VideoCard;)V"
}
