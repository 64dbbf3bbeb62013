package com.jalnenix.chelsea.screen.matchcenter

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Declares no members; it only fixes the fragment and configuration types.
 */
class MatchCenterScreenModule : BaseScreenFragmentModule<MatchCenterScreenFragment, MatchCenterScreenContract.Configuration>()
