/*
 * Declares the feedback screen's parts. A parameterless Configuration is bound to the "//feedback"
 * URI. A View shows loading states and takes a fragment to display, and a Presenter receives the
 * form's FeedbackResult.
 */
package com.jalnenix.chelsea.screen.feedback

import androidx.fragment.app.Fragment
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

interface FeedbackScreenContract {
	@Uris(uri = Configuration.URI)
	class Configuration : UriConfiguration() {
		companion object {
			const val URI = "//feedback"
		}
	}

	interface View : LoadingView{
		fun setFragment(fragment: Fragment)
	}

	interface Presenter : MvpPresenter<View> {
		fun onResults(results: FeedbackResult)
	}

}
