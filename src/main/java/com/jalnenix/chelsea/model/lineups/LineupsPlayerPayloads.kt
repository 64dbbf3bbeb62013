/*
 * Holds a player's events grouped by kind, null when none are given.
 */
package com.jalnenix.chelsea.model.lineups

import io.swagger.client.model.MatchEvent

class LineupsPlayerPayloads(val groupedEvents: Map<MatchEvent.KindEnum, List<MatchEvent>>? = null)
