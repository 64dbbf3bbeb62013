/*
 * Supplies the box set screen's presenter, share menu, adapter delegates and RecyclerView setup to
 * Dagger. The presenter is built once and cached in the module. Every click adapter passed to the
 * delegates, and the share action in the menu, therefore calls the same instance the fragment is
 * given. The recycler configuration joins the injected layout manager and adapter with the
 * screen's item decoration.
 */
package com.jalnenix.chelsea.screen.boxset

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.sharing.SharingManager

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneBoxsetDelegate
import com.jalnenix.chelsea.fragment.ShareMenuDelegate
import com.jalnenix.chelsea.screen.boxset.decoration.BoxsetScreenItemsDecoration
import com.jalnenix.chelsea.screen.boxset.delegate.BoxsetHeroDelegate
import com.jalnenix.chelsea.screen.boxset.delegate.BoxsetVideoItemDelegate
import com.jalnenix.common.base.adapter.SimpleTextDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class BoxsetScreenModule : BaseScreenFragmentModule<BoxsetScreenFragment, BoxsetScreenContract.Configuration>() {

    /**
     * One presenter for the screen: the list's and the menu's clicks reach the one the fragment attaches.
     */
    private var presenter: BoxsetScreenPresenter? = null

    /**
     * The first call builds the presenter from the injected dependencies and stores it. Each later
     * call returns the stored one and ignores the arguments passed to it. For example, the menu
     * delegate and all four click adapters end up holding one shared instance.
     */
    @Provides
    fun provideBoxsetScreenPresenter(
            contentInteractor: ContentInteractor,
            configuration: BoxsetScreenContract.Configuration,
            router: UriRouter,
            userSettings: UserSettings,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            resources: Resources,
            sharingManager: SharingManager
    ): BoxsetScreenPresenter = presenter ?: BoxsetScreenPresenter(contentInteractor, configuration, router, userSettings, analytics,
            userEngagementAnalytics, resources, sharingManager).also { presenter = it }

    @Provides
    fun provideMenuDelegate(context: Context, presenter: BoxsetScreenPresenter) =
            ShareMenuDelegate(context, BoxsetScreenShareAction(presenter))

    /**
     * The hero, the list's title, the videos and the related box sets, in the presenter's order.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: BoxsetScreenPresenter, resources: Resources): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                addDelegate(BoxsetHeroDelegate(BoxsetScreenHeroShowMoreClick(presenter)))
                // Title rows use a plain text layout, with the text bound into android.R.id.text1.
                addDelegate(SimpleTextDelegate(R.layout.delegate_boxset_video_list_title, android.R.id.text1))
                // Video rows send taps on the item and on its comments to two separate presenter
                // methods.
                addDelegate(BoxsetVideoItemDelegate(resources, BoxsetScreenVideoItemClick(presenter), BoxsetScreenCommentClick(presenter)))
                addDelegate(SwimlaneBoxsetDelegate(BoxsetScreenBoxsetClick(presenter)))
            }

    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            resources: Resources
    ): RecyclerViewConfiguration = BoxsetScreenModuleProvideRecyclerConfiguration(layoutManager, adapter,
            BoxsetScreenItemsDecoration(resources))
}
