/*
 * Sends screen views and custom events to Braze through AppboyWrapper. It also stores the
 * favourite player as a custom user attribute, skipping the write when the per-user value cached
 * in the wrapper's storage already matches. Event property maps are converted to AppboyProperties,
 * and an event can request an immediate flush.
 */
package co.ix.analytics.braze

import com.appboy.models.outgoing.AppboyProperties
import java.util.Date

private const val FAVOURITE_PLAYER_ID = "FAVOURITE_PLAYER_ID"

class BrazeAnalytics(
        val appboy: AppboyWrapper
) {

    fun saveSelectedFavouritePlayer(playerId: Int) {
        val favouritePlayerId = appboy.storage[appboy.getStorageKey(FAVOURITE_PLAYER_ID), Int::class.java, null]
        // A write happens on the first selection, when nothing is stored, or when the player
        // changes.
        if (favouritePlayerId == null || playerId != favouritePlayerId) {
            appboy.storage[appboy.getStorageKey(FAVOURITE_PLAYER_ID)] = playerId
            appboy.appboy.currentUser?.setCustomUserAttribute(FAVOURITE_PLAYER_ID, playerId)
        }
    }

    /**
     * A screen view, logged as a custom event named after the screen.
     */
    fun trackScreen(screenName: String) = appboy.appboy.logCustomEvent(screenName)

    fun trackEvent(event: BrazeEvent) {
        val name = event.name
        val properties = event.properties.toAppboyProperties()

        // An empty map uses the overload that takes only the event name.
        if (properties.size() == 0)
            appboy.appboy.logCustomEvent(name)
        else
            appboy.appboy.logCustomEvent(name, properties)

        // The flush is requested only after the event is logged.
        if (event.immediateDataFlush) {
            appboy.requestImmediateDataFlush()
        }
    }

}

/**
 * Only six value types are accepted. A Float such as 1.5f is not a Double, so it throws
 * IllegalArgumentException, and trackEvent stops before logging anything.
 */
private fun Map<String, Any>.toAppboyProperties(): AppboyProperties {
    val properties = AppboyProperties()
    for ((key, value) in this) {
        when (value) {
            is String -> properties.addProperty(key, value)
            is Int -> properties.addProperty(key, value)
            is Long -> properties.addProperty(key, value)
            is Double -> properties.addProperty(key, value)
            is Boolean -> properties.addProperty(key, value)
            is Date -> properties.addProperty(key, value)
            else -> throw IllegalArgumentException("Unsupported property value type: '${value::class}'")
        }
    }
    return properties
}
