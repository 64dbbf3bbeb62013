/*
 * Makes every subclass screen use the locale from AppLanguageSettings, both when the base context
 * is attached and on each configuration change. Back presses and the toolbar home item go to the
 * injected UriRouter. The navigator holder is detached on pause, and the no-network view is
 * destroyed with the activity. Subclasses supply the layout resource, which is set before the base
 * class binds its views. beginInitialize does not build the screen; it passes the current intent
 * and saved state to the launcher and finishes.
 */
package com.jalnenix.chelsea.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import co.ix.chelsea.screens.common.navigation.base.NavigatorHolder
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.common.base.activity.MvpActivity
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.offline.NoNetworkContract
import java.util.Locale
import javax.inject.Inject

abstract class OgActivity<PresenterType : MvpPresenter<*>> : MvpActivity<PresenterType>() {

    @JvmField @Inject var router: UriRouter? = null
    @JvmField @Inject var navigatorHolder: NavigatorHolder? = null

    abstract val contentLayout: Int

    open val fragmentContainerId: Int?
        get() = null

    @JvmField @Inject var noNetworkView: NoNetworkContract.View? = null

    override fun attachBaseContext(newBase: Context) {
        // Copies the configuration so the one held by the incoming context's resources is not
        // modified.
        val baseConfig = Configuration(newBase.resources.configuration)
        val newLocale = AppLanguageSettings.LanguageSettings(newBase).locale
        // Sets the JVM default as well, so locale-dependent formatting outside resources follows
        // the app language.
        Locale.setDefault(newLocale)
        val configuration = Configuration(baseConfig)
        configuration.setLocale(newLocale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    // Restarts through the launcher, keeping the current intent and state to restore afterwards
    override fun beginInitialize(savedInstanceState: Bundle?) {

        val intent = Intent(this, LauncherScreenActivity::class.java)
        val saver = ActivityStateSaver(intent)
        // Falls back to an intent targeting this same class when no intent is set.
        saver.previousIntent = getIntent() ?: Intent(this, javaClass)
        saver.state = savedInstanceState
        startActivity(intent)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val lang = AppLanguageSettings.LanguageSettings(this).locale
        Locale.setDefault(lang)
        val configuration = Configuration(newConfig)
        configuration.setLocale(lang)
        super.onConfigurationChanged(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so it handles every back press in place of the default finish;
        // with no router injected, back does nothing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                router?.back()
            }
        })
    }

    override fun bindViews() {
        setContentView(contentLayout)
        super.bindViews()
    }

    override fun onPause() {
        super.onPause()
        navigatorHolder?.removeNavigator()
    }

    override fun onDestroy() {
        super.onDestroy()
        noNetworkView?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a router, the home item falls through to the superclass handling.
        if (item.itemId == android.R.id.home && router != null) {
            router?.up()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
