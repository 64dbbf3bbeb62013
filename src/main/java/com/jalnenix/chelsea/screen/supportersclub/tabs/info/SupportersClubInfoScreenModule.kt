/*
 * Dagger module for the info tab. It builds the presenter from app services, the parent club
 * presenter and the club info read from the fragment's arguments, and exposes that presenter under
 * its contract type. It also registers one adapter delegate per row kind and supplies the recycler
 * configuration. The join and leave delegates call the presenter's handlers directly, so a click
 * always reaches whichever presenter instance was passed to provideAdapterDelegatesManager.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.delegate.components.CharSequenceDelegate
import com.jalnenix.chelsea.delegate.components.TableRecyclerDelegate
import com.jalnenix.chelsea.screen.supportersclub.RefreshDispatcher
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubMembershipStateManager
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

@Module
class SupportersClubInfoScreenModule {

    /**
     * The club's info page comes from the tab's arguments, which the club screen always fills for this tab.
     */
    @Provides
    fun providePresenter(
            context: Context,
            router: UriRouter,
            interactor: ContentInteractor,
            parentPresenter: SupportersClubScreenContract.Presenter,
            membershipStateManager: SupportersClubMembershipStateManager,
            dialogFactory: DialogsFactory,
            authManager: AuthManager,
            htmlParser: HtmlParser,
            refreshDispatcher: RefreshDispatcher,
            fragment: SupportersClubInfoScreenFragment,
            bootstrap: MultilangBootstrap,
            authInteractor: AuthInteractor,
            verificationManager: VerificationManager,
            lifecycleManager: LifecycleManager
    ): SupportersClubInfoScreenPresenter = SupportersClubInfoScreenPresenter(context, router, interactor, parentPresenter,
            membershipStateManager, dialogFactory, authManager, htmlParser, refreshDispatcher,
            SupportersClubInfoScreenFragment.Arguments(fragment.arguments ?: Bundle()).clubInfo!!,
            bootstrap.supportersClubs, authInteractor, verificationManager).apply {
        // The lifecycle manager is set on the built presenter before Dagger returns it, so it is
        // not available inside the constructor. If the fragment has no arguments, an empty bundle
        // is read, clubInfo is null, and the !! makes this provider throw.
        this.lifecycleManager = lifecycleManager
    }

    /**
     * Exposes the concrete presenter as the contract type that the fragment's base class is
     * parameterised with.
     */
    @Provides
    fun provideContractPresenter(presenter: SupportersClubInfoScreenPresenter): SupportersClubInfoScreenContract.Presenter = presenter

    /**
     * Tables, rich text and the join or leave button, as the presenter maps the page.
     */
    @Provides
    fun provideAdapterDelegatesManager(context: Context, presenter: SupportersClubInfoScreenPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // The divider decoration, drawn between the items of a vertical list, is handed to
                // the table delegate.
                addDelegate(TableRecyclerDelegate(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)))
                addDelegate(CharSequenceDelegate())
                // A bound member reference: each click calls onJoinSupportersClubClicked on this
                // exact presenter object.
                addDelegate(JoinClubDelegate(presenter::onJoinSupportersClubClicked))
                // As above, but each click calls onLeaveSupportersClubClicked.
                addDelegate(LeaveClubDelegate(presenter::onLeaveSupportersClubClicked))
            }

    /**
     * Wraps the layout manager and adapter from the graph, so the fragment can attach both in
     * bindViews.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>
    ): RecyclerViewConfiguration = PostsRecyclerConfiguration(layoutManager, adapter)
}
