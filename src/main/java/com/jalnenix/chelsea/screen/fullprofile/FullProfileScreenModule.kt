package com.jalnenix.chelsea.screen.fullprofile

import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Adds nothing to its base; it only fixes the fragment type and the configuration type.
 */
class FullProfileScreenModule : BaseScreenFragmentModule<FullProfileScreenFragment, FullProfileConfiguration>()
