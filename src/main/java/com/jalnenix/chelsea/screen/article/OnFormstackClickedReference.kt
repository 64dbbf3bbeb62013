/*
 * Callable bound to a presenter that forwards a tapped Formstack item to onFormstackClicked, with
 * name, owner and signature reported for reflection.
 */
package com.jalnenix.chelsea.screen.article

import io.swagger.client.model.Formstack
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class OnFormstackClickedReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(1, presenter), Function1<Formstack, Unit> {
	override fun invoke(p1: Formstack) {
		(this.receiver as ArticleScreenContract.Presenter).onFormstackClicked(p1)
	}

	override fun getName(): String {
		return "onFormstackClicked"
	}

	override fun getOwner(): KDeclarationContainer {
		// The owner is the Presenter interface, not ArticleScreenPresenter, because the reference
		// is typed against the contract.
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		return "onFormstackClicked(Lio/swagger/client/model/Formstack;)V"
	}
}
