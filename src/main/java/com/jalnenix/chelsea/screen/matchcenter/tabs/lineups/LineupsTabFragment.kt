/*
 * Shows the lineups tab as a RecyclerView inside a loadable fragment, wired by an injected
 * configuration once the views are bound. When a new list arrives, setItems diffs it against the
 * rows the loading view currently holds on a computation thread. It then hands the list and the
 * diff result back on the main thread. A pending diff is disposed when a newer list arrives or the
 * view is destroyed, so a stale result is not applied. Arguments keeps the team kind and the
 * lineups release time in the fragment's bundle.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import co.ix.chelsea.screens.common.fragment.LoadableFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.lineups.LineupsItem
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.storage.BundlePropertyDelegate
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.TeamConfig
import javax.inject.Inject
import timber.log.Timber

class LineupsTabFragment :
        LoadableFragment<LineupsTabContract.Presenter>(),
        LineupsTabContract.View {

    override val contentLayout = R.layout.screen_match_center_lineups

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // requireView throws without a view, so this must run after the layout is inflated.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override val loadingViewDelegate = RecyclerFragmentLoadingView(
            fragment = this,
            swipeRefreshEnabled = false
    )

    private var computeDiffResultDisposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        computeDiffResultDisposable?.dispose()
    }

    override fun setItems(items: List<Any>) {
        // Disposing first means only the latest list's diff is applied; two diffs computed against
        // the same old list could otherwise finish in either order.
        computeDiffResultDisposable?.dispose()
        // The diff is calculated off the main thread and applied on it
        computeDiffResultDisposable = Single
                .fromCallable {
                    // The old list is read from the loading view when the callable runs, not when
                    // setItems is called.
                    DiffUtil.calculateDiff(LineupsDiffCallback(loadingViewDelegate.getItems<LineupsItem>(), items as List<LineupsItem>))
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ diffResult ->
                    loadingViewDelegate.setItems(items, diffResult)
                }, {
                    // A failed diff is only logged and the displayed rows stay as they were.
                    Timber.e(it)
                })
    }

    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        var teamKind by default(TeamConfig.KindEnum.MEN)
        /**
         * 0L is what callers get when no release time was stored in the bundle.
         */
        var lineupsReleaseDateMillis by default(0L)
    }
}
