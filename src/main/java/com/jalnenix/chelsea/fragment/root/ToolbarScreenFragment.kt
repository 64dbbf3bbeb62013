/*
 * Base fragment for toolbar screens with a list. Once the views are bound, the injected
 * RecyclerViewConfiguration is applied to R.id.recycler_view. Each time the screen is selected
 * again, the list returns to the top, the refresh indicator shows, and a single-feed presenter
 * reloads its feed.
 */
package com.jalnenix.chelsea.fragment.root

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.upback.ActiveSelectedListener
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import javax.inject.Inject

open class ToolbarScreenFragment<PresenterType : MvpPresenter<*>> : BaseScreenFragment<PresenterType>(),
		LoadingView, ActiveSelectedListener {

	/**
	 * Lists scrolled far down first jump to this position, so the smooth scroll only animates the
	 * last few rows. For example, a first visible row of 40 jumps to 3 and then scrolls to 0,
	 * while a first visible row of 2 scrolls from where it is.
	 */
	private val firstPositionForSmoothScroll: Int = 3

	@Inject
	lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

	override fun bindViews() {
		super.bindViews()
		recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
	}

	override fun onSelected() {
		val layoutManager: RecyclerView.LayoutManager? = requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager
		// Layout managers other than LinearLayoutManager give null here, so the jump is skipped
		// and only the smooth scroll runs.
		val firstVisiblePosition: Int? = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
		if (firstVisiblePosition != null && firstVisiblePosition > firstPositionForSmoothScroll) {
			requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(firstPositionForSmoothScroll)
		}
		requireView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
		swipeToRefreshController?.showRefreshIndicator(null)
		(screenPresenter as? SingleFeedPresenter<*, *, *>)?.refresh()
	}

	override val contentLayout = R.layout.screen_toolbar

	override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

}
