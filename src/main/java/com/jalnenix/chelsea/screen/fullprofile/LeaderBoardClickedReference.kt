/*
 * Exposes a Presenter's onLeaderBoardClicked as a function of one PlayerRoster, with a reflective
 * identity that names that Presenter method.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import io.swagger.client.model.PlayerRoster
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class LeaderBoardClickedReference(presenter: Presenter) : FunctionReference(1, presenter), (PlayerRoster) -> Unit {

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onLeaderBoardClicked"

    override fun getSignature(): String = "onLeaderBoardClicked(Lio/swagger/client/model/PlayerRoster;)V"

    /**
     * Casts the receiver back to Presenter and passes the single roster argument through
     * unchanged.
     */
    override fun invoke(p1: PlayerRoster) = (this.receiver as Presenter).onLeaderBoardClicked(p1)
}
