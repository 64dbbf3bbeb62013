/*
 * Exposes a Presenter's onTeamSelected as a function of one PlayerRoster, and reports that
 * method's name and JVM descriptor.
 */
package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenContract.Presenter
import io.swagger.client.model.PlayerRoster
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1 matches the single roster parameter.
 */
class TeamSelectedReference(presenter: Presenter) : FunctionReference(1, presenter), (PlayerRoster) -> Unit {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Presenter::class.java)

    override fun getName(): String = "onTeamSelected"

    override fun getSignature(): String = "onTeamSelected(Lio/swagger/client/model/PlayerRoster;)V"

    /**
     * Casts the bound receiver back to Presenter and forwards the roster unchanged.
     */
    override fun invoke(roster: PlayerRoster) = (this.receiver as Presenter).onTeamSelected(roster)
}
