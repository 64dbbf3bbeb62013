package com.jalnenix.chelsea.screen.supportersclub

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds this fragment to the screen's Configuration type for injection.
 */
class SupportersClubScreenModule : BaseScreenFragmentModule<SupportersClubScreenFragment, SupportersClubScreenContract.Configuration>()
