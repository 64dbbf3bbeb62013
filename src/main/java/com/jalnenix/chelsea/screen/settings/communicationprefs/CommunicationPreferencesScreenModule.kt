package com.jalnenix.chelsea.screen.settings.communicationprefs

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Ties the fragment to its Configuration through the shared base module.
 */
class CommunicationPreferencesScreenModule : BaseScreenFragmentModule<CommunicationPreferencesScreenFragment, CommunicationPreferencesScreenContract.Configuration>()
