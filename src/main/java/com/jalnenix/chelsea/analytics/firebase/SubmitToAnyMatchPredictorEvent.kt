/*
 * submit_match_predictor event whose builder presets the play predictor section and the next game
 * level-2 section, leaving the platform at the base default.
 */
package com.jalnenix.chelsea.analytics.firebase

class SubmitToAnyMatchPredictorEvent private constructor(builder: SubmitMatchEventBuilder) :
    EngagementEvent(builder) {

    class SubmitMatchEventBuilder : EngagementEvent.Builder<SubmitMatchEventBuilder>() {
        override fun getName() = "submit_match_predictor"
        init {
            section("play predictor")
            sectionL2("next game")
        }
    }
}
