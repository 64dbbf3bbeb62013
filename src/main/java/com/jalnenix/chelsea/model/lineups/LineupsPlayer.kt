package com.jalnenix.chelsea.model.lineups

import io.swagger.client.model.MatchEvent

/**
 * Model that represents player's lineups info
 *
 * @param player - [PlayerModel] base player model that contains player info
 * @param groupedEvents - player's [MatchEvent]'s grouped by their kind
 * @param isHighlighted - indicates whether the player item should be rendered highlighted
 */
data class LineupsPlayer(
    val player: PlayerModel,
    val groupedEvents: Map<MatchEvent.KindEnum, List<MatchEvent>>?,
    var isHighlighted: Boolean
) : LineupsItem()
