/*
 * Lets a screen implement LoadingView by naming a delegate; each callback is forwarded to it
 * unchanged. When the delegate is null, every callback does nothing.
 */
package co.ix.chelsea.screens.common.loadingview

interface LoadingScreen : LoadingView {
    val loadingViewDelegate: LoadingView?

    override fun onLoading() {
        loadingViewDelegate?.onLoading()
    }

    override fun onNoData() {
        loadingViewDelegate?.onNoData()
    }

    override fun onError() {
        loadingViewDelegate?.onError()
    }

    override fun onNextPageLoading(hasMorePage: Boolean) {
        loadingViewDelegate?.onNextPageLoading(hasMorePage)
    }

    override fun onLoaded() {
        loadingViewDelegate?.onLoaded()
    }
}
