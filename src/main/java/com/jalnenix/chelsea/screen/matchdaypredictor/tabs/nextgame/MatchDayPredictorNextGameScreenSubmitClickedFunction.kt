/*
 * A zero-argument callable bound to one presenter. Invoking it calls onSubmitClicked on that
 * presenter, and the owner, name and signature overrides report which presenter method it stands
 * for.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KClass

@Suppress("ClassName")
internal class MatchDayPredictorNextGameScreenSubmitClickedFunction(presenter: MatchDayPredictorNextGameScreenContract.Presenter) :
        FunctionReference(0, presenter), Function0<Unit> {

    override fun getOwner(): KClass<out Any> = MatchDayPredictorNextGameScreenContract.Presenter::class

    override fun getName(): String = "onSubmitClicked"

    override fun getSignature(): String = "onSubmitClicked()V"

    /**
     * The receiver is the presenter given to FunctionReference with arity 0, so this cast holds.
     */
    override fun invoke() {
        (receiver as MatchDayPredictorNextGameScreenContract.Presenter).onSubmitClicked()
    }
}
