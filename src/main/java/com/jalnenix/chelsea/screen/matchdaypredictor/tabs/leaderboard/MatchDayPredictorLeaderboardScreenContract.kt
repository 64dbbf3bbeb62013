/*
 * Declares the leaderboard tab's MVP contract: the view shows a mixed list of rows and can open a
 * user menu, while the presenter receives filter changes, participant taps, view-more and share
 * requests.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.delegate.LeaderboardCountrySelectorDelegate
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.Image
import io.swagger.client.model.PredictionsLeaderboardParticipant
import io.swagger.client.model.PredictionsLeaderboardPeriod

interface MatchDayPredictorLeaderboardScreenContract {

    interface View : LoadingView {
        /**
         * Items are untyped and may be null, so each row's adapter delegate decides how to render
         * it.
         */
        fun setItems(items: List<Any?>)
        fun openUserMenu()
    }

    interface Presenter : MvpPresenter<View> {
        fun onCountrySelected(country: LeaderboardCountrySelectorDelegate.CountryItem)
        fun onPeriodSelected(period: PredictionsLeaderboardPeriod)
        fun onLeaderboardParticipantClicked(participant: PredictionsLeaderboardParticipant)
        fun onViewMoreClicked()
        fun onShareClicked(shareTitle: String, shareText: String, image: Image)
    }
}
