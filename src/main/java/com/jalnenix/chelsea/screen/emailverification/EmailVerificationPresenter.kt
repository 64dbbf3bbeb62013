/*
 * Drives the email verification screen from the account feed. Each account is mapped to its
 * optional email, and the view is marked loaded before that address is shown. attachView clears
 * the auth interactor's account cache and the feed cache before the base attach, then records the
 * screen view. The button handlers either log an exit-link event and open an email chooser, or
 * route to the verify-later or edit-profile screen depending on a debug flag.
 */
package com.jalnenix.chelsea.screen.emailverification

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.ext.emailSelectorIntent
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenContract
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterContract
import io.reactivex.Observable

class EmailVerificationPresenter(
        private val authInteractor: AuthInteractor,
        private val router: UriRouter,
        private val screenTracker: ScreenTracker,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val debuggableSettings: DebuggableSettings
) : SingleFeedPresenter<EmailVerificationContract.View, Account, Optional<String>>(),
        EmailVerificationContract.Presenter {

    override val feed: CachedFeedInt<Account> = authInteractor.accountInfo

    /**
     * A null email becomes an empty Optional here, so onData still runs for it.
     */
    override fun onMapData(data: Account): Observable<Optional<String>> {
        return Observable.just(data.email.toOptional())
    }

    /**
     * onLoaded is called even when the email is absent; in that case the content shows without the
     * sent-to text.
     */
    override fun onData(data: Optional<String>) {
        view?.onLoaded()
        data.toNullable()?.let { email ->
            view?.setEmail(email)
        }
    }

    override fun onOpenEmailClick() {
        val params = EngagementAnalyticsParams().apply {
            putString("cfc_exit_title", "open email app")
            putString("cfc_exit_link", "email app")
        }
        // The analytics event is recorded before the external navigation starts.
        userEngagementAnalytics.trackEvent(ExitLinkClick("user profile", "register", params = params))

        router.navigateExternal(emailSelectorIntent)
    }

    /**
     * The debug flag is read on every tap, so a change to it applies without recreating the
     * presenter.
     */
    override fun onDoItLaterClick() {
        if (debuggableSettings.isVerifyLaterScreenEnabled) {
            router.navigate(VerifyLaterContract.Configuration(), true)
        } else {
            router.navigate(EditProfileScreenContract.Configuration(), true)
        }
    }

    /**
     * The order matters here. Both caches are cleared before super.attachView, so the base attach
     * starts from empty caches, and the screen is tracked only after the attach.
     */
    override fun attachView(view: EmailVerificationContract.View) {
        authInteractor.invalidateAccountCache()
        feed.clearCache()
        super.attachView(view)
        screenTracker.track(ScreenTracker.State.VERIFY_EMAIL)
    }
}
