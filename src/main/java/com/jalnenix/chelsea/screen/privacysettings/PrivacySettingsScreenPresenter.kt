/*
 * Loads the account info feed, turns its two privacy flags into switch rows, and sends toggles
 * back through the user interactor. attachView clears both caches so each showing starts from a
 * fresh load. SingleFeedPresenter then drives onMapData and onData. A toggle updates screenData
 * and sends both flags. After the request ends, the account is reloaded and the rows are rebuilt
 * from the stored values.
 */
package com.jalnenix.chelsea.screen.privacysettings

import android.os.Parcelable

import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.repository.GigyaAuthInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.restorablePresenter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import kotlinx.android.parcel.Parcelize

import timber.log.Timber

class PrivacySettingsScreenPresenter(
        private val router: AppUriRouter,
        private val gigyaInteractor: GigyaAuthInteractor,
        private val userInteractor: UserInteractor
) : SingleFeedPresenter<PrivacySettingsScreenContract.View, AccountInfo, PrivacySettingsScreenPresenter.ScreenData>(),
    PrivacySettingsScreenContract.Presenter,
    RestorablePresenter by restorablePresenter() {

  override val feed: CachedFeed<AccountInfo> = gigyaInteractor.accountInfo

  /**
   * Stored through the restorable state delegate, and ScreenData is Parcelable for that. It is
   * null until the first onData, so toggles before then are ignored.
   */
  var screenData: ScreenData? by state
    private set

  /**
   * Starts disposed, so the first dispose() in onOptionSwitched does nothing.
   */
  private var profileUpdateDisposable: Disposable = Disposables.disposed()

  override fun attachView(view: PrivacySettingsScreenContract.View) {
    // Force a fresh account load every time the screen is shown
    gigyaInteractor.invalidateAccountCache()
    // Cleared before super.attachView, so the attach starts with no cached account value.
    feed.cachedValue = null
    super.attachView(view)
  }

  /**
   * Missing account data maps both flags to false.
   */
  override fun onMapData(data: AccountInfo): Observable<ScreenData> = Observable.just(ScreenData(
          hideCountry = data.data?.privacyHideCountry ?: false,
          hideProfile = data.data?.privacyHideProfile ?: false))

  override fun onData(data: ScreenData) {
    view?.onLoaded()
    screenData = data
    // Rows are built in a fixed order, country first and then profile.
    screenData?.let { screenData ->
      view?.setItems(listOf(PrivacySettingsOption(
              PrivacySettingsOptionType.HIDE_COUNTRY,
              R.string.privacy_settings_hide_country_option_title,
              R.string.privacy_settings_hide_country_option_message,
              screenData.hideCountry), PrivacySettingsOption(
              PrivacySettingsOptionType.HIDE_MY_PROFILE,
              R.string.hide_my_profile_option_title,
              R.string.hide_my_profile_option_message,
              screenData.hideProfile)))
    }
  }

  override fun onOptionSwitched(privacySettingsOption: PrivacySettingsOption) {
    screenData?.let {
      // The new value is the negation of isChecked. For example, HIDE_MY_PROFILE with isChecked
      // false gives hideProfile true and leaves hideCountry unchanged.
      val data = when (privacySettingsOption.option) {
        PrivacySettingsOptionType.HIDE_MY_PROFILE ->
          it.copy(hideProfile = !privacySettingsOption.isChecked)
        PrivacySettingsOptionType.HIDE_COUNTRY ->
          it.copy(hideCountry = !privacySettingsOption.isChecked)
      }
      screenData = data

      // Cancels any unfinished update so only the latest pair of flags goes out. A disposed
      // request never reaches doAfterTerminate.
      profileUpdateDisposable.dispose()
      profileUpdateDisposable = userInteractor.updatePrivacySettings(data.hideCountry, data.hideProfile)
              .doAfterTerminate {
                gigyaInteractor.invalidateAccountCache()
                refresh()
              }
              .subscribe({}, {
                router.navigate(ToastConfiguration(messageResource = R.string.something_went_wrong))
                Timber.e(it, "Failed to update profile privacy settings")
              })
              .also(::addDisposable)
    }
  }

  @Parcelize
  data class ScreenData(
          val hideCountry: Boolean,
          val hideProfile: Boolean
  ) : Parcelable
}
