/*
 * Shows the notification settings list, which the presenter pushes in through setItems. Each new
 * list is diffed against the displayed one on a computation thread. Then, on the main thread, the
 * screen switches to the loaded or empty state and applies the list with its diff. Only the latest
 * diff is kept, because a new call or destroying the view disposes the pending one.
 */
package com.jalnenix.chelsea.screen.notifications

import androidx.recyclerview.widget.DiffUtil

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import timber.log.Timber
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class NotificationsScreenFragment : BaseScreenFragment<NotificationsScreenContract.Presenter>(),
    NotificationsScreenContract.View {

    /**
     * Starts disposed so that the first setItems can dispose it without effect.
     */
    private var computeDiffResultDisposable = Disposables.disposed()
    override val contentLayout = R.layout.screen_notifications

    /**
     * Set by injection before bindViews, which applies it to the list.
     */
    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    override fun bindViews() {
        super.bindViews()
        setupToolbar(R.drawable.icon_back_white, R.string.notifications_screen_title)
        recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        computeDiffResultDisposable.dispose()
    }

    override fun setItems(items: List<Any>) {
        // Drops any pending diff so that an older list cannot be applied after a newer one.
        computeDiffResultDisposable.dispose()
        computeDiffResultDisposable =
            Single.fromCallable<DiffUtil.DiffResult> {
                DiffUtil.calculateDiff(
                    NotificationDiffUtilCallback(loadingViewDelegate.getItems(), items)
                )
            }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty list, for example no options at all, shows the no-data state. The
                    // empty list and its diff are still passed on.
                    if (items.isEmpty()) {
                        onNoData()
                    } else {
                        onLoaded()
                    }
                    loadingViewDelegate.setItems(items, it)
                }, {
                    Timber.e(it)
                })
    }
}
