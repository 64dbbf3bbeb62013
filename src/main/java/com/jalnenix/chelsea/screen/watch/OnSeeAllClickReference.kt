/*
 * Wraps a WatchScreenContract.Presenter as a one-argument function that passes a SwimlaneVideoItem
 * to onSeeAllClick; getName, getOwner and getSignature describe that method for reflection.
 */
package com.jalnenix.chelsea.screen.watch

import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The arity of 1 given to FunctionReference matches Function1 and the single parameter of invoke.
 */
internal class OnSeeAllClickReference(presenter: WatchScreenContract.Presenter) :
        FunctionReference(1, presenter), Function1<SwimlaneVideoItem, Unit> {
    override fun invoke(item: SwimlaneVideoItem) {
        (receiver as WatchScreenContract.Presenter).onSeeAllClick(item)
    }

    override fun getName(): String = "onSeeAllClick"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(WatchScreenContract.Presenter::class.java)

    override fun getSignature(): String = "onSeeAllClick(Lcom/jalnenix/chelsea/delegate/swimlane/SwimlaneVideoItem;)V"
}
