/*
 * Holds everything the sharing row needs: two images, the user's leaderboard position with its
 * period, and an optional country that picks the message wording.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.delegate.LeaderboardCountrySelectorDelegate

import io.swagger.client.model.GetLeaderboardUserPosition
import io.swagger.client.model.Image

data class LeaderboardPositionSharingItem(
        val image: Image,
        val shareImage: Image,
        val leaderboardUserPosition: GetLeaderboardUserPosition,
        val userCountry: LeaderboardCountrySelectorDelegate.CountryItem?
)
