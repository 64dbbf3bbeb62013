package co.ix.chelsea.screens.common.loadingview

interface LoadingScreen : LoadingView {
    /**
     * May return null when the screen has no separate loading view.
     */
    val loadingViewDelegate: LoadingView?
}
