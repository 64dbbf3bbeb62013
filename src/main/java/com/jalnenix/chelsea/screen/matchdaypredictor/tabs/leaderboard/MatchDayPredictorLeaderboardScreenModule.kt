package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import android.os.Bundle

class MatchDayPredictorLeaderboardScreenModule {

    fun providePreselectedCountry(fragment: MatchDayPredictorLeaderboardScreenFragment): String? {
        // An empty Bundle replaces missing fragment arguments, so Arguments is never constructed
        // from null.
        return MatchDayPredictorLeaderboardScreenFragment.Arguments(fragment.arguments ?: Bundle()).deeplinkCountryFilter
    }
}
