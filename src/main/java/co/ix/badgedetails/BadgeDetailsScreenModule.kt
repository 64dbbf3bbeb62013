package co.ix.badgedetails

import co.ix.chelsea.screens.common.configurations.BadgeDetailsScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * Pairs this fragment with BadgeDetailsScreenConfiguration. All behaviour comes from the base
 * module.
 */
@Module
class BadgeDetailsScreenModule :
    BaseScreenFragmentModule<BadgeDetailsScreenFragment, BadgeDetailsScreenConfiguration>()
