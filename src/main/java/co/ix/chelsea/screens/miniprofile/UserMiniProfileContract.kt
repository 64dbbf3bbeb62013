/*
 * Defines the contract between the mini profile dialog and its presenter. It covers the view's
 * update calls and the presenter's inputs, including report callbacks that the presenter
 * implements and a setter for another report listener. It also holds the profile data that
 * setProfileData renders.
 */
package co.ix.chelsea.screens.miniprofile

import co.ix.chelsea.screens.common.Country

import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Image

import java.sql.Timestamp

interface UserMiniProfileContract {
    interface View {
        fun close()
        fun setData(data: MiniProfileData)
        fun setProfileData(data: ProfileData)
        fun showProfileDataLoading(isLoading: Boolean)
        fun onProfileLoadingError(isMessageRowHidden: Boolean, backgroundImage: Image?)
    }

    interface Presenter : MvpPresenter<View>, OnReportListener {

        fun setOnReportListener(listener: OnReportListener)

        fun setData(data: MiniProfileData)

        fun onOpenFullProfileClicked()
    }

    interface OnReportListener {
        fun onReportUser(data: MiniProfileData)
        fun onReportMessage(data: MiniProfileData)
    }

    /**
     * A null country hides the country row, and null statistics hides the stats group. Any
     * non-positive value in UserStatistics is shown as a placeholder.
     */
    data class ProfileData(
            val bgImage: Image,
            val profileImage: Image?,
            val name: String,
            val country: Country?,
            val memberSince: Timestamp,
            val showFullProfileButton: Boolean,
            val statistics: UserStatistics?
    )

    data class UserStatistics(
            val collectibles: Int,
            val predictor: Int,
            val checkIns: Int
    )
}
