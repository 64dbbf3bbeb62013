/*
 * Pairs a Badge with a flag that decides whether its row reacts to taps.
 */
package co.ix.chelsea.screens.badgescollection.delegates

import io.swagger.client.model.Badge

data class BadgeWrapper(val badge: Badge, val isClickable: Boolean)
