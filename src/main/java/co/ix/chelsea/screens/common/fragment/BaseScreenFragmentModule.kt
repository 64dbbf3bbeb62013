package co.ix.chelsea.screens.common.fragment

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

/**
 * Generic over a BaseScreenFragment subtype and a UriConfiguration subtype.
 */
abstract class BaseScreenFragmentModule<T : BaseScreenFragment<*>, ConfigurationType : UriConfiguration>
