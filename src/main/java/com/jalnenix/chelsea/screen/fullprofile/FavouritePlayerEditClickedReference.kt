/*
 * Exposes a Presenter's onFavouritePlayerEditClicked as a one-argument function of
 * ProfileInfoPlayer, and reports Presenter as its owner.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import io.swagger.client.model.ProfileInfoPlayer
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The arity 1 passed to FunctionReference matches the single ProfileInfoPlayer parameter of the
 * function type.
 */
class FavouritePlayerEditClickedReference(presenter: Presenter) : FunctionReference(1, presenter), (ProfileInfoPlayer) -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onFavouritePlayerEditClicked"

    /**
     * The JVM descriptor names the parameter type and the void return of the target method.
     */
    override fun getSignature(): String = "onFavouritePlayerEditClicked(Lio/swagger/client/model/ProfileInfoPlayer;)V"

    override fun invoke(player: ProfileInfoPlayer) = (this.receiver as Presenter).onFavouritePlayerEditClicked(player)
}
