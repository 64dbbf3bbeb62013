/*
 * Callable bound to a presenter that forwards a tapped VideoCard to playVideo, reporting name,
 * owner and signature for reflection.
 */
package com.jalnenix.chelsea.screen.article

import io.swagger.client.model.VideoCard
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PlayVideoReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(1, presenter), Function1<VideoCard, Unit> {
	override fun invoke(p1: VideoCard) {
		(this.receiver as ArticleScreenContract.Presenter).playVideo(p1)
	}

	override fun getName(): String {
		return "playVideo"
	}

	/**
	 * Reflection.getOrCreateKotlinClass wraps the Java class of the Presenter interface as the
	 * declaring container.
	 */
	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		return "playVideo(Lio/swagger/client/model/VideoCard;)V"
	}
}
