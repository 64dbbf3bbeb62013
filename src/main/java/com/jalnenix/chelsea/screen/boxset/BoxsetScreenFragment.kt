/*
 * Hosts the box set screen, showing the items the presenter sends in a RecyclerView. Each setItems
 * call computes a DiffUtil result on the computation scheduler, comparing the delegate's current
 * items with the new list. It then applies both the list and the diff on the main thread. Only the
 * latest diff job is kept: a new call or onDestroy disposes the one still running. Sharing is a
 * toolbar menu icon whose visibility the presenter sets.
 */
package com.jalnenix.chelsea.screen.boxset

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ShareMenuDelegate
import com.jalnenix.chelsea.screen.boxset.diffutil.BoxsetScreenDiffUtilCallback
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class BoxsetScreenFragment : BaseScreenFragment<BoxsetScreenPresenter>(), BoxsetScreenContract.View {

	override val contentLayout = R.layout.screen_boxset

	override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

	@Inject
	lateinit var menuDelegate: ShareMenuDelegate

	@Inject
	lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

	override fun getMenuDelegate(): MenuDelegate? = menuDelegate

	/**
	 * Starts as an empty disposable, so dispose() can run before any diff has been started.
	 */
	private var computeDiffResultDisposable: Disposable = EmptyDisposable.INSTANCE

	override fun bindViews() {
		super.bindViews()
		setupToolbar()
		recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
	}

	override fun onDestroy() {
		// Stops a diff still in flight, so its result is not applied after the fragment is
		// destroyed.
		computeDiffResultDisposable.dispose()
		super.onDestroy()
	}

	override fun setItems(items: List<Any>) {
		// Cancels a running diff, so an older list cannot be applied after a newer one. The new
		// diff is taken against whatever the delegate holds at the time.
		computeDiffResultDisposable.dispose()
		computeDiffResultDisposable =
				Single.fromCallable {
					DiffUtil.calculateDiff(BoxsetScreenDiffUtilCallback(loadingViewDelegate.getItems<Any>(), items))
				}
						.subscribeOn(Schedulers.computation())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({
							loadingViewDelegate.setItems(items, it)
						}, {
							// A failed diff is only logged, and the list on screen stays as it
							// was.
							Timber.e(it)
						})
	}

	override fun setTitle(title: String) {
		setupToolbar(title = title)
	}

	override fun showSharing(show: Boolean) {
		// The flag is read when the menu is built again. With no activity attached, the flag
		// changes but the menu is not rebuilt yet.
		menuDelegate.showSharingIcon = show
		activity?.invalidateOptionsMenu()
	}

}
