/*
 * Defines the check-ins screen's parts: a routing Configuration matched to the user-match-checkins
 * uri, which carries the user id and opens in the menu container, a View that shows a list, and a
 * Presenter that takes the match, season and team events forwarded by the function classes.
 */
package com.jalnenix.chelsea.screen.usercheckins

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.TeamConfig

interface UserMatchCheckinsContract {

    @Uris(uri = "//user-match-checkins")
    class Configuration(
        val userId: String
    ) : UriConfiguration() {
        override val container: ScreenContainer
            get() = ScreenContainer.MENU
    }

    interface View: LoadingView {
        /**
         * Takes List<Any> because selector data, check-in info and other rows share one list.
         */
        fun setItems(items: List<Any>)
    }

    interface Presenter : MvpPresenter<View> {

        fun onMatchClicked(matchId: Int)

        fun onSeasonSelected(season: String)

        fun onTeamSelected(type: TeamConfig.KindEnum)
    }
}
