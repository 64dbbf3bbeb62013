/*
 * Empty generic base that ties a screen fragment type to its UriConfiguration type.
 */
package com.jalnenix.chelsea.fragment

import com.jalnenix.chelsea.navigation.base.UriConfiguration

abstract class BaseScreenFragmentModule<T : BaseScreenFragment<*>, ConfigurationType : UriConfiguration> {

}
