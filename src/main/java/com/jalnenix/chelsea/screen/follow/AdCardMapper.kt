/*
 * Rewrites a feed list so each AdCard becomes a placement from the presenter's ad converter, and
 * every other item passes through unchanged.
 */
package com.jalnenix.chelsea.screen.follow

import io.reactivex.functions.Function
import io.swagger.client.model.AdCard

class AdCardMapper(private val presenter: FollowScreenPresenter) : Function<List<*>, List<Any>> {
    override fun apply(items: List<*>): List<Any> {
        val adConverter = presenter.adFactory.createAdConverter()
        // Null items, and any null the converter returns, are dropped from the result.
        return items.mapNotNull { item ->
            when (item) {
                is AdCard -> adConverter.convertToPlacement(item.ad, item.type)
                else -> item
            }
        }
    }
}
