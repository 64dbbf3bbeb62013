package com.jalnenix.common.base.mvp

import com.jalnenix.common.storage.BundledState

/**
 * Interface for holding [BundledState] of a presenter
 */
interface RestorablePresenter : Restorable {
	val state: BundledState

	companion object {

		/**
		 * Same as [default]; lets presenters write `RestorablePresenter by RestorablePresenter()`.
		 */
		operator fun invoke(keyPrefix: String = ""): RestorablePresenter = default(keyPrefix)

		/**
		 * Default implementation for the [RestorablePresenter]
		 *
		 * @param keyPrefix any unique string to identify the presenter (could be presenter class name)
		 */
		fun default(keyPrefix: String): RestorablePresenter = object : RestorablePresenter {

			// Lazy, so the BundledState is built only when state or rawState is first used.
			override val state by lazy { BundledState(keyPrefix) }

			// Setting rawState swaps the bundle inside the same BundledState instance.
			override var rawState
				get() = state.bundle
				set(value) = state.let { state.bundle = value }
		}
	}
}
