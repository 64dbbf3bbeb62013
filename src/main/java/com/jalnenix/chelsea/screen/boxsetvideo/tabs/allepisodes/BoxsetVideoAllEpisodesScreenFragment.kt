/*
 * Displays the all-episodes list and applies each new list as a diff. The injected configuration
 * sets up the recycler once the views are bound. setItems diffs the list the loading view
 * currently holds against the new one on the computation scheduler. On the main thread it then
 * gives both the new list and the diff result to the loading view, and scrolls if asked. Only one
 * diff is pending at a time, because each call disposes the one before it.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes

import androidx.recyclerview.widget.DiffUtil
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes.diffutil.BoxsetVideoAllEpisodesScreenDiffUtilCallback
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.screen_boxset_video_all_episodes.*
import timber.log.Timber
import javax.inject.Inject

class BoxsetVideoAllEpisodesScreenFragment : BaseScreenFragment<BoxsetVideoAllEpisodesScreenPresenter>(),
                                             BoxsetVideoAllEpisodesScreenContract.View {

    /**
     * Starts out disposed, so the first setItems can dispose it without a null check.
     */
    private var computeDiffResultDisposable: Disposable = Disposables.disposed()

    override val contentLayout: Int = R.layout.screen_boxset_video_all_episodes

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        recyclerViewConfiguration.configure(recycler_view)
    }

    override fun setItems(items: List<Any>, selectedItem: Int) {
        // Cancels any pending diff, so an older list can never be applied after a newer one.
        computeDiffResultDisposable.dispose()
        // The diff is calculated off the main thread and applied on it
        computeDiffResultDisposable = SingleFromCallable {
            DiffUtil.calculateDiff(BoxsetVideoAllEpisodesScreenDiffUtilCallback(loadingViewDelegate.getItems<Any>(), items))
        }.subscribeOn(Schedulers.computation())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(
                 {
                     loadingViewDelegate.setItems(items, it)
                     // -1 means there is no item to scroll to.
                     if (selectedItem != -1) {
                         recycler_view?.smoothScrollToPosition(selectedItem)
                     }
                 },
                 { Timber.e(it) }
         )
    }

    override fun onDestroy() {
        // Disposed before super; a result that arrives after onDestroyView skips the scroll.
        computeDiffResultDisposable.dispose()
        super.onDestroy()
    }
}
