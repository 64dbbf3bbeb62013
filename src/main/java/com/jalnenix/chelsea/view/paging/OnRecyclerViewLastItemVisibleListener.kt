/*
 * Callback for when the last list item becomes visible.
 */
package com.jalnenix.chelsea.view.paging

interface OnRecyclerViewLastItemVisibleListener {

	fun onScrollLastItemVisible()
}
