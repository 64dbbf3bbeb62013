package com.jalnenix.chelsea.screen.shop

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import dagger.Module
import dagger.Provides

/**
 * Ties the shop fragment to its route configuration through the shared toolbar screen setup.
 */
@Module
class ShopScreenModule : ToolbarScreenModule<ShopScreenFragment, ShopScreenContract.Configuration>() {

  @Provides
  fun providePresenter(
      interactor: ContentInteractor,
      router: UriRouter,
      analytics: ScreenTracker,
      userEngagementAnalytics: UserEngagementAnalytics
  ): ShopScreenContract.Presenter = ShopScreenPresenter(interactor, router, analytics, userEngagementAnalytics)

  @Provides
  fun provideRecyclerConfiguration(
      layoutManager: RecyclerView.LayoutManager,
      adapter: RecyclerView.Adapter<*>,
      resources: Resources
  ): RecyclerViewConfiguration = ShopRecyclerConfiguration(layoutManager, adapter, resources)
}
