package com.jalnenix.chelsea.screen.authorisation

import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

@Module
class ThankYouLegacyScreenModule : BaseScreenFragmentModule<ThankYouLegacyScreenFragment, ThankYouLegacyScreenConfiguration>()
