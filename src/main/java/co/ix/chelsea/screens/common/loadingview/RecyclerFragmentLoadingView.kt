/*
 * Connects a LoadableFragment's loading callbacks to its loading view, its RecyclerView adapter
 * and a saved scroll position. The layout manager state is written into the fragment's arguments
 * bundle whenever scrolling settles, and applied on the first onLoaded or dropped on the first
 * onError. While a saved position waits, the screen fragment's enter transition can be postponed;
 * postponedCount lets several lists share one postponement. onLoading must run first, as it adds
 * the scroll listener and the postponement.
 */
package co.ix.chelsea.screens.common.loadingview

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.LoadableFragment
import co.ix.chelsea.screens.common.view.paging.ListPagingAdapter
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.storage.BundlePropertyDelegate

class RecyclerFragmentLoadingView(
    private val fragment: LoadableFragment<*>,
    private val recyclerId: Int = R.id.recycler_view,
    private val autoPostpone: Boolean = true,
    statePrefix: String = RecyclerFragmentLoadingView::class.java.simpleName,
    val swipeRefreshEnabled: Boolean = true
) : LoadingView {

    class State(
        override var bundle: Bundle,
        prefix: String
    ) : BundlePropertyDelegate(prefix) {
        var layoutState: Parcelable? by this
    }

    /**
     * Lazy, so it must first be used only once the fragment's view exists.
     */
    private val recycler by lazy { fragment.view!!.findViewById<RecyclerView>(recyclerId) }
    /**
     * With no arguments, state goes into a throwaway Bundle and is not kept.
     */
    private val state by lazy { State(fragment.arguments ?: Bundle(), statePrefix) }

    private val loadingView get() = fragment.view?.findViewById<View>(fragment.loadingViewId) as? LoadingView
    /**
     * Becomes true once the saved position is applied or there was none; until then scroll events
     * must not overwrite it.
     */
    private var restored = false
    private var listening = false

    init {
        // Arguments cannot be set after state is saved, so a bundle is given here only while that
        // is still allowed.
        if (fragment.arguments == null && !fragment.isStateSaved) {
            fragment.arguments = Bundle()
        }
    }

    private fun getScreenFragment(): BaseScreenFragment<*>? {
        // Falls back to the parent, so a list in a child fragment postpones its host screen.
        return (fragment as? BaseScreenFragment<*>) ?: fragment.parentFragment as? BaseScreenFragment<*>
    }

    /**
     * Unchecked cast: the recycler's adapter must be a ListDelegateAdapter.
     */
    fun <T> setItems(items: Collection<T>) {
        (recycler.adapter as ListDelegateAdapter<T>).setItems(items)
    }

    fun <T> setItems(items: Collection<T>, diffResult: DiffUtil.DiffResult) {
        (recycler.adapter as ListDelegateAdapter<T>).setItems(items, diffResult)
    }

    fun <T> getItems(): List<T> {
        return (recycler.adapter as ListDelegateAdapter<T>).items
    }

    override fun onNextPageLoading(end: Boolean) {
        (recycler.adapter as? ListPagingAdapter)?.let {
            // end true means no more pages, so the paging footer is hidden; the adapter is only
            // notified when this actually changes.
            val enabled = !end
            if (it.loadingViewEnabled != enabled) {
                it.loadingViewEnabled = enabled
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onLoading() {
        loadingView?.onLoading()
        // The fragment turns swipe-to-refresh on for refreshable presenters in bindViews, before
        // the first load; a list built without it turns it off again here.
        if (!swipeRefreshEnabled) {
            fragment.swipeToRefreshController?.disableSwipeToRefresh(null)
        }
        // Runs once per instance, on the first onLoading.
        if (!restored && !listening) {
            listening = true
            // Each increment here is matched by one decrement in onLoaded or onError.
            if (state.layoutState != null && autoPostpone) {
                getScreenFragment()?.let {
                    it.postponeEnterTransition()
                    it.postponedCount++
                }
            }
            if (state.layoutState == null) {
                restored = true
            }
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Saving only after restore stops the first idle event from replacing the
                    // saved position with the top of the list.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && restored) {
                        state.layoutState = recycler.layoutManager?.onSaveInstanceState()
                    }
                }
            })
        }
    }

    override fun onLoaded() {
        loadingView?.onLoaded()

        // For example, two lists each postpone the screen, giving a count of 2; the first to load
        // brings it to 1 and the second to 0, which starts the transition.
        if (state.layoutState != null && !restored) {
            recycler.layoutManager?.onRestoreInstanceState(state.layoutState)
            restored = true
            if (autoPostpone) {
                getScreenFragment()?.let {
                    if (--it.postponedCount == 0) {
                        it.startPostponedEnterTransition()
                    }
                }
            }
        }
    }

    override fun onError() {
        loadingView?.onError()
        // An error gives up on restoring so a postponed transition is released rather than left
        // waiting.
        if (!restored) {
            restored = true
            if (autoPostpone) {
                getScreenFragment()?.let {
                    if (--it.postponedCount == 0) {
                        it.startPostponedEnterTransition()
                    }
                }
            }
        }
    }

    override fun onNoData() {
        loadingView?.onNoData()
    }
}
