package com.jalnenix.chelsea.model.lineups

/**
 * Simple data class that represents a lineups title.
 */
data class LineupsTitle(val title: String): LineupsItem()
