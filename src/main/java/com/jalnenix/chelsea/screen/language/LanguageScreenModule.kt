/*
 * Dagger module for the language screen. It builds the presenter from the current language code
 * and the bootstrap's language ids, and a list configuration whose single row delegate forwards
 * clicks to that presenter. The fragment only receives the finished configuration, so rows,
 * adapter and presenter are wired here.
 */
package com.jalnenix.chelsea.screen.language

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.LinearLayoutManager

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.Language
import io.swagger.client.model.MultilangBootstrap

@Module
class LanguageScreenModule : BaseScreenFragmentModule<LanguageScreenFragment, LanguageScreenContract.Configuration>() {

    /**
     * The languages offered are the bootstrap's language codes, as the launcher reads them.
     */
    @Provides
    fun provideLanguageScreenPresenter(
            lang: String,
            bootstrap: MultilangBootstrap,
            router: UriRouter,
            dialogsFactory: DialogsFactory,
            app: OgApp,
            resources: Resources,
            appLanguageSettings: AppLanguageSettings
    ): LanguageScreenContract.Presenter = LanguageScreenPresenter(lang, bootstrap.languages.map(Language::id), router,
            dialogsFactory, app, resources, appLanguageSettings)

    /**
     * A LinearLayoutManager, vertical by default, and a delegate adapter over Any items. The
     * presenter's setItems supplies LanguageSettingOption values, which the language delegate
     * renders.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            presenter: LanguageScreenContract.Presenter
    ): RecyclerViewConfiguration = LanguageRecyclerConfiguration(
            LinearLayoutManager(context),
            ListDelegateAdapter<Any>(DefaultDelegatesManager().apply {
                // Row clicks reach presenter.onLanguageSelected through
                // OnLanguageSelectedReference.
                addDelegate(LanguageOptionDelegate(OnLanguageSelectedReference(presenter)))
            })
    )
}
