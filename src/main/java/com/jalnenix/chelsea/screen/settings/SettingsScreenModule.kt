package com.jalnenix.chelsea.screen.settings

import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds the settings fragment to its SettingsConfiguration through the shared base module.
 */
class SettingsScreenModule : BaseScreenFragmentModule<SettingsScreenFragment, SettingsConfiguration>()
