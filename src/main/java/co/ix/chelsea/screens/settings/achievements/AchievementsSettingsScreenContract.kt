/*
 * Defines the view and presenter contract for a screen that shows an image, a description and a
 * switch, plus the ScreenData value that the presenter builds for the view.
 */
package co.ix.chelsea.screens.settings.achievements

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Image

interface AchievementsSettingsScreenContract {

    interface View : LoadingView {
        fun setData(image: Image?, description: CharSequence?, isEnabled: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun onCollectingItemsOptionChanged(isChecked: Boolean)
    }

    data class ScreenData(val image: Image?, val description: CharSequence?, val isEnabled: Boolean)
}
