/*
 * Acts as a bound function reference: it holds a presenter as receiver and, as a one-argument Int
 * function, forwards each call to onTeamSwitchClicked while reporting that method's owner, name
 * and signature.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class TeamSwitchClickReference(
        presenter: LineupsTabContract.Presenter
) : FunctionReference(1, presenter), Function1<Int, Unit> {

    override fun getOwner(): KDeclarationContainer = LineupsTabContract.Presenter::class

    override fun getName() = "onTeamSwitchClicked"

    /**
     * JVM descriptor for one int parameter and a void return, matching the arity of 1 passed
     * above.
     */
    override fun getSignature() = "onTeamSwitchClicked(I)V"

    /**
     * receiver is the presenter given to the FunctionReference constructor.
     */
    override fun invoke(position: Int) {
        (receiver as LineupsTabContract.Presenter).onTeamSwitchClicked(position)
    }
}
