/*
 * Declares the account-info screen's route and the view–presenter pair for editing a profile.
 * Configuration maps the //accountInfo uri to the menu navigation activity. The presenter receives
 * the view's field edits, clicks and background-selector events. It drives the view through
 * loading states, field and header updates, errors, and the background selector's items, loading
 * and closing.
 */
package com.jalnenix.chelsea.screen.editprofile

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.screen.editprofile.delegate.BackgroundSelectorData
import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Country
import io.swagger.client.model.Image
import io.swagger.client.model.UserProfileBackgroundImage

interface EditProfileScreenContract {

    @Uris(uri = "//accountInfo")
    class Configuration : UriConfiguration() {
        override val containerActivity = MenuNavigationActivity::class.java
    }

    interface View : LoadingView {

        fun startAvatarLoading()

        fun stopAvatarLoading()

        fun updateFields(accountData: Account, countryName: String?)

        fun updateHeader(headerData: HeaderData)

        fun markEmailStatus(verified: Boolean)

        fun setHasChanges(hasChanges: Boolean)

        fun setError(title: String, message: String?)

        fun hideContentWhileLoading()

        fun setBackgroundImagesSelectorItems(items: BackgroundSelectorData)

        fun showBackgroundImagesSelector()

        fun showBackgroundImageLoading(loading: Boolean)

        fun showBackgroundImagesSelectorLoading(loading: Boolean)

        fun closeBackgroundImagesSelector()
    }

    interface Presenter : MvpPresenter<View> {

        fun onUpdateAvatar()

        fun onUpdateFirstName(text: String?)

        fun onUpdateLastName(text: String?)

        fun onUpdateBackgroundImage()

        fun onUpdateEmail(text: String?)

        fun onUpdatePhone(text: String?)

        fun onCountryClick()

        fun onBirthdayClick()

        fun onSaveClick()

        fun onFieldFocusChanged()

        /**
         * Also reached through BackgroundImageSelectedReference and through the module's method
         * reference when an image is picked in the selector.
         */
        fun onBackgroundImageSelected(image: UserProfileBackgroundImage)

        fun onBackgroundImageSelectorClosed()

        fun onVerifyEmailClicked()
    }

    data class ScreenData(val accountInfo: Account, val countries: List<Country>, val isVerified: Boolean)
    /**
     * photoUrl and countryCode may be null, but a background image is always required.
     */
    data class HeaderData(val photoUrl: String?, val countryCode: String?, val backgroundImage: Image)
}
