package co.ix.chelsea.screens.badgescollection

import co.ix.chelsea.screens.common.configurations.BadgesCollectionScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * All wiring comes from the base module, keyed by this fragment and configuration type.
 */
class BadgesCollectionScreenModule :
        BaseScreenFragmentModule<BadgesCollectionScreenFragment,
                BadgesCollectionScreenConfiguration>()
