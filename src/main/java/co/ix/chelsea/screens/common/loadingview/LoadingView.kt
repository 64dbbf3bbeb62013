/*
 * Callbacks reporting a screen's loading, result, error, empty and paging states.
 */
package co.ix.chelsea.screens.common.loadingview

interface LoadingView {
    fun onLoading()
    fun onLoaded()
    fun onError()
    fun onNoData()
    fun onNextPageLoading(end: Boolean)
}
