/*
 * Callback for when scrolling shows the last adapter position.
 */
package co.ix.chelsea.screens.common.view.paging

interface OnRecyclerViewLastItemVisibleListener {
    fun onScrollLastItemVisible()
}
