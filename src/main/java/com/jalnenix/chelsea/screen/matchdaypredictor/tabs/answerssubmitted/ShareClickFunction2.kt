/*
 * Adapts the presenter's share handler to a three-argument function, so a caption, voting text and
 * emblem passed to invoke go straight to onShareClick.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

import io.swagger.client.model.Image

class ShareClickFunction2(private val receiver: MatchDayPredictorAnswersSubmittedScreenContract.Presenter): Function3<@ParameterName(name = "caption") String, @ParameterName(name = "correctVoting") String, @ParameterName(name = "emblem") Image, Unit> {
  override fun invoke(caption: String, correctVoting: String, emblem: Image) {
    receiver.onShareClick(caption, correctVoting, emblem)
  }

}
