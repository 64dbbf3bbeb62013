/*
 * Four-argument callable bound to a presenter that forwards live-stream purchase taps to
 * onBuyLiveStreamClick. It passes the stream parameters, status, billing SkuDetails and schedule
 * item through unchanged, and reports name, owner and JVM signature for reflection.
 */
package com.jalnenix.chelsea.screen.article

import com.android.billingclient.api.SkuDetails
import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The arity of 4 given to FunctionReference must match the four parameters of invoke and the
 * Function4 type.
 */
class OnBuyLiveStreamClickReference(presenter: ArticleScreenContract.Presenter) : FunctionReference(4, presenter), Function4<LiveStreamScheduleParameterStreams, LiveStreamScheduleStatusStreams.StatusEnum, SkuDetails, LiveStreamScheduleItem, Unit> {
	override fun invoke(p1: LiveStreamScheduleParameterStreams, p2: LiveStreamScheduleStatusStreams.StatusEnum, p3: SkuDetails, p4: LiveStreamScheduleItem) {
		(this.receiver as ArticleScreenContract.Presenter).onBuyLiveStreamClick(p1, p2, p3, p4)
	}

	override fun getName(): String {
		return "onBuyLiveStreamClick"
	}

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ArticleScreenContract.Presenter::class.java)
	}

	override fun getSignature(): String {
		// The backslash-dollar keeps Kotlin from reading a string template here, so the descriptor
		// keeps the dollar sign that the JVM uses to name the nested StatusEnum class.
		return "onBuyLiveStreamClick(Lio/swagger/client/model/LiveStreamScheduleParameterStreams;Lio/swagger/client/model/LiveStreamScheduleStatusStreams\$StatusEnum;Lcom/android/billingclient/api/SkuDetails;Lio/swagger/client/model/LiveStreamScheduleItem;)V"
	}
}
