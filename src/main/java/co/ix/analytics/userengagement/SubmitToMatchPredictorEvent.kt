/*
 * Facebook-only event whose name embeds the predictor id, so predictorId 7 becomes "Predictor
 * submitted 7".
 */
package co.ix.analytics.userengagement

class SubmitToMatchPredictorEvent(predictorId: Int, matchId: Int)
    : EngagementEvent("Predictor submitted %s".format(predictorId), params = EngagementAnalyticsParams().apply {
    /**
     * The match id is written straight into the params bundle.
     */
    bundle.putInt("match_id", matchId)
}, trackingPlatform = EngagementEvent.Platform.FACEBOOK)
