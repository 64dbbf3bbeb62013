package co.ix.chelsea.screens.settings.privacy

import co.ix.chelsea.screens.common.configurations.PrivacySettingsScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Ties the privacy fragment to its screen configuration type.
 */
class PrivacySettingsScreenModule: BaseScreenFragmentModule<PrivacySettingsScreenFragment, PrivacySettingsScreenConfiguration>()
