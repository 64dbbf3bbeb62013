/*
 * Callable bound to a presenter that forwards a tapped RelatedNewsDelegateItem to onNewsCardClick.
 * The same item type also marks rows for the padded divider in ArticleListAdapter.
 */
package com.jalnenix.chelsea.screen.article

import com.jalnenix.chelsea.delegate.cards.RelatedNewsDelegateItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1 and Function1 line up with the single RelatedNewsDelegateItem parameter of invoke.
 */
class OnNewsCardClickReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(1, presenter), Function1<RelatedNewsDelegateItem, Unit> {
	override fun invoke(p1: RelatedNewsDelegateItem) {
		(this.receiver as ArticleScreenContract.Presenter).onNewsCardClick(p1)
	}

	override fun getName(): String {
		return "onNewsCardClick"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		return "onNewsCardClick(Lcom/jalnenix/chelsea/delegate/cards/RelatedNewsDelegateItem;)V"
	}
}
