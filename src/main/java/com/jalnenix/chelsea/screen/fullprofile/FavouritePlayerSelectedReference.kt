/*
 * Exposes a Presenter's onFavouritePlayerSelected as a two-argument function that takes a
 * PlayerCard and a PlayerRoster.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import io.swagger.client.model.PlayerCard
import io.swagger.client.model.PlayerRoster
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 2 matches the two parameters. The presenter given here becomes the bound receiver that
 * invoke uses.
 */
class FavouritePlayerSelectedReference(presenter: Presenter) : FunctionReference(2, presenter), (PlayerCard, PlayerRoster) -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onFavouritePlayerSelected"

    override fun getSignature(): String = "onFavouritePlayerSelected(Lio/swagger/client/model/PlayerCard;Lio/swagger/client/model/PlayerRoster;)V"

    /**
     * Passes the arguments on in the same order, card first and roster second, which matches the
     * descriptor in getSignature.
     */
    override fun invoke(player: PlayerCard, roster: PlayerRoster) = (this.receiver as Presenter).onFavouritePlayerSelected(player, roster)
}
