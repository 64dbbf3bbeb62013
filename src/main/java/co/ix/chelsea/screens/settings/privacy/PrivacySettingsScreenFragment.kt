/*
 * Shows the privacy options in a list. The list gets its layout, adapter and decoration from the
 * injected configuration during bindViews, which also sets the toolbar title. After that, setItems
 * hands the presenter's options to the adapter the configuration set up.
 */
package co.ix.chelsea.screens.settings.privacy

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter

import kotlinx.android.synthetic.main.screen_privacy_settings.*
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class PrivacySettingsScreenFragment : BaseScreenFragment<PrivacySettingsScreenContract.Presenter>(),
    PrivacySettingsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_privacy_settings

    /**
     * Set by injection before bindViews, which applies it to the list.
     */
    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.privacy_settings_screen_title)
        recyclerViewConfiguration.configure(recycler_view)
    }

    override fun setItems(items: List<PrivacySettingsOption>) {
        // The cast expects configure to have set a ListDelegateAdapter. Calling this before
        // bindViews finds no adapter, and the cast fails.
        val adapter = recycler_view.adapter as ListDelegateAdapter<Any>
        adapter.setItems(items)
    }
}
