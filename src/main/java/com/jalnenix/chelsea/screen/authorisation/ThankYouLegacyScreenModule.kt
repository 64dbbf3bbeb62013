package com.jalnenix.chelsea.screen.authorisation

import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

class ThankYouLegacyScreenModule : BaseScreenFragmentModule<ThankYouLegacyScreenFragment, ThankYouLegacyScreenConfiguration>()
