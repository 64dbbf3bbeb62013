/*
 * Builds and drives the list for a settings screen. On attach it follows the sign-in state and,
 * while signed in, combines the account info stream with the email verification stream. It turns
 * each result into an ordered list of profile data, section titles, options and delegate items,
 * which it hands to the view. Clicks come back through the contract methods. Most of them only
 * navigate through the router. Password reset and profile deletion start network calls after
 * confirmation dialogs. Every subscription joins the shared disposables, and every failure shows
 * the same generic toast and is logged.
 */
package com.jalnenix.chelsea.screen.settings

import android.content.Context

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.configurations.AchievementsSettingsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.PrivacySettingsScreenConfiguration
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R
import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.model.SelectableEnvironment
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.article.configuration.PolicyConfiguration
import com.jalnenix.chelsea.screen.article.configuration.TermsConfiguration
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenContract
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenContract
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenConfiguration
import com.jalnenix.chelsea.screen.language.LanguageScreenContract
import com.jalnenix.chelsea.screen.launcher.LauncherScreenContract
import com.jalnenix.chelsea.screen.notifications.NotificationsScreenContract
import com.jalnenix.chelsea.screen.settings.communicationprefs.CommunicationPreferencesScreenContract
import com.jalnenix.chelsea.screen.settings.delegate.EditProfileOptionData
import com.jalnenix.chelsea.screen.settings.delegate.LanguageOption
import com.jalnenix.chelsea.screen.settings.delegate.SectionTitle
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.provider.SimpleDelegateItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.swagger.client.api.ExecuteApi
import io.swagger.client.model.PathConfiguration

import kotlin.Pair

import timber.log.Timber
import co.ix.chelsea.screens.common.ext.playMarketUrl
import com.jalnenix.chelsea.ext.handleLangTemplate

/**
 * The abstract class is the base for a concrete presenter. lang fills the language template in
 * legal content paths, and environments is passed unchanged into the environment item.
 */
abstract class BaseSettingsScreenPresenter(
    private val app: OgApp,
    private val router: UriRouter,
    private val analytics: ScreenTracker,
    private val userSettings: UserSettings,
    private val environments: List<Pair<String, String>>,
    private val pathConfiguration: PathConfiguration,
    private val lang: String,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val authManager: AuthManager,
    private val authInteractor: AuthInteractor,
    private val dialogsFactory: DialogsFactory,
    private val executeApi: ExecuteApi,
    private val appLanguageSettings: AppLanguageSettings,
    private val debuggableSettings: DebuggableSettings,
    private val context: Context,
    private val contentInteractor: ContentInteractor,
    private val verificationManager: VerificationManager
) : BasePresenter<SettingsScreenContract.View>(),
    SettingsScreenContract.Presenter {

    /**
     * super.attachView runs first so the view is set before any list can be pushed. The
     * subscription writes through this.view?, so an emission after detach is ignored instead of
     * crashing.
     */
    override fun attachView(view: SettingsScreenContract.View) {
        super.attachView(view)
        analytics.track(ScreenTracker.State.PROFILE_SETTINGS)

        // onErrorReturnItem(None) turns an error from the authorisation stream into the signed-out
        // state. The list then still renders with the login option. After that replacement item
        // the stream completes, so later sign-in changes are no longer followed.
        disposables += authManager.observeAuthorisation()
            .onErrorReturnItem(None)
            .switchMap {
                // switchMap drops the previous combined account stream whenever the sign-in state
                // emits again. Account or verification updates from an earlier session therefore
                // cannot reach the list.
                if (it is Some) {
                    // combineLatest emits only once both account info and verification have
                    // emitted, then again on any change of either. Missing account data stays
                    // None, so ScreenData gets a null account and the list falls back to the
                    // signed-out layout.
                    Observables.combineLatest(
                        authInteractor.accountInfo.observe()
                            .map { accRes -> accRes.data.toOptional() },
                        verificationManager.accountVerificationObservable(false)
                    ).map { (info, verified) -> Some(ScreenData(info.toNullable(), verified)) }
                } else {
                    // A signed-out state maps to None, which becomes a null screenData in the next
                    // step.
                    Observable.just(None)
                }
            }
            .map {
                val screenData: ScreenData? = it.toNullable()
                val profileInfo = screenData?.profileInfo
                // Verification defaults to false without screen data and is only read by the edit
                // profile item.
                val verified = screenData?.isEmailVerified ?: false
                // Insertion order here is the on-screen order. The list holds mixed item types
                // (headers, options, delegate items), hence Any.
                ArrayList<Any>().apply {
                    // When an account is present, the account object itself is the first list
                    // item, ahead of the profile section title.
                    if (profileInfo != null) {
                        this += profileInfo
                    }
                    this += SectionTitle(R.string.settings_profile_settings)
                    // Example: signed in with the communication preferences flag off gives edit
                    // profile, privacy, achievements, change password, delete profile and logout
                    // under the profile title. Signed out, that title has only login/register.
                    if (profileInfo != null) {
                        this += EditProfileOptionData(SettingsOption.EDIT_YOUR_PROFILE, verified)
                        this += SettingsOption.PRIVACY_SETTINGS
                        this += SettingsOption.ACHIEVEMENTS_SETTINGS
                        if (debuggableSettings.communicationPreferences) {
                            this += SettingsOption.COMMUNICATION_PREFERENCES
                        }
                        this += SettingsOption.CHANGE_PASSWORD
                        this += SettingsOption.DELETE_MY_PROFILE
                        this += SimpleDelegateItem(R.layout.delegate_settings_logout)
                    } else {
                        this += SettingsOption.LOGIN_REGISTER
                    }
                    this += SectionTitle(R.string.settings_app_settings)
                    this += SettingsOption.NOTIFICATIONS
                    // The language label is the display name of the app locale read at the moment
                    // of each emission. It changes on screen only when the stream emits again.
                    this += LanguageOption(
                        appLanguageSettings
                            .getLocale(context).displayLanguage
                    )
                    this += SectionTitle(R.string.feedback_title)
                    this += SettingsOption.FEEDBACK
                    this += SettingsOption.RATE_US
                    this += SectionTitle(R.string.settings_legal)
                    this += SettingsOption.TERMS
                    this += SettingsOption.POLICY
                    this += SettingsOption.REFUND_POLICY
                    // Environment switcher is only offered in UAT builds
                    if ("prod" == "uat") {
                        this += SelectableEnvironment(
                            userSettings.baseUrl,
                            environments
                        )
                    }
                }
            }
            .subscribe({ this.view?.setItems(it) }, { Timber.e(it) })
    }

    /**
     * Holds one snapshot for a list rebuild: the account, null when the combined stream had no
     * account data, and whether the email is verified.
     */
    class ScreenData(
        val profileInfo: Account?,
        val isEmailVerified: Boolean
    )

    /**
     * Success needs no handling here. A failed logout shows the generic toast and logs the error.
     * The subscription joins disposables, so it is disposed with the presenter.
     */
    fun logOut() {
        disposables += authInteractor.logout()
            .subscribe({ }, {
                router.navigate(
                    ToastConfiguration(
                        textId = R.string.something_went_wrong
                    )
                )
                Timber.e(it, "Logout error")
            })
    }

    /**
     * Choosing the URL that is already stored does nothing. Otherwise the new base URL is saved
     * first, then the bootstrap component is released, the app closed and the launcher opened. The
     * launcher therefore starts with the new URL already in place.
     */
    override fun onEnvironmentSelected(environment: String) {
        if (userSettings.baseUrl != environment) {
            userSettings.baseUrl = environment
            app.releaseBootstrapComponent()
            router.closeApp()
            router.navigate(LauncherScreenContract.Configuration())
        }
    }

    override fun onLanguageOptionClicked() {
        router.navigate(LanguageScreenContract.Configuration())
    }

    override fun onLogoutClicked() {
        logOut()
    }

    /**
     * Each option maps to one action. Options not listed fall into the empty else branch and do
     * nothing.
     */
    override fun onOptionClicked(option: SettingsOption) {
        when (option) {
            SettingsOption.EDIT_YOUR_PROFILE -> {
                router.navigate(EditProfileScreenContract.Configuration())
            }
            SettingsOption.PRIVACY_SETTINGS -> {
                router.navigate(PrivacySettingsScreenConfiguration())
            }
            SettingsOption.ACHIEVEMENTS_SETTINGS -> {
                router.navigate(AchievementsSettingsScreenConfiguration())
            }
            SettingsOption.COMMUNICATION_PREFERENCES -> {
                // If no user info or user id is stored, the click does nothing.
                userSettings.userInfo?.userId?.let { userId ->
                    router.navigate(CommunicationPreferencesScreenContract.Configuration(userId))
                }
            }
            SettingsOption.FEEDBACK -> {
                router.navigate(FeedbackScreenContract.Configuration())
            }
            SettingsOption.NOTIFICATIONS -> {
                router.navigate(NotificationsScreenContract.Configuration())
            }
            // The path comes from the path configuration with its language template filled from
            // lang. The label is the option's own string, so the opened page carries the same
            // title as the list row.
            SettingsOption.TERMS -> {
                router.navigate(
                    TermsConfiguration(
                        contentPath = pathConfiguration.termsAndConditionsPath.handleLangTemplate(lang),
                        label = context.getString(option.label)
                    )
                )
            }
            SettingsOption.POLICY -> {
                router.navigate(
                    PolicyConfiguration(
                        contentPath = pathConfiguration.privacyPolicyPath.handleLangTemplate(lang),
                        label = context.getString(option.label)
                    )
                )
            }
            SettingsOption.REFUND_POLICY -> {
                router.navigate(
                    ArticleConfiguration(
                        contentPath = pathConfiguration.refundPolicyPath.handleLangTemplate(lang),
                        label = context.getString(option.label)
                    )
                )
            }
            // Before opening the store URL in a Chrome tab, this records the rate-us screen state
            // and an exit-link event. The event carries the option title and the same store URL.
            SettingsOption.RATE_US -> {
                analytics.track(ScreenTracker.State.PROFILE_RATE_US)

                userEngagementAnalytics.trackEvent(
                    ExitLinkClick(
                        "user profile",
                        "settings",
                        params = EngagementAnalyticsParams().apply {
                            putIfExists(
                                "cfc_exit_title",
                                context.getString(option.label)
                            )
                            putString(
                                "cfc_exit_link",
                                app.playMarketUrl.toString()
                            )
                        }
                    )
                )
                router.navigateChromeTab(app.playMarketUrl)
            }
            SettingsOption.CHANGE_PASSWORD -> {
                // Nothing is sent until the user confirms. A missing or empty stored email makes
                // the confirm button a no-op. The reset request runs on the io scheduler and its
                // result is observed on the main thread, where a failure opens the generic toast.
                val dialog = dialogsFactory.alert()
                    .setTitle(R.string.change_password_dialog_title)
                    .setMessage(R.string.change_password_dialog_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        val userEmail = userSettings.userInfo?.email
                        if (!userEmail.isNullOrEmpty()) {
                            disposables += executeApi.resetUserPassword(userEmail, false)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { },
                                    {
                                        router.navigate(
                                            ToastConfiguration(
                                                textId = R.string.something_went_wrong
                                            )
                                        )
                                        Timber.e(it)
                                    }
                                )
                        }
                    }
                dialog.show()
            }
            // Login/register and join us both open the same join screen.
            SettingsOption.LOGIN_REGISTER, SettingsOption.JOIN_US -> {
                router.navigate(JoinUsScreenConfiguration())
            }
            SettingsOption.DELETE_MY_PROFILE -> {
                // Deletion needs two confirmations. In the second dialog the roles are swapped:
                // the positive button cancels and the negative button deletes. On confirm a JWT is
                // fetched and passed to deleteUser, and success runs logOut. Both failures show
                // the same toast but log different messages. The inner subscription also joins
                // disposables.
                val dialog = dialogsFactory.alert()
                    .setTitle(R.string.delete_profile_dialog_title)
                    .setMessage(R.string.delete_profile_dialog_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete_profile_dialog_action) { _, _ ->
                        val secondDialog = dialogsFactory.alert()
                            .setTitle(R.string.delete_profile_second_dialog_title)
                            .setPositiveButton(R.string.cancel, null)
                            .setNegativeButton(R.string.delete_profile_second_dialog_confirmation) { _, _ ->
                                disposables += authInteractor.getJWTToken()
                                    .subscribe({ jwtToken ->
                                        disposables += contentInteractor.lambdaApi
                                            .deleteUser(
                                                jwtToken.token
                                            )
                                            .subscribe({ logOut() }, {
                                                router.navigate(
                                                    ToastConfiguration(
                                                        textId = R.string.something_went_wrong
                                                    )
                                                )
                                                Timber.e(it, "Failed to delete user")
                                            })
                                    }, {
                                        router.navigate(
                                            ToastConfiguration(
                                                textId = R.string.something_went_wrong
                                            )
                                        )
                                        Timber.e(it, "Failed to get JWT token")
                                    })
                            }
                        // The second dialog is only built and shown from the first dialog's
                        // confirm button, so cancelling the first ends the flow.
                        secondDialog.show()
                    }
                dialog.show()
            }
            else -> {
            }
        }
    }
}
