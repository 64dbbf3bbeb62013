/*
 * Carries no data; its type alone pairs it with the no-results row.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

class LeaderboardNoResultItem
