/*
 * Turns a matches response into a slider item that carries the card's type and id.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.delegate.MatchesSliderItem
import io.reactivex.functions.Function
import io.swagger.client.model.Matches
import io.swagger.client.model.MatchesCard

class MatchesSliderMapper(private val card : Any) : Function<Response<Matches>, Any> {
    override fun apply(matchesList : Response<Matches>) : Any {
        val matches = matchesList.data
        val matchesCard = card as MatchesCard
        // With no data, the result is Unit from the empty block rather than a slider item; the
        // card must be a MatchesCard or the cast throws.
        return when (matches) {
            null -> {
            }
            else -> MatchesSliderItem(matchesCard.type, matchesCard.id, matches)
        }
    }
}
