/*
 * Facebook-only event named from the predictor id (id 7 gives "Predictor submitted 7"), with
 * match_id as an int param.
 */
package com.jalnenix.chelsea.analytics.firebase

class SubmitToMatchPredictorEvent(
    predictorId: Int,
    matchId: Int
) : EngagementEvent(
    "Predictor submitted %s".format(predictorId),
    EngagementAnalyticsParams().apply {
        putInt("match_id", matchId)
    },
    Platform.FACEBOOK
)
