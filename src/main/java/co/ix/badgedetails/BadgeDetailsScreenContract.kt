/*
 * Defines the badge-details screen's MVP pair: the view shows a loading state and one Badge, and
 * the presenter receives its two button clicks.
 */
package co.ix.badgedetails

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Badge

interface BadgeDetailsScreenContract {
    interface Presenter : MvpPresenter<View> {
        fun onCloseClicked()
        fun onViewMyAchievementsClicked()

    }

    interface View : LoadingView {
        fun showBadgeInfo(badge: Badge)
    }
}
