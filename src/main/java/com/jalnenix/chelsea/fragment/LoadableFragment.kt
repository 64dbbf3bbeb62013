/*
 * Fragment base that implements LoadingScreen through a LoadingView found by id in its layout.
 * When the layout has a SwipeRefreshLayout, it also wires pull-to-refresh to the presenter.
 * bindViews requests window insets, then builds a DefaultSwipeToRefreshController around that
 * layout. Refresh gestures are enabled and forwarded to refresh() only when the presenter is a
 * RefreshableMvpPresenter. The loading callbacks keep LoadingScreen's defaults, and the error,
 * no-data and loaded states also hide the refresh indicator.
 */
package com.jalnenix.chelsea.fragment

import android.os.Build
import android.view.View

import androidx.annotation.IdRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.loadingview.LoadingScreen
import com.jalnenix.chelsea.view.loadingview.LoadingView
import com.jalnenix.common.base.fragment.MvpFragment
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter
import com.jalnenix.common.base.swipe_to_refresh.DefaultSwipeToRefreshController
import com.jalnenix.common.base.swipe_to_refresh.SwipeToRefreshController

abstract class LoadableFragment<PresenterType : MvpPresenter<*>> :
	MvpFragment<PresenterType>(),
	LoadingScreen {

	/**
	 * Looked up in the current view on each access; null if the view is missing or the id is not
	 * a LoadingView.
	 */
	override val loadingViewDelegate: LoadingView?
		get() = view?.findViewById<View>(loadingViewId) as? LoadingView
	@IdRes private val loadingViewId = R.id.loading_view
	@IdRes private val swipeToRefreshLayoutId = R.id.swipe_to_refresh_layout
	private var swipeToRefreshController: SwipeToRefreshController? = null

	override fun bindViews() {
		activity?.window?.decorView?.rootView?.let {
		    // API 20 and later use requestApplyInsets; older versions fall back to
		    // requestFitSystemWindows.
		    if (Build.VERSION.SDK_INT >= 20) it.requestApplyInsets()
			else it.requestFitSystemWindows()
		}

		val swipeToRefreshLayoutDelegate = view?.findViewById<View>(swipeToRefreshLayoutId) as? SwipeRefreshLayout
		swipeToRefreshLayoutDelegate?.let {
			it.setColorSchemeResources(R.color.colorAccent, R.color.color_swipe_refresh_layout)
			swipeToRefreshController = DefaultSwipeToRefreshController(it)
			val screenPresenter = screenPresenter
			if (screenPresenter is RefreshableMvpPresenter<*>) {
				swipeToRefreshController!!.enableSwipeToRefresh(null)

				// screenPresenter is read again at each refresh event rather than taken from the
				// captured local, and a null presenter skips the call.
				swipeToRefreshController!!.observeRefresh().subscribe { (this.screenPresenter as RefreshableMvpPresenter<*>?)?.refresh() }
			} else {
				swipeToRefreshController!!.disableSwipeToRefresh(null)
			}
		}
	}

	//region Loading screen implementation
	override fun onLoading() {
		super<LoadingScreen>.onLoading()
	}

	override fun onNextPageLoading(loading: Boolean) {
		super<LoadingScreen>.onNextPageLoading(loading)
	}

	override fun onError() {
		super<LoadingScreen>.onError()
		// Terminal states stop the spinner, while onLoading and onNextPageLoading leave it
		// running.
		swipeToRefreshController?.hideRefreshIndicator(null)
	}

	override fun onNoData() {
		super<LoadingScreen>.onNoData()
		swipeToRefreshController?.hideRefreshIndicator(null)
	}

	override fun onLoaded() {
		super<LoadingScreen>.onLoaded()
		swipeToRefreshController?.hideRefreshIndicator(null)
	}

	//endregion
	override fun onDestroyView() {
		super.onDestroyView()
	}
}
