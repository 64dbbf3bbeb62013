package com.jalnenix.common.base.mvp

/**
 * Interface for exposing a configuration object
 */
interface Configurable<T> {
	/**
	 * MvpFragment saves this only when it is Parcelable or Navigable.
	 */
	val configuration: T
}
