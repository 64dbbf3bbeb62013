package com.jalnenix.chelsea.screen.matches.redesign

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Pairs MatchesScreenFragment with Configuration; wiring comes from the base module.
 */
class MatchesScreenModule : BaseScreenFragmentModule<MatchesScreenFragment, MatchesScreenContract.Configuration>()
