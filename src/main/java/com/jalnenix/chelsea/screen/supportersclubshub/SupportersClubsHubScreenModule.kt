package com.jalnenix.chelsea.screen.supportersclubshub

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Screen module typed by this fragment and its URI Configuration.
 */
class SupportersClubsHubScreenModule :
    BaseScreenFragmentModule<SupportersClubsHubScreenFragment, SupportersClubsHubScreenContract.Configuration>()
