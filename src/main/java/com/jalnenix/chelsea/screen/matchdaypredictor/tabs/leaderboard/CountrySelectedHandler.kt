/*
 * Adapts a country selection from the country selector row into a function value and passes the
 * chosen item unchanged to the presenter's onCountrySelected.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.delegate.LeaderboardCountrySelectorDelegate

internal class CountrySelectedHandler(private val presenter: MatchDayPredictorLeaderboardScreenContract.Presenter) :
    (LeaderboardCountrySelectorDelegate.CountryItem) -> Unit {
    override fun invoke(item: LeaderboardCountrySelectorDelegate.CountryItem) {
        presenter.onCountrySelected(item)
    }
}
