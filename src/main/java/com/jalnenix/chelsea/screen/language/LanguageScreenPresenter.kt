/*
 * Builds the language options when the view attaches. When the user picks an option that is not
 * selected, it asks for confirmation first. Confirming stores the new locale, releases the
 * bootstrap component, closes the app and navigates to the launcher screen.
 */
package com.jalnenix.chelsea.screen.language

import android.content.res.Resources

import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.screen.launcher.LauncherScreenContract
import com.jalnenix.common.base.mvp.BasePresenter

import java.util.Locale

class LanguageScreenPresenter(
        private val lang: String,
        private val supportedLanguages: List<String>,
        private val router: UriRouter,
        private val dialogsFactory: DialogsFactory,
        private val app: OgApp,
        private val resources: Resources,
        private val appLanguageSettings: AppLanguageSettings
) : BasePresenter<LanguageScreenContract.View>(), LanguageScreenContract.Presenter {

    override fun attachView(view: LanguageScreenContract.View) {
        super.attachView(view)

        this.view?.apply {
            // Each code becomes a Locale. The title is the language named in its own locale, and
            // the subtitle is its name in the default locale. For example, with an English
            // default, "fr" gives "français" and "French". An option is selected when lang equals
            // the locale's language.
            setItems(supportedLanguages
                    .map(::Locale)
                    .map { locale ->
                        LanguageSettingOption(
                                locale.getDisplayLanguage(locale),
                                locale.displayLanguage,
                                lang == locale.language,
                                locale)
                    })
        }
    }

    override fun onLanguageSelected(option: LanguageSettingOption) {
        // Tapping the language already in use does nothing.
        if (!option.isSelected) {
            dialogsFactory.alert().apply {
                setTitle(R.string.language_dialog_title)
                // The message names the target language by its subtitle, its name in the default
                // locale.
                setMessage(resources.getString(R.string.language_dialog_message, option.subtitle))
                setPositiveButton(R.string.confirm) { _, _ ->
                    appLanguageSettings.setLocale(app, option.locale)

                    app.releaseBootstrapComponent()

                    // Finish the current instance of the app
                    router.closeApp()

                    // And start the new instance
                    router.navigate(LauncherScreenContract.Configuration())
                }
                setNegativeButton(R.string.cancel, null)
                show()
            }
        }
    }
}
