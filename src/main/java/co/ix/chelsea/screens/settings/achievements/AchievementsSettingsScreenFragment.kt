/*
 * Fragment that acts as the contract's view. It shows the content container once data has loaded
 * and hides it on error. setData fills the image, the description and the switch. Switch toggles
 * go back to the presenter.
 */
package co.ix.chelsea.screens.settings.achievements

import android.view.View
import android.widget.CompoundButton

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Image

import kotlinx.android.synthetic.main.screen_achievements_settings.*

class AchievementsSettingsScreenFragment : BaseScreenFragment<AchievementsSettingsScreenContract.Presenter>(),
        AchievementsSettingsScreenContract.View {

    override val contentLayout: Int
        get() = R.layout.screen_achievements_settings

    // Kept in a field so setData can detach and reattach the same listener. Because of the safe
    // call, a toggle is dropped while there is no presenter.
    private val onSwitchCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        screenPresenter?.onCollectingItemsOptionChanged(isChecked)
    }

    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.settings_achievement_settings_screen_title)
    }

    override fun onError() {
        super.onError()
        content_container.visibility = View.GONE
    }

    override fun onLoaded() {
        super.onLoaded()
        content_container.visibility = View.VISIBLE
    }

    override fun setData(image: Image?, description: CharSequence?, isEnabled: Boolean) {
        achievements_image.imageModelLoadingManager.load(image)
        achievements_description.text = description
        // Detach the listener so that setting the state here doesn't notify the presenter
        achievements_switch.setOnCheckedChangeListener(null)
        achievements_switch.isChecked = isEnabled
        // The listener is reattached only after isChecked is set, so only later user toggles reach
        // the presenter.
        achievements_switch.setOnCheckedChangeListener(onSwitchCheckedListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
