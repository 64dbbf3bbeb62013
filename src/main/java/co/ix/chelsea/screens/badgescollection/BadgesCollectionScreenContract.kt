/*
 * Defines the MVP pair for the badges screen. The view shows loading state, a list of items and
 * one of two toolbar titles, and the presenter receives badge clicks.
 */
package co.ix.chelsea.screens.badgescollection

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.Badge

interface BadgesCollectionScreenContract {

    interface View: LoadingView {
        fun setItems(list: List<Any>)
        fun setupOwnToolbar(badgesCount: Int)
        fun setupOtherToolbar(personName: String, badgesCount: Int)
    }

    interface Presenter : MvpPresenter<BadgesCollectionScreenContract.View> {
        fun onBadgeClicked(badge: Badge)
    }
}
