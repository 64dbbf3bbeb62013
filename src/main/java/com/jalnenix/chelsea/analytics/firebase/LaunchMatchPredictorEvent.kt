/*
 * Event for opening the match predictor, built directly from its builder. The builder presets the
 * section and level-2 section and sets no platform.
 */
package com.jalnenix.chelsea.analytics.firebase

class LaunchMatchPredictorEvent constructor(builder: LaunchMatchPredictorEventBuilder) : EngagementEvent(builder) {

    class LaunchMatchPredictorEventBuilder : EngagementEvent.Builder<LaunchMatchPredictorEventBuilder>() {
        override fun getName() = "launch_match_predictor"

        init {
            section("play predictor")
            sectionL2("next game")
        }
    }
}
