/*
 * Wraps an EditorialChatScreenContract.Presenter as a no-argument function that calls its
 * onShareClick, and reports that method's name, owner class and signature to Kotlin reflection.
 */
package com.jalnenix.chelsea.screen.editorialchat

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EditorialChatScreenModuleProvideMenuDelegate1(presenter: EditorialChatScreenContract.Presenter) : FunctionReference(0, presenter), Function0<Unit> {
    public override val name: String
        get() = "onShareClick"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(EditorialChatScreenContract.Presenter::class.java)
    }

    public override fun getSignature(): String {
        return "onShareClick()V"
    }

    /**
     * Casts the bound receiver back to Presenter before calling it.
     */
    public override fun invoke() {
        (this.receiver as EditorialChatScreenContract.Presenter).onShareClick()
    }
}
