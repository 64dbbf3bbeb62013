/*
 * Wraps a supporters club info presenter as a no-argument function that calls its
 * onJoinSupportersClubClicked. Like a bound member reference, it also reports the function's name,
 * owner type and JVM signature.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function0
import kotlin.reflect.KDeclarationContainer

internal class JoinSupportersClubClickedReference(presenter: SupportersClubInfoScreenContract.Presenter)
    : FunctionReference(0, presenter), Function0<Unit> {
    override fun invoke() {
        (receiver as SupportersClubInfoScreenContract.Presenter).onJoinSupportersClubClicked()
    }

    override fun getName(): String = "onJoinSupportersClubClicked"
    override fun getOwner(): KDeclarationContainer = SupportersClubInfoScreenContract.Presenter::class
    /**
     * The descriptor means no parameters and a void return.
     */
    override fun getSignature(): String = "onJoinSupportersClubClicked()V"
}
