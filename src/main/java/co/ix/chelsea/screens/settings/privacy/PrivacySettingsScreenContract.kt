/*
 * Links the privacy screen presenter, which is told about switched options, with a view that can
 * show loading and is given the whole option list.
 */
package co.ix.chelsea.screens.settings.privacy

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.mvp.MvpPresenter

interface PrivacySettingsScreenContract {

    interface Presenter : MvpPresenter<View> {
        fun onOptionSwitched(option: PrivacySettingsOption)
    }

    interface View: LoadingView {

        fun setItems(items: List<PrivacySettingsOption>)
    }
}
