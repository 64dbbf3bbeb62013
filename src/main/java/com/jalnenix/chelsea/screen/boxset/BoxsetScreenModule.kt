package com.jalnenix.chelsea.screen.boxset

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds BoxsetScreenFragment to its Configuration through the shared base module.
 */
class BoxsetScreenModule : BaseScreenFragmentModule<BoxsetScreenFragment, BoxsetScreenContract.Configuration>()
