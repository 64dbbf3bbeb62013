package com.jalnenix.chelsea.activity

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

/**
 * Empty base whose type parameter fixes the UriConfiguration a subclass works with.
 */
abstract class BaseScreenActivityModule<ConfigurationType : UriConfiguration>
