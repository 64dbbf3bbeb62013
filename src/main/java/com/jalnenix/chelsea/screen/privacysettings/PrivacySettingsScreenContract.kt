/*
 * Contract between the privacy settings view, which shows loading state and a list of options, and
 * the presenter that receives switch toggles.
 */
package com.jalnenix.chelsea.screen.privacysettings

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.mvp.MvpPresenter

interface PrivacySettingsScreenContract {

  interface View : LoadingView {
    fun setItems(items: List<PrivacySettingsOption>)
  }

  interface Presenter : MvpPresenter<View> {
    fun onOptionSwitched(privacySettingsOption: PrivacySettingsOption)
  }
}
