package co.ix.analytics.userengagement

/**
 * Builder-created "submit_match_predictor" event with no parameters of its own.
 */
class SubmitToAnyMatchPredictorEvent(builder: SubmitMatchEventBuilder) : EngagementEvent(builder) {

    class SubmitMatchEventBuilder : EngagementEvent.Builder<SubmitMatchEventBuilder>() {
        override val name: String = "submit_match_predictor"

        /**
         * The builder's init tags section "play predictor" and sectionL2 "next game"; no sectionL1
         * is set.
         */
        init {
            section("play predictor")
            sectionL2("next game")
        }
    }
}
