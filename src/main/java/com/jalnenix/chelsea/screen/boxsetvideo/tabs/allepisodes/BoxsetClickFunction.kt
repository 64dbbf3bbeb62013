/*
 * Wraps a presenter as a two-argument function that forwards a box set click to its onBoxsetClick,
 * for callers expecting (Boxset, FeaturedBoxsets) -> Unit; name, owner and signature describe that
 * target method to Kotlin reflection.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes

import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class BoxsetClickFunction(presenter: BoxsetVideoAllEpisodesScreenContract.Presenter)
    : FunctionReference(2, presenter), Function2<Boxset, FeaturedBoxsets, Unit> {

    /**
     * The receiver is the presenter given to the constructor, so casting it back to the contract
     * type matches what was stored.
     */
    override fun invoke(p1: Boxset, p2: FeaturedBoxsets) {
        (receiver as BoxsetVideoAllEpisodesScreenContract.Presenter).onBoxsetClick(p1, p2)
    }

    override fun getName(): String {
        return "onBoxsetClick"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BoxsetVideoAllEpisodesScreenContract.Presenter::class.java)
    }

    override fun getSignature(): String {
        return "onBoxsetClick(Lio/swagger/client/model/Boxset;Lio/swagger/client/model/FeaturedBoxsets;)V"
    }
}
