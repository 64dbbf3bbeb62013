/*
 * Provides the shop screen's Dagger bindings. It builds the presenter and a two-column
 * GridLayoutManager. It also builds a ListDelegateAdapter whose hero and card delegates send taps
 * to onCardClick. The recycler configuration then takes that layout manager and adapter, together
 * with Resources for spacing.
 */
package com.jalnenix.chelsea.screen.shop

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.jalnenix.chelsea.delegate.cards.ShopCardDelegate
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import dagger.Module
import dagger.Provides

@Module
class ShopScreenModule : ToolbarScreenModule<ShopScreenFragment, ShopScreenContract.Configuration>() {

  /**
   * Collects content, routing and both analytics dependencies into one presenter; the presenter
   * reads its feed from interactor.shopPage.
   */
  @Provides
  fun providePresenter(
      interactor: ContentInteractor,
      router: UriRouter,
      analytics: ScreenTracker,
      userEngagementAnalytics: UserEngagementAnalytics
  ): ShopScreenContract.Presenter = ShopScreenPresenter(interactor, router, analytics, userEngagementAnalytics)

  /**
   * A grid of two columns, whose hero takes both; its cards open the shop's links.
   */
  @Provides
  fun provideLayoutManager(context: Context): RecyclerView.LayoutManager = GridLayoutManager(context, 2)

  @Provides
  fun provideAdapter(presenter: ShopScreenContract.Presenter): RecyclerView.Adapter<*> =
      ListDelegateAdapter<Any>(DefaultDelegatesManager().apply {
        // presenter::onCardClick is a bound reference, so each tap reaches the presenter instance
        // passed to this method.
        addDelegate(ShopHeroDelegate(presenter::onCardClick))
        addDelegate(ShopCardDelegate(presenter::onCardClick))
      })

  /**
   * Uses the layout manager and adapter from the providers above. ShopRecyclerConfiguration sets
   * span sizes only when the manager is a GridLayoutManager. It then casts the adapter to
   * ListDelegateAdapter.
   */
  @Provides
  fun provideRecyclerConfiguration(
      layoutManager: RecyclerView.LayoutManager,
      adapter: RecyclerView.Adapter<*>,
      resources: Resources
  ): RecyclerViewConfiguration = ShopRecyclerConfiguration(layoutManager, adapter, resources)
}
