/*
 * Two-argument callable bound to a presenter that forwards a PhotoGallery and an Int to
 * openGallery, reporting name, owner and signature for reflection.
 */
package com.jalnenix.chelsea.screen.article

import io.swagger.client.model.PhotoGallery
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class OpenGalleryReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(2, presenter), Function2<PhotoGallery, Int, Unit> {
	override fun invoke(p1: PhotoGallery, p2: Int) {
		(this.receiver as ArticleScreenContract.Presenter).openGallery(p1, p2)
	}

	override fun getName(): String {
		return "openGallery"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		return "openGallery(Lio/swagger/client/model/PhotoGallery;I)V"
	}
}
