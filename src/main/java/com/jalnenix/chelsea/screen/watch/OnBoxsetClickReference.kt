/*
 * Wraps a WatchScreenContract.Presenter as a two-argument function that forwards a Boxset and its
 * FeaturedBoxsets to the presenter's onBoxsetClick. The name, owner and signature overrides
 * describe that target method to Kotlin reflection.
 */
package com.jalnenix.chelsea.screen.watch

import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnBoxsetClickReference(presenter: WatchScreenContract.Presenter) :
        FunctionReference(2, presenter), Function2<Boxset, FeaturedBoxsets, Unit> {

    /**
     * The constructor stores the presenter as the bound receiver, so each call casts it back
     * before forwarding.
     */
    override fun invoke(boxset: Boxset, boxsets: FeaturedBoxsets) {
        (receiver as WatchScreenContract.Presenter).onBoxsetClick(boxset, boxsets)
    }

    override fun getName(): String = "onBoxsetClick"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(WatchScreenContract.Presenter::class.java)

    override fun getSignature(): String = "onBoxsetClick(Lio/swagger/client/model/Boxset;Lio/swagger/client/model/FeaturedBoxsets;)V"
}
