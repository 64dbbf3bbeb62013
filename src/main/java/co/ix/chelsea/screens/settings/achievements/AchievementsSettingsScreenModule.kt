package co.ix.chelsea.screens.settings.achievements

import co.ix.chelsea.screens.common.configurations.AchievementsSettingsScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds the fragment to its screen configuration.
 */
class AchievementsSettingsScreenModule : BaseScreenFragmentModule<AchievementsSettingsScreenFragment, AchievementsSettingsScreenConfiguration>()
