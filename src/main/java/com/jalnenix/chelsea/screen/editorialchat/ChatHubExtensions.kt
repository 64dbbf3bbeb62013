package com.jalnenix.chelsea.screen.editorialchat

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.model.isAcceptableOrNull
import io.swagger.client.model.ChatHub
import io.swagger.client.model.ChatHubCard

/**
 * The hub's chat cards in display order: the listed cards with each placed card put in at its
 * position, keeping only the cards meant for this user. The error is passed on.
 */
fun Response<ChatHub>.convertToChatHubCards(userSettings: UserSettings): Response<List<ChatHubCard>> {
    val hub = data ?: return Response(null, error)
    val cards = hub.cards.orEmpty().toMutableList()
    hub.cardPlacements.orEmpty().sortedBy { it.position }.forEach {
        cards.add(it.position.coerceIn(0, cards.size), it.card)
    }
    return Response(
        cards.filterIsInstance<ChatHubCard>().filter { it.personalizationConfig.isAcceptableOrNull(userSettings) },
        error
    )
}
