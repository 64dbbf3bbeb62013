/*
 * Wraps a presenter as a one-argument function that calls its onCardClicked. It reports the name,
 * JVM signature and owner that Kotlin reflection shows for such a function reference.
 */
package com.jalnenix.chelsea.screen.chathub

import io.swagger.client.model.ChatHubCard
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class OnCardClickedReference(p: ChatHubContract.Presenter) : FunctionReference(1, p),
    (ChatHubCard) -> Unit {
    override fun getName(): String = "onCardClicked"
    /**
     * JVM descriptor: takes one ChatHubCard and returns void, which matches the presenter's
     * onCardClicked.
     */
    override fun getSignature(): String = "onCardClicked(Lio/swagger/client/model/ChatHubCard;)V"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ChatHubContract.Presenter::class.java)
    /**
     * receiver is the presenter given to the constructor, so every call goes to that same
     * instance.
     */
    override fun invoke(p1: ChatHubCard) = (receiver as ChatHubContract.Presenter).onCardClicked(p1)
}
