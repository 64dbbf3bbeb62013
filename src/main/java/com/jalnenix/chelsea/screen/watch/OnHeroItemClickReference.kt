/*
 * Wraps a WatchScreenContract.Presenter as a function of a position and a WatchHeroCard,
 * forwarding each call to onHeroItemClick; the overrides name that method and its owner for
 * reflection.
 */
package com.jalnenix.chelsea.screen.watch

import io.swagger.client.model.WatchHeroCard
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnHeroItemClickReference(presenter: WatchScreenContract.Presenter) :
        FunctionReference(2, presenter), Function2<Int, WatchHeroCard, Unit> {
    override fun invoke(position: Int, card: WatchHeroCard) {
        (receiver as WatchScreenContract.Presenter).onHeroItemClick(position, card)
    }

    override fun getName(): String = "onHeroItemClick"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(WatchScreenContract.Presenter::class.java)

    override fun getSignature(): String = "onHeroItemClick(ILio/swagger/client/model/WatchHeroCard;)V"
}
