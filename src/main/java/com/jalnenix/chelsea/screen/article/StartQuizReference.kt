/*
 * Callable bound to a presenter that forwards a Quiz to startQuiz, with name, owner and signature
 * for reflection.
 */
package com.jalnenix.chelsea.screen.article

import io.swagger.client.model.Quiz
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The presenter passed in becomes the receiver, so every call starts the quiz on that same
 * instance.
 */
class StartQuizReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(1, presenter), Function1<Quiz, Unit> {
	override fun invoke(p1: Quiz) {
		(this.receiver as ArticleScreenContract.Presenter).startQuiz(p1)
	}

	override fun getName(): String {
		return "startQuiz"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		return "startQuiz(Lio/swagger/client/model/Quiz;)V"
	}
}
