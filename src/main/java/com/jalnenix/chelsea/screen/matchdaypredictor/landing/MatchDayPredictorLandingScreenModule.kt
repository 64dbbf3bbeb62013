package com.jalnenix.chelsea.screen.matchdaypredictor.landing

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * No bindings of its own; it only ties the landing fragment to its configuration type.
 */
@Module
class MatchDayPredictorLandingScreenModule : BaseScreenFragmentModule<MatchDayPredictorLandingScreenFragment, MatchDayPredictorLandingScreenContract.Configuration>()
