/*
 * Dagger module for the privacy settings screen. It provides one presenter per scope, built from
 * the router and the auth and user interactors. It also provides a recycler configuration whose
 * only delegate sends switch events back to that same presenter, so the fragment and the list rows
 * share it.
 */
package co.ix.chelsea.screens.settings.privacy

import android.content.Context

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.screens.common.configurations.PrivacySettingsScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides
import javax.inject.Scope

@Module
class PrivacySettingsScreenModule: BaseScreenFragmentModule<PrivacySettingsScreenFragment, PrivacySettingsScreenConfiguration>() {

    /**
     * One presenter per screen: the fragment and the list's switches talk to the same one.
     */
    @Scope
    annotation class ScreenScope

    /**
     * ScreenScope keeps a single instance within the scoped component, which the recycler
     * configuration below relies on to reach the same presenter.
     */
    @Provides
    @ScreenScope
    fun providePrivacySettingsScreenPresenter(
            router: UriRouter,
            authInteractor: AuthInteractor,
            userInteractor: UserInteractor
    ): PrivacySettingsScreenContract.Presenter = PrivacySettingsScreenPresenter(router, authInteractor, userInteractor)

    /**
     * Not scoped, so each injection builds a new layout manager, adapter and divider decoration.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            presenter: PrivacySettingsScreenContract.Presenter
    ): RecyclerViewConfiguration = PrivacyRecyclerConfiguration(
            LinearLayoutManager(context),
            ListDelegateAdapter<Any>(DefaultDelegatesManager().apply {
                // This is the only delegate registered, so the adapter draws its items through
                // PrivacyOptionDelegate.
                addDelegate(PrivacyOptionDelegate(OptionSwitchedReference(presenter)))
            }),
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    )
}
