package co.ix.chelsea.screens.settings.privacy

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter

import kotlinx.android.synthetic.main.screen_privacy_settings.*

class PrivacySettingsScreenFragment : BaseScreenFragment<PrivacySettingsScreenContract.Presenter>(),
    PrivacySettingsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_privacy_settings

    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.privacy_settings_screen_title)
    }

    override fun setItems(items: List<PrivacySettingsOption>) {
        // Assumes the recycler already holds a ListDelegateAdapter; any other adapter, or none,
        // makes this cast throw.
        val adapter = recycler_view.adapter as ListDelegateAdapter<Any>
        // Replaces the whole item list rather than merging it.
        adapter.items = items
    }
}
