/*
 * Wraps a match summary response into a takeover match summary that also carries the takeover
 * card's type, id, title and image.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.model.MatchSummary
import com.jalnenix.chelsea.model.TakeoverMatchSummary
import io.reactivex.functions.Function
import io.swagger.client.model.TakeoverMatchCard

class TakeoverMatchSummaryMapper(private val card : Any) : Function<Response<MatchSummary>, Any> {
    override fun apply(matchSummary : Response<MatchSummary>) : Any {
        val matchSummary = matchSummary.data
        val takeoverMatchCard = card as TakeoverMatchCard
        // Missing data yields Unit from the empty block; the card must be a TakeoverMatchCard or
        // the cast throws.
        return when (matchSummary) {
            null -> {
            }
            else -> TakeoverMatchSummary(takeoverMatchCard.type, takeoverMatchCard.id, takeoverMatchCard.title, matchSummary, takeoverMatchCard.image)
        }
    }
}
