/*
 * Wraps a presenter as a (PromoItem) -> Unit function that calls its onPromoClicked. The name, JVM
 * signature and owner it gives to Kotlin reflection describe that presenter method.
 */
package com.jalnenix.chelsea.screen.chathub

import com.jalnenix.chelsea.delegate.PromoItem
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class OnPromoClickedReference(p: ChatHubContract.Presenter) : FunctionReference(1, p),
    (PromoItem) -> Unit {
    override fun getName(): String = "onPromoClicked"
    /**
     * JVM descriptor: takes one PromoItem and returns void.
     */
    override fun getSignature(): String = "onPromoClicked(Lcom/jalnenix/chelsea/delegate/PromoItem;)V"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ChatHubContract.Presenter::class.java)
    /**
     * receiver is the presenter passed to the constructor, and it receives each clicked promo.
     */
    override fun invoke(p1: PromoItem) = (receiver as ChatHubContract.Presenter).onPromoClicked(p1)
}
