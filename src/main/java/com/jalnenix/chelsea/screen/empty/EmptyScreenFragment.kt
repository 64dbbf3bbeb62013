/*
 * A screen whose layout comes from its fragment arguments. It falls back to R.layout.screen_empty
 * when there are no arguments or no value in them.
 */
package com.jalnenix.chelsea.screen.empty

import android.os.Bundle
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import com.chelseafc.the5thstand.R
import com.jalnenix.common.storage.BundlePropertyDelegate

class EmptyScreenFragment : BaseScreenFragment<EmptyScreenPresenter>() {

	class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {

		var contentLayout: Int by default(R.layout.screen_empty)
	}

	/**
	 * Read once, on first access. Later changes to the arguments do not change the layout.
	 */
	override val contentLayout: Int by lazy {
		Arguments(arguments ?: Bundle()).contentLayout
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
