/*
 * Dagger module for the privacy settings screen, adding the adapter delegate wiring and
 * RecyclerView setup to the base fragment module.
 */
package com.jalnenix.chelsea.screen.privacysettings

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import dagger.Module
import dagger.Provides

@Module
class PrivacySettingsScreenModule : BaseScreenFragmentModule<PrivacySettingsScreenFragment, PrivacySettingsScreenConfiguration>() {

  /**
   * Each switch row sends its option straight to the presenter's onOptionSwitched, so toggles
   * never pass through the fragment.
   */
  @Provides
  fun provideAdapterDelegatesManager(presenter: PrivacySettingsScreenContract.Presenter): AdapterDelegatesManager<List<Any>> =
          AdapterDelegatesManager<List<Any>>().apply {
            addDelegate(PrivacyOptionDelegate(presenter::onOptionSwitched))
          }

  /**
   * When applied to a RecyclerView, the configuration installs the injected layout manager,
   * adapter and item decoration.
   */
  @Provides
  fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager,
                                   adapter: RecyclerView.Adapter<*>,
                                   itemDecoration: RecyclerView.ItemDecoration): RecyclerViewConfiguration =
          RecyclerViewConfiguration {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.addItemDecoration(itemDecoration)
          }
}
