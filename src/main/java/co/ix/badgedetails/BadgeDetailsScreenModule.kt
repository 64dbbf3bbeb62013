package co.ix.badgedetails

import co.ix.chelsea.screens.common.configurations.BadgeDetailsScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Pairs this fragment with BadgeDetailsScreenConfiguration. All behaviour comes from the base
 * module.
 */
class BadgeDetailsScreenModule :
    BaseScreenFragmentModule<BadgeDetailsScreenFragment, BadgeDetailsScreenConfiguration>()
