/*
 * Exposes a Presenter's onPlayerCardClicked as a function that accepts a ProfileInfoPlayer, which
 * may be null.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import io.swagger.client.model.ProfileInfoPlayer
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PlayerCardClickedReference(presenter: Presenter) : FunctionReference(1, presenter), (ProfileInfoPlayer?) -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onPlayerCardClicked"

    /**
     * JVM descriptors carry no nullability, so this signature reads the same as one for a non-null
     * parameter.
     */
    override fun getSignature(): String = "onPlayerCardClicked(Lio/swagger/client/model/ProfileInfoPlayer;)V"

    /**
     * Passes null straight through and leaves any handling of it to the presenter.
     */
    override fun invoke(player: ProfileInfoPlayer?) = (this.receiver as Presenter).onPlayerCardClicked(player)
}
