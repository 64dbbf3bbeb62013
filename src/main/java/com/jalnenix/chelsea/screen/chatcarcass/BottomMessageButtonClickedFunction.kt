/*
 * A one-argument callback that receives the AuthData of a finished authorisation and does nothing
 * with it.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import co.ix.chelsea.auth.gigya.AuthData

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object BottomMessageButtonClickedFunction : Lambda(1), Function1<AuthData, Unit> {
    override fun invoke(it: AuthData) {
        // do nothing
    }
}
