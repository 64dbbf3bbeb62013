/*
 * Wraps a presenter as a no-argument function, so code holding a () -> Unit can trigger its
 * onShareClick. The owner, name and signature overrides make the object describe itself as that
 * presenter member.
 */
package com.jalnenix.chelsea.screen.article

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

class OnShareClickReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(0, presenter), Function0<Unit> {
    // Bound callable reference to the presenter's onShareClick
    override fun invoke() {
        (receiver as ArticleScreenContract.Presenter).onShareClick()
    }

    override fun getOwner(): KDeclarationContainer = ArticleScreenContract.Presenter::class
    override fun getName(): String = "onShareClick"
    override fun getSignature(): String = "onShareClick()V"
}
