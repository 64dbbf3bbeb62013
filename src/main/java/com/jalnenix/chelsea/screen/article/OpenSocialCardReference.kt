/*
 * Two-argument callable bound to a presenter that forwards a LivefyreCard and an optional String
 * to openSocialCard.
 */
package com.jalnenix.chelsea.screen.article

import com.jalnenix.chelsea.model.LivefyreCard
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The String argument is nullable and is passed on as is, including null. The signature still
 * shows a plain String, because nullability is not part of JVM descriptors.
 */
class OpenSocialCardReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(2, presenter), Function2<LivefyreCard, String?, Unit> {
	override fun invoke(p1: LivefyreCard, p2: String?) {
		(this.receiver as ArticleScreenContract.Presenter).openSocialCard(p1, p2)
	}

	override fun getName(): String {
		return "openSocialCard"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		return "openSocialCard(Lcom/jalnenix/chelsea/model/LivefyreCard;Ljava/lang/String;)V"
	}
}
