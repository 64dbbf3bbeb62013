/*
 * Builds the launcher presenter and, in the same step, creates both update dialogs and stores them
 * on the activity, so the view has them before the presenter can ask for either. Each dialog gets
 * the activity's support fragment manager and an argument bundle holding its message, its update
 * button text and an optional cancel text.
 */
package com.jalnenix.chelsea.screen.launcher

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.update.AppUpdateDialog
import com.jalnenix.common.connectivity.network.NetworkService
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import dagger.Module
import dagger.Provides
import io.swagger.client.api.ConfigurationApi
import unnamed.UpdateDialogOptionClickListener
import java.util.Locale

/**
 * Ties the activity module to the launcher Configuration, and gives the launcher its presenter
 * and its two update dialogs: the forced one only opens the store, the soft one can be ignored.
 */
@Module
class LauncherScreenModule :
    BaseScreenActivityModule<LauncherScreenContract.Configuration>() {

    /**
     * The presenter is built first because every dialog click listener needs a reference to it.
     * Each call replaces the activity's dialogs with new ones bound to the new presenter.
     */
    @Provides
    fun providePresenter(
            activity: LauncherScreenActivity,
            startIntent: Intent,
            userSettings: UserSettings,
            router: UriRouter,
            retryManager: RetryManager,
            configurationApi: ConfigurationApi,
            application: OgApp,
            lifecycleManager: LifecycleManager,
            dialogsFactory: DialogsFactory,
            appLanguageSettings: AppLanguageSettings,
            deviceLocale: Locale,
            networkService: NetworkService,
            userEngagementAnalytics: UserEngagementAnalytics,
            authInteractor: AuthInteractor,
            brazeAnalytics: BrazeAnalytics,
            debuggableSettings: DebuggableSettings
    ): LauncherScreenContract.Presenter {
        val presenter = LauncherScreenPresenter(activity, startIntent, userSettings, router, retryManager,
                configurationApi, application, lifecycleManager, dialogsFactory, appLanguageSettings, deviceLocale,
                networkService, userEngagementAnalytics, authInteractor, brazeAnalytics, debuggableSettings)
        // A null cancel resource leaves CANCEL_ARG as null, and this dialog gets only a positive
        // listener, so its single action goes to openStore.
        activity.forceUpdateDialog = updateDialog(activity, R.string.update_required_message, null).apply {
            positiveClickListener = ForceUpdateClickListener(activity, presenter)
        }
        activity.softUpdateDialog = updateDialog(activity, R.string.update_available_message, R.string.update_ignore).apply {
            // Both soft-dialog buttons use the same listener type and the same presenter, told
            // apart only by the first argument, 0 for the positive button and 1 for the negative
            // one.
            positiveClickListener = UpdateDialogOptionClickListener(0, Unit, presenter)
            negativeClickListener = UpdateDialogOptionClickListener(1, Unit, presenter)
        }
        // This is the same instance the dialog listeners hold, so their clicks reach the presenter
        // that the activity receives.
        return presenter
    }

    /**
     * Strings are resolved through the activity when the dialog is built, so the bundle keeps text
     * rather than resource ids. With cancel set to null, CANCEL_ARG is stored as null rather than
     * left out of the bundle.
     */
    private fun updateDialog(activity: AppCompatActivity, message: Int, cancel: Int?) = AppUpdateDialog().apply {
        fragmentManager = activity.supportFragmentManager
        arguments = bundleOf(
                "MESSAGE_ARG" to activity.getString(message),
                "UPDATE_ARG" to activity.getString(R.string.update_button),
                "CANCEL_ARG" to cancel?.let { activity.getString(it) }
        )
    }
}
