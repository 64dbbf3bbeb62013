package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

/**
 * FollowClickFunction is a wrapper around Presenter.onFollowClick()
 * that allows using it as function in adapter setup.
 */
class FollowClickFunction(private val receiver: MatchDayPredictorAnswersSubmittedScreenContract.Presenter)
	: kotlin.jvm.functions.Function0<Unit> {

	/**
	 * Takes no arguments; each invocation calls onFollowClick exactly once and keeps no state.
	 */
	override operator fun invoke() {
		receiver.onFollowClick()
	}
}
