package co.ix.analytics.userengagement

class LaunchMatchPredictorEvent(builder: LaunchMatchPredictorEventBuilder) : EngagementEvent(builder) {

    class LaunchMatchPredictorEventBuilder : Builder<LaunchMatchPredictorEventBuilder>() {
        override val name = "launch_match_predictor"

        /**
         * Presets section and L2. No platform is set, so it stays ALL.
         */
        init {
            section("play predictor")
            sectionL2("next game")
        }
    }
}
