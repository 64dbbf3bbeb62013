/*
 * Dagger module that builds the screen's presenter from AuthInteractor and a RecyclerView
 * configuration whose adapter routes switch events back to a presenter. The list uses a
 * LinearLayoutManager with vertical dividers, and its single registered row delegate handles
 * CommunicationSettingOption items.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

import android.content.Context

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class CommunicationPreferencesScreenModule : BaseScreenFragmentModule<CommunicationPreferencesScreenFragment, CommunicationPreferencesScreenContract.Configuration>() {

    /**
     * The presenter needs only AuthInteractor, from which it takes the account feed.
     */
    @Provides
    fun provideCommunicationPreferencesScreenPresenter(
            authInteractor: AuthInteractor
    ): CommunicationPreferencesScreenContract.Presenter = CommunicationPreferencesScreenPresenter(authInteractor)

    /**
     * Context builds both the layout manager and the divider; VERTICAL matches the
     * LinearLayoutManager's default vertical orientation.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            presenter: CommunicationPreferencesScreenContract.Presenter
    ): RecyclerViewConfiguration = CommunicationPreferencesRecyclerConfiguration(
            LinearLayoutManager(context),
            ListDelegateAdapter<Any>(DefaultDelegatesManager().apply {
                // Wrapping the presenter in OnOptionsSwitchedReference gives the delegate a plain
                // function that forwards each toggled option to onOptionsSwitched.
                addDelegate(CommunicationOptionDelegate(OnOptionsSwitchedReference(presenter)))
            }),
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    )
}
