/*
 * Lets a presenter's onCardClicked be passed around as a (ChatHubCard) -> Unit function.
 * Reflection reports the presenter interface as the owner and the matching method name and
 * descriptor.
 */
package com.jalnenix.chelsea.screen.chathub

import io.swagger.client.model.ChatHubCard
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class OnCardClickedReference3(p: ChatHubContract.Presenter) : FunctionReference(1, p),
    (ChatHubCard) -> Unit {
    override fun getName(): String = "onCardClicked"
    /**
     * The descriptor's single parameter is ChatHubCard and its return type is void.
     */
    override fun getSignature(): String = "onCardClicked(Lio/swagger/client/model/ChatHubCard;)V"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ChatHubContract.Presenter::class.java)
    /**
     * Casts the stored receiver back to the presenter and forwards the clicked card to it.
     */
    override fun invoke(p1: ChatHubCard) = (receiver as ChatHubContract.Presenter).onCardClicked(p1)
}
