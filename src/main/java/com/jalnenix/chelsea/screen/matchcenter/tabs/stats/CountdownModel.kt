/*
 * Mutable holder read by the countdown row's bind step.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

data class CountdownModel(
    var countdownLabel: String = "",
    var remainingTime: String? = null,
    var showInFullHeight: Boolean? = null
)
