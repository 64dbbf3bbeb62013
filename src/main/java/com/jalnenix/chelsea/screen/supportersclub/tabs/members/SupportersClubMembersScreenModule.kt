/*
 * Dagger module for the members tab. It builds the paged members presenter, registers the
 * delegates for member rows and for the empty placeholder, and supplies the recycler
 * configuration. The presenter depends on the club screen's refresh dispatcher, membership state
 * and club configuration, so every refresh and membership change on that screen reaches this tab.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.members

import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.chelsea.screen.supportersclub.MemberDelegate
import com.jalnenix.chelsea.screen.supportersclub.RefreshDispatcher
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubMembershipStateManager
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class SupportersClubMembersScreenModule {

    /**
     * The dispatcher, membership state and configuration are the club screen's, shared with its other tabs.
     */
    @Provides
    fun providePresenter(
            interactor: SupportersClubsInteractor,
            refreshDispatcher: RefreshDispatcher,
            membershipStateManager: SupportersClubMembershipStateManager,
            configuration: SupportersClubScreenContract.Configuration,
            lifecycleManager: LifecycleManager
    ): SupportersClubMembersScreenContract.Presenter =
            SupportersClubMembersScreenPresenter(interactor, refreshDispatcher, membershipStateManager, configuration).apply {
                // The lifecycle manager is set after construction, so the presenter's init block
                // runs before it exists.
                this.lifecycleManager = lifecycleManager
            }

    /**
     * Members, or the placeholder row the presenter sends when the club has none.
     */
    @Provides
    fun provideAdapterDelegatesManager(): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                addDelegate(MemberDelegate())
                // Uses the same layout id as the placeholder SimpleDelegateItem the presenter
                // emits when the club has no members.
                addDelegate(SimpleAdapterDelegate(R.layout.delegate_no_members))
            }

    /**
     * Wraps the layout manager and adapter from the graph, so the fragment can attach both in
     * bindViews.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>
    ): RecyclerViewConfiguration = MembersRecyclerConfiguration(layoutManager, adapter)
}
