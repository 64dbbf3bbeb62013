/*
 * Holds a mutable configuration of any type to satisfy Configurable.
 */
package com.jalnenix.chelsea.ext

import com.jalnenix.common.base.mvp.Configurable

class DefaultConfigurable<T>(override var configuration: T) : Configurable<T>
