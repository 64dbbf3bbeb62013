/*
 * Abstract module base for toolbar screen fragments; it adds no members to
 * BaseScreenFragmentModule and only passes its fragment and configuration types through.
 */
package com.jalnenix.chelsea.fragment.root

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

abstract class ToolbarScreenModule<T : BaseScreenFragment<*>, ConfigurationType : UriConfiguration> : BaseScreenFragmentModule<T, ConfigurationType>() {

}
