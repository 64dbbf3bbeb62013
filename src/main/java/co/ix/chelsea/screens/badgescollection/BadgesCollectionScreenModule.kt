package co.ix.chelsea.screens.badgescollection

import co.ix.chelsea.screens.common.configurations.BadgesCollectionScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import dagger.Module

/**
 * All wiring comes from the base module, keyed by this fragment and configuration type.
 */
@Module
class BadgesCollectionScreenModule :
        BaseScreenFragmentModule<BadgesCollectionScreenFragment,
                BadgesCollectionScreenConfiguration>()
