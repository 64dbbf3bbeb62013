/*
 * Turns the chrome client's Boolean visibility callback into a call to the presenter's
 * onFullScreenWebVideoVisible.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

internal class FullScreenWebVideoVisibleListener(
        private val presenter: CommentaryTabContract.Presenter
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        presenter.onFullScreenWebVideoVisible(visible)
    }
}
