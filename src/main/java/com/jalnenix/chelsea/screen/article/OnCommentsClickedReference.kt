/*
 * Callable bound to a presenter that passes a Boolean through to onCommentsClicked and exposes
 * name, owner and signature for reflection.
 */
package com.jalnenix.chelsea.screen.article

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class OnCommentsClickedReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(1, presenter), Function1<Boolean, Unit> {
	override fun invoke(p1: Boolean) {
		(this.receiver as ArticleScreenContract.Presenter).onCommentsClicked(p1)
	}

	override fun getName(): String {
		return "onCommentsClicked"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		// Z is the JVM descriptor for a boolean parameter, and V for a void return.
		return "onCommentsClicked(Z)V"
	}
}
