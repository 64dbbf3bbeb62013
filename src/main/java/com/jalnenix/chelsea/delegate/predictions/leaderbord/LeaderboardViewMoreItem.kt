/*
 * Marker item with no data, used only to place a "view more" row.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

/**
 * Holds no state, so two instances are not equal to each other.
 */
class LeaderboardViewMoreItem
