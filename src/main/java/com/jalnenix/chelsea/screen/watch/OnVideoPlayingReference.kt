/*
 * Wraps a WatchScreenContract.Presenter as a no-argument function that calls onVideoPlaying, with
 * name, owner and signature overrides naming that method for reflection.
 */
package com.jalnenix.chelsea.screen.watch

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnVideoPlayingReference(presenter: WatchScreenContract.Presenter) :
        FunctionReference(0, presenter), Function0<Unit> {
    override fun invoke() {
        (receiver as WatchScreenContract.Presenter).onVideoPlaying()
    }

    override fun getName(): String = "onVideoPlaying"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(WatchScreenContract.Presenter::class.java)

    /**
     * The empty parameter list and the V mean no arguments and a void return.
     */
    override fun getSignature(): String = "onVideoPlaying()V"
}
