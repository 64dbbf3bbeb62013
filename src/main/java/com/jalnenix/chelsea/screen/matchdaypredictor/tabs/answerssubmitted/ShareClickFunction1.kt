package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

import io.swagger.client.model.Image

/**
 * ShareClickFunction1 is a wrapper around Presenter.onShareClick()
 * that allows using it as function in adapter setup.
 */
class ShareClickFunction1(private val receiver: MatchDayPredictorAnswersSubmittedScreenContract.Presenter)
	: kotlin.jvm.functions.Function3<@kotlin.ParameterName(name = "caption") String,
	@kotlin.ParameterName(name = "correctVoting") String,
	@kotlin.ParameterName(name = "emblem") Image,
	Unit> {

	/**
	 * Parameters are non-null Kotlin types, so Kotlin callers cannot pass null; all three are
	 * forwarded unchanged and in the same order.
	 */
	override operator fun invoke(caption: String, correctVoting: String, emblem: Image) {
		receiver.onShareClick(caption, correctVoting, emblem)
	}
}
