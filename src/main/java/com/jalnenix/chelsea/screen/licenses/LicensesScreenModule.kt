/*
 * Provides the licenses presenter and a RecyclerView configuration whose adapter forwards project
 * and license taps to a presenter, which links list clicks to navigation.
 */
package com.jalnenix.chelsea.screen.licenses

import android.content.Context

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.common.base.adapter.LicensesAdapter
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import dagger.Module
import dagger.Provides

@Module
class LicensesScreenModule :
    BaseScreenFragmentModule<LicensesScreenFragment, LicensesScreenContract.Configuration>() {

    /**
     * The method has no scope annotation, so each request for the presenter builds a new one
     * around the router.
     */
    @Provides
    fun provideLicensesScreenPresenter(router: UriRouter): LicensesScreenContract.Presenter = LicensesScreenPresenter(router)

    /**
     * The adapter reads the licenses list from the app's assets when it is built.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            presenter: LicensesScreenContract.Presenter
    ): RecyclerViewConfiguration = LicensesRecyclerViewConfiguration(
            LinearLayoutManager(context),
            LicensesAdapter(context.assets, LICENSES_ASSET, OpenProjectReference(presenter), OpenLicenseReference(presenter)),
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    )

    companion object {
        // Asset path relative to the assets root, which LicensesAdapter reads.
        const val LICENSES_ASSET = "licenses.json"
    }
}
