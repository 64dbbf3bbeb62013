/*
 * Zero-argument function object bound to a presenter. Each call is forwarded to that presenter's
 * onRulesClick. It also reports the name, owner class and JVM signature that Kotlin reflection
 * uses to describe the reference.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/* synthetic */ class `MatchDayPredictorResultsScreenModule$provideAdapterDelegatesManager$1$2`(presenter: `MatchDayPredictorResultsScreenContract$Presenter`) : FunctionReference(0, presenter), () -> Unit {

    /**
     * The receiver is the presenter passed to the constructor, and arity 0 matches the () -> Unit
     * type.
     */
    override fun invoke() {
        (receiver as `MatchDayPredictorResultsScreenContract$Presenter`).onRulesClick()
    }

    override val name: String
        get() = "onRulesClick"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(`MatchDayPredictorResultsScreenContract$Presenter`::class.java)

    /**
     * The ()V descriptor means no parameters and a void return.
     */
    override fun getSignature(): String = "onRulesClick()V"

}
