/*
 * Wraps the presenter so its onShareClick can be handed around as a Function3; invoke forwards its
 * caption, correctVoting and emblem arguments unchanged.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

import io.swagger.client.model.Image

class ShareClickFunction3(private val receiver: MatchDayPredictorAnswersSubmittedScreenContract.Presenter): Function3<@ParameterName(name = "caption") String, @ParameterName(name = "correctVoting") String, @ParameterName(name = "emblem") Image, Unit> {
  override fun invoke(caption: String, correctVoting: String, emblem: Image) {
    receiver.onShareClick(caption, correctVoting, emblem)
  }

}
