/*
 * Shows and edits the account's two privacy flags: hide country and hide profile. Account info
 * from the auth interactor's feed is mapped into ScreenData, stored in restorable state and turned
 * into two option rows for the view. Toggling a row updates ScreenData at once. It then builds a
 * profile parameter from the cached account with both new flags and sends it through the user
 * interactor. When that request ends, the account cache is invalidated and the feed refreshed, so
 * the rows end up matching what the server returns.
 */
package co.ix.chelsea.screens.settings.privacy

import android.os.Parcelable

import com.chelseafc.the5thstand.R

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.screens.settings.privacy.PrivacySettingsOptionType.HIDE_COUNTRY
import co.ix.chelsea.screens.settings.privacy.PrivacySettingsOptionType.HIDE_MY_PROFILE

import com.jalnenix.common.base.mvp.RestorablePresenter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.swagger.client.model.UserProfileParameterPrivacy

import kotlinx.android.parcel.Parcelize

import timber.log.Timber
import co.ix.chelsea.auth.gigya.models.local.toUserProfileParameter

class PrivacySettingsScreenPresenter(
    private val router: UriRouter,
    private val authInteractor: AuthInteractor,
    private val userInteractor: UserInteractor
) : SingleFeedPresenter<PrivacySettingsScreenContract.View, Account, PrivacySettingsScreenPresenter.ScreenData>(), PrivacySettingsScreenContract.Presenter,
        RestorablePresenter by RestorablePresenter.default("") {

    override val feed = authInteractor.accountInfo

    /**
     * Held in the delegated restorable state. It is null until onData first runs, and
     * onOptionSwitched returns early while it is null.
     */
    private var screenData: ScreenData? by state

    /**
     * Starts as the empty disposable, so the first dispose() in onOptionSwitched has nothing to
     * cancel.
     */
    private var profileUpdateDisposable: Disposable = EmptyDisposable.INSTANCE

    /**
     * A missing data block maps both flags to false, because null == true is false.
     */
    override fun onMapData(data: Account) = Observable.just(ScreenData(
            hideCountry = data.data?.privacyHideCountry == true,
            hideProfile = data.data?.privacyHideProfile == true))

    override fun onData(data: ScreenData) {
        view?.onLoaded()
        screenData = data
        screenData?.let {
            view?.setItems(listOf(
                    PrivacySettingsOption(
                            HIDE_COUNTRY,
                            R.string.privacy_settings_hide_country_option_title,
                            R.string.privacy_settings_hide_country_option_message,
                            it.hideCountry
                    ),
                    PrivacySettingsOption(
                            HIDE_MY_PROFILE,
                            R.string.hide_my_profile_option_title,
                            R.string.hide_my_profile_option_message,
                            it.hideProfile)))
        }
    }

    override fun attachView(view: PrivacySettingsScreenContract.View) {
        // Drop the cached account so the screen always loads current settings
        authInteractor.invalidateAccountCache()
        // Also clears the feed's own cached value before super.attachView starts loading.
        feed.cachedValue = null
        super.attachView(view)
    }

    override fun onOptionSwitched(privacySettingsOption: PrivacySettingsOption) {
        val data = screenData ?: return
        val newData = when (privacySettingsOption.option) {
            // isChecked is the row's state before the tap, so it is negated. For example, hide
            // country shown as false becomes true, while the current hideProfile is kept.
            HIDE_COUNTRY -> ScreenData(!privacySettingsOption.isChecked, data.hideProfile)
            HIDE_MY_PROFILE -> ScreenData(data.hideCountry, !privacySettingsOption.isChecked)
        }
        screenData = newData
        // With no cached account, only the local state changes and no request is sent.
        feed.cached(false)?.let {
            val parameter = it.copy(privacy = UserProfileParameterPrivacy(
                    hideCountry = newData.hideCountry,
                    hideProfile = newData.hideProfile)).toUserProfileParameter()
            // Cancels any earlier in-flight update, so only the latest request, carrying both
            // current flags, runs.
            profileUpdateDisposable.dispose()
            profileUpdateDisposable = userInteractor.editUserProfile(parameter)
                    .doAfterTerminate {
                        authInteractor.invalidateAccountCache()
                        refresh()
                    }
                    .subscribe({ result ->
                    }, { err ->
                        router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
                        Timber.e(err, "Failed to update profile privacy settings")
                    })
            // Tracked with the presenter's disposables as well, while the field keeps its own
            // handle for cancelling.
            disposables.add(profileUpdateDisposable)
        }
    }

    /**
     * Parcelable so it can be kept in the restorable state.
     */
    @Parcelize
    data class ScreenData(val hideCountry: Boolean,
                          val hideProfile: Boolean) : Parcelable
}
