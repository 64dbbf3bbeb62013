/*
 * Callable bound to a presenter that forwards a ContentLink to its downloadContent method. It
 * reports name, owner and JVM signature, so reflection sees it as a method reference.
 */
package com.jalnenix.chelsea.screen.article

import io.swagger.client.model.ContentLink
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class DownloadContentReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(1, presenter), Function1<ContentLink, Unit> {
	/**
	 * receiver is the presenter given to the FunctionReference constructor, so the cast matches
	 * what the constructor stored.
	 */
	override fun invoke(p1: ContentLink) {
		(this.receiver as ArticleScreenContract.Presenter).downloadContent(p1)
	}

	override fun getName(): String {
		return "downloadContent"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		return "downloadContent(Lio/swagger/client/model/ContentLink;)V"
	}
}
