/*
 * Hosts the settings list: injection supplies the list setup, bindViews applies it, and each new
 * row list from the presenter is diffed against the shown rows before the loading view delegate
 * displays it.
 */
package com.jalnenix.chelsea.screen.settings

import androidx.recyclerview.widget.DiffUtil
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class SettingsScreenFragment : BaseScreenFragment<SettingsScreenContract.Presenter>(), SettingsScreenContract.View {

	override val contentLayout: Int = R.layout.screen_settings

	/**
	 * Set by injection before bindViews, which applies it to the list.
	 */
	@Inject
	lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

	override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

	/**
	 * Starts as an empty disposable so setItems and onDestroyView can dispose it before any diff
	 * has run.
	 */
	private var computeDiffResultDisposable: Disposable = EmptyDisposable.INSTANCE

	override fun bindViews() {
		super.bindViews()
		setupToolbar(R.drawable.icon_back_white, R.string.settings_screen_title)
		// requireView throws if there is no view, and the layout must hold recycler_view.
		recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cancels a diff still in flight so its result never reaches a destroyed view.
		computeDiffResultDisposable.dispose()
	}

	override fun setItems(items: List<Any>) {
		// Drops any earlier unfinished diff, so an older list cannot be shown after a newer one.
		computeDiffResultDisposable.dispose()
		// The diff is computed off the main thread and applied back on it
		computeDiffResultDisposable = Single
			.fromCallable { DiffUtil.calculateDiff(SettingsDiffUtilCallback(loadingViewDelegate.getItems(), items)) }
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ result ->
				loadingViewDelegate.setItems(items, result)
			}, {
				// On failure the error is only logged, and the rows on screen stay as they were.
				Timber.e(it)
			})
	}
}
