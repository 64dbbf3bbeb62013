/*
 * Immutable value describing one match-score prediction row. It holds the team names and logos,
 * the optional competition, venue and date, the question number as display text, the score ranges
 * in scoreViewDelegateData, and whether the row is active. Equality, hashing and toString cover
 * all ten fields.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.swagger.client.model.Image

import java.util.Date

class MatchdayScorePredictorDelegateItem(
        val homeTeamName: String,
        val awayTeamName: String,
        val homeTeamLogo: Image?,
        val awayTeamLogo: Image?,
        val competition: String?,
        val venue: String?,
        val matchDate: Date?,
        val questionNumber: String,
        val scoreViewDelegateData: ScoreViewDelegateData,
        override val isActive: Boolean
) : PredictorDelegateItem {

    /**
     * Items are equal only when every field matches. scoreViewDelegateData and the logo images are
     * compared with their own equals, and two nulls count as equal.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other is MatchdayScorePredictorDelegateItem ->
            homeTeamName == other.homeTeamName &&
                    awayTeamName == other.awayTeamName &&
                    homeTeamLogo == other.homeTeamLogo &&
                    awayTeamLogo == other.awayTeamLogo &&
                    competition == other.competition &&
                    venue == other.venue &&
                    matchDate == other.matchDate &&
                    questionNumber == other.questionNumber &&
                    scoreViewDelegateData == other.scoreViewDelegateData &&
                    isActive == other.isActive
        else -> false
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, in the same
     * order that equals checks the fields. A null optional field adds 0, a false isActive adds 0
     * and a true one adds 1. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = homeTeamName.hashCode()
        result = 31 * result + awayTeamName.hashCode()
        result = 31 * result + (homeTeamLogo?.hashCode() ?: 0)
        result = 31 * result + (awayTeamLogo?.hashCode() ?: 0)
        result = 31 * result + (competition?.hashCode() ?: 0)
        result = 31 * result + (venue?.hashCode() ?: 0)
        result = 31 * result + (matchDate?.hashCode() ?: 0)
        result = 31 * result + questionNumber.hashCode()
        result = 31 * result + scoreViewDelegateData.hashCode()
        result = 31 * result + (if (isActive) 1 else 0)
        return result
    }

    override fun toString(): String =
            "MatchdayScorePredictorDelegateItem(homeTeamName=$homeTeamName, awayTeamName=$awayTeamName, " +
                    "homeTeamLogo=$homeTeamLogo, awayTeamLogo=$awayTeamLogo, competition=$competition, " +
                    "venue=$venue, matchDate=$matchDate, questionNumber=$questionNumber, " +
                    "scoreViewDelegateData=$scoreViewDelegateData, isActive=$isActive)"
}
