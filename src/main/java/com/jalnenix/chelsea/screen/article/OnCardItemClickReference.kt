/*
 * Callable bound to a presenter that forwards a tapped CardItem from a cards module to
 * onCardItemClick. It reports name, owner and signature like a method reference.
 */
package com.jalnenix.chelsea.screen.article

import com.jalnenix.chelsea.delegate.components.cardmodule.CardItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class OnCardItemClickReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(1, presenter), Function1<CardItem, Unit> {
	override fun invoke(p1: CardItem) {
		(this.receiver as ArticleScreenContract.Presenter).onCardItemClick(p1)
	}

	override fun getName(): String {
		return "onCardItemClick"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		// The owner class and this descriptor have to name the same method as invoke, or
		// reflection would describe a different member.
		return "onCardItemClick(Lcom/jalnenix/chelsea/delegate/components/cardmodule/CardItem;)V"
	}
}
