/*
 * Base for screens that load data. Loading, loaded, no-data, error and next-page events go to a
 * loading view, which is looked up by id in the current view each time. Loaded, no-data and error
 * also stop the pull-to-refresh indicator. bindViews gives a SingleFeedPresenter its lifecycle
 * manager and asks the window to reapply insets. If the layout has a SwipeRefreshLayout, it wires
 * that layout so a pull refreshes a refreshable presenter.
 */
package co.ix.chelsea.screens.common.fragment

import android.os.Build
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.ix.chelsea.screens.common.R
import co.ix.chelsea.screens.common.loadingview.LoadingScreen
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.jalnenix.common.base.activity.lifecycle.ScreenLifecycleManager
import com.jalnenix.common.base.fragment.MvpFragment
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter
import com.jalnenix.common.base.swipe_to_refresh.DefaultSwipeToRefreshController
import com.jalnenix.common.base.swipe_to_refresh.SwipeToRefreshController

/**
 * Base fragment for screens which load data and show progress view
 */
abstract class LoadableFragment<PresenterType : MvpPresenter<*>> :
    MvpFragment<PresenterType>(),
    LoadingScreen {

    val loadingViewId: Int = R.id.loading_view

    val swipeToRefreshLayoutId: Int = R.id.swipe_to_refresh_layout

    /**
     * Looked up in the current view on each access; null while there is no view.
     */
    override val loadingViewDelegate: LoadingView?
        get() = view?.findViewById<View>(loadingViewId) as? LoadingView

    /**
     * Null until bindViews finds a SwipeRefreshLayout; until then, the null-safe calls below do
     * nothing.
     */
    var swipeToRefreshController: SwipeToRefreshController? = null

    override fun bindViews() {
        (screenPresenter as? SingleFeedPresenter<*, *, *>)?.lifecycleManager = ScreenLifecycleManager(lifecycle)
        activity?.let {
            it.window.decorView.rootView.apply {
                // requestApplyInsets is available from API 20; older versions fall back to
                // requestFitSystemWindows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    requestApplyInsets()
                } else {
                    requestFitSystemWindows()
                }
            }
        }

        (view?.findViewById<View>(swipeToRefreshLayoutId) as? SwipeRefreshLayout)?.let {
            it.setColorSchemeResources(R.color.colorAccent,R.color.color_swipe_refresh_layout)
            DefaultSwipeToRefreshController(it).apply {
                swipeToRefreshController = this

                val presenter = screenPresenter
                // Swipe is enabled only for a RefreshableMvpPresenter; any other presenter, or
                // none, gets it disabled.
                if(presenter != null && presenter is RefreshableMvpPresenter) {

                    enableSwipeToRefresh(null)
                    // The presenter is read again on each pull, so a presenter replaced later is
                    // the one refreshed; the subscription is not stored.
                    swipeToRefreshController?.observeRefresh()?.subscribe { (screenPresenter as RefreshableMvpPresenter?)?.refresh() }

                } else {
                    disableSwipeToRefresh(null)
                }

            }
        }
    }

    override fun onLoading() {
        loadingViewDelegate?.onLoading()
    }

    override fun onLoaded() {
        loadingViewDelegate?.onLoaded()

        // onLoading never shows the indicator; the pull gesture does, and this only hides it.
        swipeToRefreshController?.hideRefreshIndicator(null)
    }

    override fun onNoData() {
        super.onNoData()
        swipeToRefreshController?.hideRefreshIndicator(null)
    }

    override fun onError() {
        super.onError()
        swipeToRefreshController?.hideRefreshIndicator(null)
    }

    override fun onNextPageLoading(loading: Boolean) {
        loadingViewDelegate?.onNextPageLoading(loading)
    }

}
