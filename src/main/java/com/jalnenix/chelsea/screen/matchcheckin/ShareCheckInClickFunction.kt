/*
 * Hand-built zero-argument function reference bound to a presenter, which invokes
 * onShareCheckInClick.
 */
package com.jalnenix.chelsea.screen.matchcheckin

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ShareCheckInClickFunction(presenter: MatchCheckInInformationScreenContract.Presenter) :
    FunctionReference(0, presenter), Function0<Unit> {

    override val owner: KDeclarationContainer
        get() = Reflection.getOrCreateKotlinClass(MatchCheckInInformationScreenContract.Presenter::class.java)

    override val name: String
        get() = "onShareCheckInClick"

    /**
     * Casts the stored receiver back to the contract Presenter. The signature below is the JVM
     * descriptor for a method that takes no arguments and returns void.
     */
    override fun invoke() = (receiver as MatchCheckInInformationScreenContract.Presenter).onShareCheckInClick()

    override val signature: String
        get() = "onShareCheckInClick()V"

}
