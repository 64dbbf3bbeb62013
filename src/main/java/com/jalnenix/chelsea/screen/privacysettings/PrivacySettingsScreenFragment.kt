/*
 * Fragment that shows the privacy settings list: it sets the toolbar title when views are bound
 * and passes the presenter's options to the RecyclerView adapter.
 */
package com.jalnenix.chelsea.screen.privacysettings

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
    setupToolbar(title = R.string.privacy_settings_screen_title)
  }

  // The cast is unchecked, so the adapter installed on recycler_view must be a
  // ListDelegateAdapter.
  override fun setItems(items: List<PrivacySettingsOption>) {
    (recycler_view.adapter as ListDelegateAdapter<Any>).setItems(items)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
