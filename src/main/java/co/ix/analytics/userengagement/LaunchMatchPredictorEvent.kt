/*
 * Builds a "launch_match_predictor" event with the play predictor section and the next game
 * level-2 section preset. The setters add login details and the match id, as an Int, before
 * build().
 */
package co.ix.analytics.userengagement

class LaunchMatchPredictorEvent(builder: LaunchMatchPredictorEventBuilder) : EngagementEvent(builder) {

    class LaunchMatchPredictorEventBuilder : Builder<LaunchMatchPredictorEventBuilder>() {
        override val name = "launch_match_predictor"

        /**
         * No trackingPlatform call is made, so the event goes to Platform.ALL; sectionL1 stays
         * unset unless a caller adds it.
         */
        init {
            section("play predictor")
            sectionL2("next game")
        }

        fun loginStatus(loginStatus: String) = apply { params.putString("cfc_login_status", loginStatus) }

        fun loginMethod(loginMethod: String) = apply { params.putString("cfc_login_method", loginMethod) }

        fun loginSocial(loginSocial: String) = apply { params.putString("cfc_login_social", loginSocial) }

        fun cfcMatchId(matchId: Int) = apply { params.putInt("cfc_match_id", matchId) }

        fun build() = LaunchMatchPredictorEvent(this)
    }
}
