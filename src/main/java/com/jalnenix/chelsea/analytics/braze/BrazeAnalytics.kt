/*
 * Sends a BrazeEvent to AppboyWrapper as a custom event: its property map is copied into
 * AppboyProperties by each value's runtime type, the event is logged with or without those
 * properties, and a flush is requested when the event asks for one.
 */
package com.jalnenix.chelsea.analytics.braze

import com.appboy.models.outgoing.AppboyProperties
import com.jalnenix.chelsea.notification.AppboyWrapper
import java.util.Date

class BrazeAnalytics(val appboy: AppboyWrapper) {

    fun trackEvent(event: BrazeEvent) {
        val name = event.name
        val properties = event.properties

        val brazeProperties = AppboyProperties()
        // Any value type other than the six handled here throws, so nothing is logged for that
        // event.
        properties.forEach { (key, value) ->
            when (value) {
                is String -> brazeProperties.addProperty(key, value)
                is Int -> brazeProperties.addProperty(key, value)
                is Long -> brazeProperties.addProperty(key, value)
                is Double -> brazeProperties.addProperty(key, value)
                is Boolean -> brazeProperties.addProperty(key, value)
                is Date -> brazeProperties.addProperty(key, value)
                else -> throw IllegalArgumentException("Unsupported property value type: '${value::class}'")
            }
        }
        // An empty map, such as the default, uses the name-only overload.
        if (brazeProperties.size() == 0) {
            appboy.logCustomEvent(name)
        } else {
            appboy.logCustomEvent(name, brazeProperties)
        }
        if (event.immediateDataFlush) {
            appboy.requestImmediateDataFlush()
        }
    }

}
